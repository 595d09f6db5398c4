/*
 * Holds typed references to the ten identified views of R.layout.activity_personal_data_full. The
 * binding is produced either by inflating that layout or by wrapping a view that is already
 * inflated. Every inflate overload ends in ViewDataBinding.inflateInternal with this layout id,
 * and every bind overload ends in ViewDataBinding.bind. The views reach the protected constructor
 * already looked up, and it stores each one in a final field, so after inflate or bind returns
 * callers read the fields directly without calling findViewById.
 */
package ru.velrefen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import ru.velrefen.R;

public abstract class ActivityPersonalDataFullBinding extends ViewDataBinding {
  @NonNull
  public final CheckBox checkPersonalData;

  @NonNull
  public final TextInputEditText email;

  @NonNull
  public final TextInputLayout emailLayout;

  @NonNull
  public final TextInputEditText firstName;

  @NonNull
  public final TextInputLayout firstNameLayout;

  @NonNull
  public final TextInputEditText lastName;

  @NonNull
  public final TextInputLayout lastNameLayout;

  @NonNull
  public final Button nextButton;

  @NonNull
  public final TextInputEditText patronymicName;

  @NonNull
  public final ProgressBar progressRegistration;

  /**
   * _localFieldCount is handed unchanged to ViewDataBinding and counts the observable fields it
   * tracks. The views arrive already resolved and in parameter order, and each is stored as given.
   */
  protected ActivityPersonalDataFullBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CheckBox checkPersonalData, TextInputEditText email, TextInputLayout emailLayout,
      TextInputEditText firstName, TextInputLayout firstNameLayout, TextInputEditText lastName,
      TextInputLayout lastNameLayout, Button nextButton, TextInputEditText patronymicName,
      ProgressBar progressRegistration) {
    super(_bindingComponent, _root, _localFieldCount);
    this.checkPersonalData = checkPersonalData;
    this.email = email;
    this.emailLayout = emailLayout;
    this.firstName = firstName;
    this.firstNameLayout = firstNameLayout;
    this.lastName = lastName;
    this.lastNameLayout = lastNameLayout;
    this.nextButton = nextButton;
    this.patronymicName = patronymicName;
    this.progressRegistration = progressRegistration;
  }

  @NonNull
  public static ActivityPersonalDataFullBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Supplies DataBindingUtil's default component so callers need not pass one. When attachToRoot
    // is false, root is used by the inflater only for layout parameters and the new view is not
    // added to it.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityPersonalDataFullBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The type argument only fixes the return type of inflateInternal, so the result needs no cast
    // here.
    return ViewDataBinding.<ActivityPersonalDataFullBinding>inflateInternal(inflater, R.layout.activity_personal_data_full, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityPersonalDataFullBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityPersonalDataFullBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent with attachToRoot false creates the root view detached, and the caller must
    // attach getRoot() itself.
    return ViewDataBinding.<ActivityPersonalDataFullBinding>inflateInternal(inflater, R.layout.activity_personal_data_full, null, false, component);
  }

  public static ActivityPersonalDataFullBinding bind(@NonNull View view) {
    // Wraps a view that was already inflated from this layout, using the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityPersonalDataFullBinding bind(@NonNull View view, @Nullable Object component) {
    // ViewDataBinding.bind returns the base type, so the cast narrows it. The cast holds only when
    // view came from R.layout.activity_personal_data_full.
    return (ActivityPersonalDataFullBinding)bind(component, view, R.layout.activity_personal_data_full);
  }
}
