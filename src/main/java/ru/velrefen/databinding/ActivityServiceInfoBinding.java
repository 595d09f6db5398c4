/*
 * Gives typed access to the activity_service_info layout: nine child views held in final fields,
 * plus static factories that inflate the layout or bind an existing view. The constructor only
 * stores the views it is handed, so a subclass must pass them in parameter order. Every inflate
 * overload reaches ViewDataBinding.inflateInternal with R.layout.activity_service_info, and every
 * bind overload reaches ViewDataBinding.bind. The shorter forms fill in
 * DataBindingUtil.getDefaultComponent().
 */
package ru.velrefen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import ru.velrefen.R;

public abstract class ActivityServiceInfoBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout dynamicFields;

  @NonNull
  public final TextView dynamicFieldsTitle;

  @NonNull
  public final Button orderButton;

  @NonNull
  public final LinearLayout reviews;

  @NonNull
  public final TextView reviewsEmpty;

  @NonNull
  public final TextView reviewsTitle;

  @NonNull
  public final TextView serviceDescription;

  @NonNull
  public final TextView serviceName;

  @NonNull
  public final TextView servicePrice;

  protected ActivityServiceInfoBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout dynamicFields, TextView dynamicFieldsTitle, Button orderButton,
      LinearLayout reviews, TextView reviewsEmpty, TextView reviewsTitle,
      TextView serviceDescription, TextView serviceName, TextView servicePrice) {
    super(_bindingComponent, _root, _localFieldCount);
    this.dynamicFields = dynamicFields;
    this.dynamicFieldsTitle = dynamicFieldsTitle;
    this.orderButton = orderButton;
    this.reviews = reviews;
    this.reviewsEmpty = reviewsEmpty;
    this.reviewsTitle = reviewsTitle;
    this.serviceDescription = serviceDescription;
    this.serviceName = serviceName;
    this.servicePrice = servicePrice;
  }

  /**
   * With attachToRoot false, root only lends layout params and the returned view is not added to
   * it; root may be null.
   */
  @NonNull
  public static ActivityServiceInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityServiceInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityServiceInfoBinding>inflateInternal(inflater, R.layout.activity_service_info, root, attachToRoot, component);
  }

  /**
   * Uses a null parent and no attaching, so the new root gets no layout params from a container.
   */
  @NonNull
  public static ActivityServiceInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityServiceInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityServiceInfoBinding>inflateInternal(inflater, R.layout.activity_service_info, null, false, component);
  }

  /**
   * Expects the root of an inflated activity_service_info layout; the result is cast to this type.
   */
  public static ActivityServiceInfoBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityServiceInfoBinding bind(@NonNull View view, @Nullable Object component) {
    return (ActivityServiceInfoBinding)bind(component, view, R.layout.activity_service_info);
  }
}
