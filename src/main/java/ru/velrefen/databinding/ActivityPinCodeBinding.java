/*
 * Holds typed references to the five identified views of R.layout.activity_pin_code, including a
 * PinCodeView, three TextViews and a ProgressBar. The inflate overloads reach
 * ViewDataBinding.inflateInternal with this layout id, and the bind overloads wrap an existing
 * view through ViewDataBinding.bind. The constructor keeps each supplied view in a final field, so
 * the fields are set once and callers read them directly.
 */
package ru.velrefen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import ru.velrefen.R;
import ru.velrefen.app.widgets.PinCodeView;

public abstract class ActivityPinCodeBinding extends ViewDataBinding {
  @NonNull
  public final PinCodeView pinCode;

  @NonNull
  public final TextView pinError;

  @NonNull
  public final TextView pinSkip;

  @NonNull
  public final TextView pinTitle;

  @NonNull
  public final ProgressBar progressRegistration;

  /**
   * Three parameters share the TextView type, so a subclass must keep pinError, pinSkip and
   * pinTitle in exactly this order. A swap would compile and silently bind the wrong text views.
   */
  protected ActivityPinCodeBinding(Object _bindingComponent, View _root, int _localFieldCount,
      PinCodeView pinCode, TextView pinError, TextView pinSkip, TextView pinTitle,
      ProgressBar progressRegistration) {
    super(_bindingComponent, _root, _localFieldCount);
    this.pinCode = pinCode;
    this.pinError = pinError;
    this.pinSkip = pinSkip;
    this.pinTitle = pinTitle;
    this.progressRegistration = progressRegistration;
  }

  @NonNull
  public static ActivityPinCodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Default component. With attachToRoot false, the inflated view is sized from root but not
    // added to it.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityPinCodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates R.layout.activity_pin_code and returns it typed without a cast.
    return ViewDataBinding.<ActivityPinCodeBinding>inflateInternal(inflater, R.layout.activity_pin_code, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityPinCodeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityPinCodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Creates the root detached, with no parent, and leaves attaching it to the caller.
    return ViewDataBinding.<ActivityPinCodeBinding>inflateInternal(inflater, R.layout.activity_pin_code, null, false, component);
  }

  public static ActivityPinCodeBinding bind(@NonNull View view) {
    // Binds a view already inflated from this layout, using the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityPinCodeBinding bind(@NonNull View view, @Nullable Object component) {
    // The narrowing cast is valid only when view came from R.layout.activity_pin_code.
    return (ActivityPinCodeBinding)bind(component, view, R.layout.activity_pin_code);
  }
}
