/*
 * Base binding type for the PIN-entry layout. It holds four non-null views: a PinCodeView from the
 * app's widgets package, plus three TextViews for the error message, the sign-out text and the
 * title. The static inflate overloads all reach ViewDataBinding.inflateInternal with
 * R.layout.activity_input_pin_code. The overloads without a component pass
 * DataBindingUtil.getDefaultComponent(). bind attaches a binding to a view that already exists.
 * Only the concrete subclass calls the protected constructor, which assigns each field once.
 */
package ru.velrefen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import ru.velrefen.R;
import ru.velrefen.app.widgets.PinCodeView;

public abstract class ActivityInputPinCodeBinding extends ViewDataBinding {
  /**
   * Typed as the app's own PinCodeView, so the layout must use that class for this id.
   */
  @NonNull
  public final PinCodeView pinCode;

  @NonNull
  public final TextView pinError;

  /**
   * This is a TextView, not a Button, so click handling is set on it directly.
   */
  @NonNull
  public final TextView pinSignOut;

  @NonNull
  public final TextView pinTitle;

  /**
   * The parameters are in field order (pinCode, pinError, pinSignOut, pinTitle), not in the order
   * the views appear in the layout.
   */
  protected ActivityInputPinCodeBinding(Object _bindingComponent, View _root, int _localFieldCount,
      PinCodeView pinCode, TextView pinError, TextView pinSignOut, TextView pinTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.pinCode = pinCode;
    this.pinError = pinError;
    this.pinSignOut = pinSignOut;
    this.pinTitle = pinTitle;
  }

  @NonNull
  public static ActivityInputPinCodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default component, and honours attachToRoot on the supplied parent.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityInputPinCodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityInputPinCodeBinding>inflateInternal(inflater, R.layout.activity_input_pin_code, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityInputPinCodeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityInputPinCodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passing null and false produces a detached root that has no parent layout parameters.
    return ViewDataBinding.<ActivityInputPinCodeBinding>inflateInternal(inflater, R.layout.activity_input_pin_code, null, false, component);
  }

  public static ActivityInputPinCodeBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityInputPinCodeBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id tells bind which binding class to build. A view from any other layout does not
    // yield this type.
    return (ActivityInputPinCodeBinding)bind(component, view, R.layout.activity_input_pin_code);
  }
}
