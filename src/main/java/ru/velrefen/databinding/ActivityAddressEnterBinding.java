/*
 * Declares the public binding for R.layout.activity_address_enter. It exposes eight views: three
 * TextViews or ProgressBars for status, four EditTexts and a Button. The protected constructor
 * stores each view once in a public final field. The static factories either inflate the layout or
 * bind views that already exist, and they pass DataBindingUtil.getDefaultComponent() when the
 * caller gives no component.
 */
package ru.velrefen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import ru.velrefen.R;

public abstract class ActivityAddressEnterBinding extends ViewDataBinding {
  /**
   * Set from slot 8 of the implementation's binding array.
   */
  @NonNull
  public final TextView aisConnectionRequest;

  @NonNull
  public final EditText city;

  @NonNull
  public final TextView error;

  @NonNull
  public final EditText flat;

  @NonNull
  public final EditText house;

  @NonNull
  public final Button nextButton;

  /**
   * Set from slot 1, the first id in the implementation's table.
   */
  @NonNull
  public final ProgressBar progressRegistration;

  @NonNull
  public final EditText street;

  /**
   * Views must be passed in this parameter order, since each goes into the field of the same name.
   */
  protected ActivityAddressEnterBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView aisConnectionRequest, EditText city, TextView error, EditText flat, EditText house,
      Button nextButton, ProgressBar progressRegistration, EditText street) {
    super(_bindingComponent, _root, _localFieldCount);
    this.aisConnectionRequest = aisConnectionRequest;
    this.city = city;
    this.error = error;
    this.flat = flat;
    this.house = house;
    this.nextButton = nextButton;
    this.progressRegistration = progressRegistration;
    this.street = street;
  }

  @NonNull
  public static ActivityAddressEnterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Same as the four-argument overload, using the default binding component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityAddressEnterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The parent gives layout parameters; the view is added to it only if attachToRoot is true.
    return ViewDataBinding.<ActivityAddressEnterBinding>inflateInternal(inflater, R.layout.activity_address_enter, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityAddressEnterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityAddressEnterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With a null parent and false, the inflated view is returned unattached.
    return ViewDataBinding.<ActivityAddressEnterBinding>inflateInternal(inflater, R.layout.activity_address_enter, null, false, component);
  }

  public static ActivityAddressEnterBinding bind(@NonNull View view) {
    // Same as the two-argument bind, using the default binding component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityAddressEnterBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast expects the binding found for this layout id to be of this type.
    return (ActivityAddressEnterBinding)bind(component, view, R.layout.activity_address_enter);
  }
}
