/*
 * Gives typed access to the activity_connection_data form: name, address, flat and email inputs, a
 * notification CheckBox, a send Button and a TextView. Four of the six TextInputEditText fields
 * have a matching TextInputLayout field (address, email, firstName, lastName); flat and
 * patronymicName have only the edit text. A subclass passes all thirteen views to the constructor,
 * which stores them in public final fields. The static inflate and bind overloads reach
 * ViewDataBinding helpers keyed by R.layout.activity_connection_data, using DataBindingUtil's
 * default component when none is given.
 */
package ru.velrefen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import ru.velrefen.R;

/**
 * All thirteen view fields are final and non-null, set once during construction.
 */
public abstract class ActivityConnectionDataBinding extends ViewDataBinding {
  /**
   * The edit text inside addressLayout; the text is read from this field, while the layout field
   * wraps it.
   */
  @NonNull
  public final TextInputEditText address;

  /**
   * The TextInputLayout around address; TextInputLayout methods such as error display apply to
   * this field, not to the edit text.
   */
  @NonNull
  public final TextInputLayout addressLayout;

  @NonNull
  public final CheckBox checkNotification;

  @NonNull
  public final TextInputEditText email;

  @NonNull
  public final TextInputLayout emailLayout;

  @NonNull
  public final TextInputEditText firstName;

  @NonNull
  public final TextInputLayout firstNameLayout;

  /**
   * Unlike address, flat has no TextInputLayout field of its own here.
   */
  @NonNull
  public final TextInputEditText flat;

  @NonNull
  public final TextInputEditText lastName;

  @NonNull
  public final TextInputLayout lastNameLayout;

  /**
   * Like flat, this input has no TextInputLayout field.
   */
  @NonNull
  public final TextInputEditText patronymicName;

  /**
   * A TextView, not an input; what it shows is decided by the code that uses this binding.
   */
  @NonNull
  public final TextView requestSent;

  @NonNull
  public final Button sendButton;

  /**
   * Parameters follow field names alphabetically, not the top-to-bottom order of the form; a
   * subclass has to pass each view in this exact order, since several neighbours share the same
   * type and a swap would not fail.
   */
  protected ActivityConnectionDataBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextInputEditText address, TextInputLayout addressLayout, CheckBox checkNotification,
      TextInputEditText email, TextInputLayout emailLayout, TextInputEditText firstName,
      TextInputLayout firstNameLayout, TextInputEditText flat, TextInputEditText lastName,
      TextInputLayout lastNameLayout, TextInputEditText patronymicName, TextView requestSent,
      Button sendButton) {
    // The base class is initialised first, then each argument goes into its field.
    super(_bindingComponent, _root, _localFieldCount);
    this.address = address;
    this.addressLayout = addressLayout;
    this.checkNotification = checkNotification;
    this.email = email;
    this.emailLayout = emailLayout;
    this.firstName = firstName;
    this.firstNameLayout = firstNameLayout;
    this.flat = flat;
    this.lastName = lastName;
    this.lastNameLayout = lastNameLayout;
    this.patronymicName = patronymicName;
    this.requestSent = requestSent;
    this.sendButton = sendButton;
  }

  @NonNull
  public static ActivityConnectionDataBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates with the registered default component, which can be null.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityConnectionDataBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates R.layout.activity_connection_data and returns the resulting binding cast to this
    // type.
    return ViewDataBinding.<ActivityConnectionDataBinding>inflateInternal(inflater, R.layout.activity_connection_data, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityConnectionDataBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityConnectionDataBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent and no attach, so the caller adds the root to a container and its XML layout
    // params are not applied against a parent.
    return ViewDataBinding.<ActivityConnectionDataBinding>inflateInternal(inflater, R.layout.activity_connection_data, null, false, component);
  }

  public static ActivityConnectionDataBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityConnectionDataBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must be this layout's root, because the lookup is done by this layout id.
    return (ActivityConnectionDataBinding)bind(component, view, R.layout.activity_connection_data);
  }
}
