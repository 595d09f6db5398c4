/*
 * Holds typed references to the nine views of the activity_registration_info_esia layout. These
 * are two text-input fields with their wrapping layouts, a personal-data checkbox, the period and
 * error texts, the next button and a progress bar. Static factories inflate that layout or bind an
 * already inflated view. Inflate overloads end in ViewDataBinding.inflateInternal and bind
 * overloads in ViewDataBinding.bind, keyed by R.layout.activity_registration_info_esia, and the
 * library picks the concrete subclass from that id. Overloads without a component argument use
 * DataBindingUtil.getDefaultComponent().
 */
package ru.velrefen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import ru.velrefen.R;

public abstract class ActivityRegistrationInfoEsiaBinding extends ViewDataBinding {
  @NonNull
  public final TextInputEditText account;

  @NonNull
  public final TextInputLayout accountLayout;

  @NonNull
  public final CheckBox checkPersonalData;

  @NonNull
  public final TextView error;

  @NonNull
  public final Button nextButton;

  @NonNull
  public final TextView period;

  @NonNull
  public final ProgressBar progressRegistration;

  @NonNull
  public final TextInputEditText sum;

  @NonNull
  public final TextInputLayout sumLayout;

  /**
   * Parameters are ordered account, accountLayout, checkPersonalData, error, nextButton, period,
   * progressRegistration, sum, sumLayout, not by slot. The subclass must pass the matching slot to
   * each: checkPersonalData gets bindings[7] and nextButton bindings[9]. Swapping same-typed views
   * such as error and period would still compile but wire the wrong text.
   */
  protected ActivityRegistrationInfoEsiaBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextInputEditText account, TextInputLayout accountLayout, CheckBox checkPersonalData,
      TextView error, Button nextButton, TextView period, ProgressBar progressRegistration,
      TextInputEditText sum, TextInputLayout sumLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.account = account;
    this.accountLayout = accountLayout;
    this.checkPersonalData = checkPersonalData;
    this.error = error;
    this.nextButton = nextButton;
    this.period = period;
    this.progressRegistration = progressRegistration;
    this.sum = sum;
    this.sumLayout = sumLayout;
  }

  @NonNull
  public static ActivityRegistrationInfoEsiaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // attachToRoot true attaches the inflated tree to root; false uses root only for layout
    // parameters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityRegistrationInfoEsiaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityRegistrationInfoEsiaBinding>inflateInternal(inflater, R.layout.activity_registration_info_esia, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityRegistrationInfoEsiaBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityRegistrationInfoEsiaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With a null parent and no attach, the root is returned detached for the caller to place.
    return ViewDataBinding.<ActivityRegistrationInfoEsiaBinding>inflateInternal(inflater, R.layout.activity_registration_info_esia, null, false, component);
  }

  public static ActivityRegistrationInfoEsiaBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityRegistrationInfoEsiaBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the view was inflated from activity_registration_info_esia.
    return (ActivityRegistrationInfoEsiaBinding)bind(component, view, R.layout.activity_registration_info_esia);
  }
}
