/*
 * Gives typed access to the activity_tenant_info layout: three EditTexts, a Button and a TextView
 * in final fields, plus static factories. The constructor stores the views it receives, in
 * parameter order, without checks. All inflate overloads reach ViewDataBinding.inflateInternal
 * with R.layout.activity_tenant_info, and both bind overloads reach ViewDataBinding.bind. The
 * shorter forms pass DataBindingUtil.getDefaultComponent().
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

public abstract class ActivityTenantInfoBinding extends ViewDataBinding {
  @NonNull
  public final EditText email;

  @NonNull
  public final EditText firstName;

  @NonNull
  public final EditText lastName;

  @NonNull
  public final Button nextButton;

  @NonNull
  public final TextView tenantAddress;

  /**
   * Views arrive in alphabetical field order: email, firstName, lastName, nextButton,
   * tenantAddress. Swapping two arguments of the same type, such as firstName and lastName,
   * compiles but crosses the fields.
   */
  protected ActivityTenantInfoBinding(Object _bindingComponent, View _root, int _localFieldCount,
      EditText email, EditText firstName, EditText lastName, Button nextButton,
      TextView tenantAddress) {
    super(_bindingComponent, _root, _localFieldCount);
    this.email = email;
    this.firstName = firstName;
    this.lastName = lastName;
    this.nextButton = nextButton;
    this.tenantAddress = tenantAddress;
  }

  /**
   * root may be null; it gives layout params and becomes the parent only when attachToRoot is
   * true.
   */
  @NonNull
  public static ActivityTenantInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityTenantInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityTenantInfoBinding>inflateInternal(inflater, R.layout.activity_tenant_info, root, attachToRoot, component);
  }

  /**
   * Inflates with a null parent and attachToRoot false.
   */
  @NonNull
  public static ActivityTenantInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityTenantInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityTenantInfoBinding>inflateInternal(inflater, R.layout.activity_tenant_info, null, false, component);
  }

  /**
   * The view must be the root of an inflated activity_tenant_info layout, because the result is
   * cast to this type.
   */
  public static ActivityTenantInfoBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityTenantInfoBinding bind(@NonNull View view, @Nullable Object component) {
    return (ActivityTenantInfoBinding)bind(component, view, R.layout.activity_tenant_info);
  }
}
