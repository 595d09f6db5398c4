/*
 * Declares the public binding for R.layout.activity_ais_main. It holds a Button, a TextView and a
 * ProgressBar, each set once by the protected constructor. The static inflate overloads create the
 * layout, and the bind overloads attach to views that already exist. All of them go through
 * ViewDataBinding.inflateInternal or ViewDataBinding.bind with this layout id, using
 * DataBindingUtil.getDefaultComponent() when no component is given.
 */
package ru.velrefen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import ru.velrefen.R;

public abstract class ActivityAisMainBinding extends ViewDataBinding {
  /**
   * Set from slot 2 of the implementation's binding array.
   */
  @NonNull
  public final Button aisByReceipt;

  @NonNull
  public final TextView aisConnectionRequest;

  @NonNull
  public final ProgressBar progressRegistration;

  /**
   * The views must be passed in this parameter order to land in the matching fields.
   */
  protected ActivityAisMainBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button aisByReceipt, TextView aisConnectionRequest, ProgressBar progressRegistration) {
    super(_bindingComponent, _root, _localFieldCount);
    this.aisByReceipt = aisByReceipt;
    this.aisConnectionRequest = aisConnectionRequest;
    this.progressRegistration = progressRegistration;
  }

  @NonNull
  public static ActivityAisMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Same as the four-argument overload, using the default binding component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityAisMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // root supplies layout parameters; the view is added to it only when attachToRoot is true.
    return ViewDataBinding.<ActivityAisMainBinding>inflateInternal(inflater, R.layout.activity_ais_main, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityAisMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityAisMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates without a parent and without attaching.
    return ViewDataBinding.<ActivityAisMainBinding>inflateInternal(inflater, R.layout.activity_ais_main, null, false, component);
  }

  public static ActivityAisMainBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityAisMainBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast expects the binding for this layout id to be of this type.
    return (ActivityAisMainBinding)bind(component, view, R.layout.activity_ais_main);
  }
}
