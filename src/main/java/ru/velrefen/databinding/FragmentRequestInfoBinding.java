/*
 * Declares the request details binding: eight public final view references from the
 * fragment_request_info layout, assigned once by the protected constructor. These are six
 * TextViews, a LinearLayout for fields and a RecyclerView for photos. Static inflate and bind
 * overloads without a component use DataBindingUtil's default component and forward to the
 * deprecated overloads. Those overloads pass R.layout.fragment_request_info to ViewDataBinding,
 * which picks the concrete binding for that layout. All reads go through these fields once an
 * instance exists.
 */
package ru.velrefen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import ru.velrefen.R;

public abstract class FragmentRequestInfoBinding extends ViewDataBinding {
  @NonNull
  public final TextView requestDate;

  @NonNull
  public final TextView requestDescription;

  /**
   * Unlike its TextView neighbours, this is a container, so callers fill it with views rather than
   * setting text.
   */
  @NonNull
  public final LinearLayout requestFields;

  @NonNull
  public final TextView requestNumber;

  @NonNull
  public final RecyclerView requestPhotos;

  @NonNull
  public final TextView requestStatus;

  @NonNull
  public final TextView requestSubject;

  @NonNull
  public final TextView requestVisitDate;

  /**
   * A subclass supplies the eight views in this exact order. Swapping two TextViews still compiles
   * but mislabels them. _localFieldCount goes to the superclass unchanged.
   */
  protected FragmentRequestInfoBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView requestDate, TextView requestDescription, LinearLayout requestFields,
      TextView requestNumber, RecyclerView requestPhotos, TextView requestStatus,
      TextView requestSubject, TextView requestVisitDate) {
    // The superclass must be set up first, then each reference is assigned once.
    super(_bindingComponent, _root, _localFieldCount);
    this.requestDate = requestDate;
    this.requestDescription = requestDescription;
    this.requestFields = requestFields;
    this.requestNumber = requestNumber;
    this.requestPhotos = requestPhotos;
    this.requestStatus = requestStatus;
    this.requestSubject = requestSubject;
    this.requestVisitDate = requestVisitDate;
  }

  /**
   * With attachToRoot false, root only provides layout parameters and the inflated tree stays
   * detached.
   */
  @NonNull
  public static FragmentRequestInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentRequestInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The fragment_request_info id decides which concrete binding inflateInternal creates.
    return ViewDataBinding.<FragmentRequestInfoBinding>inflateInternal(inflater, R.layout.fragment_request_info, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent, so no layout parameters come from one and nothing is attached.
   */
  @NonNull
  public static FragmentRequestInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentRequestInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes null and false explicitly, matching the three-argument overload called without a
    // root.
    return ViewDataBinding.<FragmentRequestInfoBinding>inflateInternal(inflater, R.layout.fragment_request_info, null, false, component);
  }

  /**
   * Binds a view that was already inflated from fragment_request_info, using the default
   * component.
   */
  public static FragmentRequestInfoBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentRequestInfoBinding bind(@NonNull View view, @Nullable Object component) {
    // The superclass bind returns a general binding type, so the result is narrowed to this one.
    return (FragmentRequestInfoBinding)bind(component, view, R.layout.fragment_request_info);
  }
}
