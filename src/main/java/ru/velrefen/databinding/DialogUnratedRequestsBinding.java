/*
 * Exposes two Buttons, a RatingBar and a CardStackView from the com.yuyakaido cardstackview
 * library for the dialog_unrated_requests layout as typed fields. The inflate overloads all reach
 * ViewDataBinding.inflateInternal with that layout id. The bind overloads wrap a root that is
 * already inflated, and overloads lacking a component use DataBindingUtil.getDefaultComponent(). A
 * subclass finds the views and passes them to the protected constructor.
 */
package ru.velrefen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RatingBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.yuyakaido.android.cardstackview.CardStackView;

import ru.velrefen.R;

public abstract class DialogUnratedRequestsBinding extends ViewDataBinding {
  @NonNull
  public final Button cancelButton;

  @NonNull
  public final CardStackView cardStackView;

  @NonNull
  public final Button neverAskButton;

  @NonNull
  public final RatingBar rating;

  /**
   * Parameters follow field order, and two of them are Buttons, so swapping cancelButton and
   * neverAskButton still compiles but binds each field to the other view.
   */
  protected DialogUnratedRequestsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button cancelButton, CardStackView cardStackView, Button neverAskButton, RatingBar rating) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cancelButton = cancelButton;
    this.cardStackView = cardStackView;
    this.neverAskButton = neverAskButton;
    this.rating = rating;
  }

  @NonNull
  public static DialogUnratedRequestsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogUnratedRequestsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<DialogUnratedRequestsBinding>inflateInternal(inflater, R.layout.dialog_unrated_requests, root, attachToRoot, component);
  }

  @NonNull
  public static DialogUnratedRequestsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogUnratedRequestsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With a null parent and attachToRoot false the root comes back detached, and its layout_
    // attributes are ignored for lack of a parent to resolve them.
    return ViewDataBinding.<DialogUnratedRequestsBinding>inflateInternal(inflater, R.layout.dialog_unrated_requests, null, false, component);
  }

  /**
   * The view must be the root of an inflated dialog_unrated_requests layout, because the lookup
   * uses that layout id.
   */
  public static DialogUnratedRequestsBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DialogUnratedRequestsBinding bind(@NonNull View view, @Nullable Object component) {
    return (DialogUnratedRequestsBinding)bind(component, view, R.layout.dialog_unrated_requests);
  }
}
