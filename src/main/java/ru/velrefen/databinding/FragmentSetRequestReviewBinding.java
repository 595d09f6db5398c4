/*
 * Exposes the ten views of the review layout as public fields: five rating TextViews, a title, a
 * text field, a photo button with a photo count, and a send button. Static factories either
 * inflate fragment_set_request_review or wrap an existing view. The non-deprecated factories
 * forward the default DataBindingComponent to their deprecated overloads.
 */
package ru.velrefen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import ru.velrefen.R;

public abstract class FragmentSetRequestReviewBinding extends ViewDataBinding {
  /**
   * rate1 to rate5 are five separate TextViews, with no state shared among them in this class.
   */
  @NonNull
  public final TextView rate1;

  @NonNull
  public final TextView rate2;

  @NonNull
  public final TextView rate3;

  @NonNull
  public final TextView rate4;

  @NonNull
  public final TextView rate5;

  @NonNull
  public final Button reviewPhotoButton;

  @NonNull
  public final TextView reviewPhotosCount;

  @NonNull
  public final Button reviewSendButton;

  @NonNull
  public final EditText reviewText;

  @NonNull
  public final TextView reviewTitle;

  /**
   * The parameter order is alphabetical by field name, not layout order. The Impl constructor
   * relies on this order when it casts slots, so rate1 receives slot 2 and reviewTitle receives
   * slot 1.
   */
  protected FragmentSetRequestReviewBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TextView rate1, TextView rate2, TextView rate3, TextView rate4,
      TextView rate5, Button reviewPhotoButton, TextView reviewPhotosCount, Button reviewSendButton,
      EditText reviewText, TextView reviewTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.rate1 = rate1;
    this.rate2 = rate2;
    this.rate3 = rate3;
    this.rate4 = rate4;
    this.rate5 = rate5;
    this.reviewPhotoButton = reviewPhotoButton;
    this.reviewPhotosCount = reviewPhotosCount;
    this.reviewSendButton = reviewSendButton;
    this.reviewText = reviewText;
    this.reviewTitle = reviewTitle;
  }

  @NonNull
  public static FragmentSetRequestReviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Forwards with the default component. With attachToRoot true, the inflated views are added to
    // root.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentSetRequestReviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentSetRequestReviewBinding>inflateInternal(inflater, R.layout.fragment_set_request_review, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentSetRequestReviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentSetRequestReviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates without a parent, so the caller must attach the returned root view.
    return ViewDataBinding.<FragmentSetRequestReviewBinding>inflateInternal(inflater, R.layout.fragment_set_request_review, null, false, component);
  }

  public static FragmentSetRequestReviewBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentSetRequestReviewBinding bind(@NonNull View view, @Nullable Object component) {
    // Returns the binding for a view of this layout. The cast presumes the view comes from
    // fragment_set_request_review.
    return (FragmentSetRequestReviewBinding)bind(component, view, R.layout.fragment_set_request_review);
  }
}
