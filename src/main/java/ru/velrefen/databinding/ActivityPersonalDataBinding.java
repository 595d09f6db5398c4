/*
 * Base binding type for the personal-data layout. It holds nine non-null views: a back ImageView,
 * Material inputs and their TextInputLayouts for email, first name and last name, a next Button
 * and a ProgressBar. The static inflate overloads all funnel into ViewDataBinding.inflateInternal
 * with R.layout.activity_personal_data. The overloads without a component use
 * DataBindingUtil.getDefaultComponent(), and bind wraps a view that has already been inflated. The
 * protected constructor is the only place these final fields are set.
 */
package ru.velrefen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import ru.velrefen.R;

public abstract class ActivityPersonalDataBinding extends ViewDataBinding {
  @NonNull
  public final ImageView btnBack;

  /**
   * email holds the text. emailLayout, below, is the Material container around it.
   */
  @NonNull
  public final TextInputEditText email;

  @NonNull
  public final TextInputLayout emailLayout;

  /**
   * The first-name input, paired with firstNameLayout.
   */
  @NonNull
  public final TextInputEditText firstName;

  @NonNull
  public final TextInputLayout firstNameLayout;

  /**
   * The last-name input, paired with lastNameLayout.
   */
  @NonNull
  public final TextInputEditText lastName;

  @NonNull
  public final TextInputLayout lastNameLayout;

  @NonNull
  public final Button nextButton;

  /**
   * Exposed as-is; nothing in this class shows or hides it.
   */
  @NonNull
  public final ProgressBar progressRegistration;

  /**
   * Each input comes right before its own layout in the parameter list (email, emailLayout, and so
   * on), so a subclass must pass each pair in that order.
   */
  protected ActivityPersonalDataBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView btnBack, TextInputEditText email, TextInputLayout emailLayout,
      TextInputEditText firstName, TextInputLayout firstNameLayout, TextInputEditText lastName,
      TextInputLayout lastNameLayout, Button nextButton, ProgressBar progressRegistration) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnBack = btnBack;
    this.email = email;
    this.emailLayout = emailLayout;
    this.firstName = firstName;
    this.firstNameLayout = firstNameLayout;
    this.lastName = lastName;
    this.lastNameLayout = lastNameLayout;
    this.nextButton = nextButton;
    this.progressRegistration = progressRegistration;
  }

  @NonNull
  public static ActivityPersonalDataBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Keeps the caller's parent and attach choice, and uses the default component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityPersonalDataBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityPersonalDataBinding>inflateInternal(inflater, R.layout.activity_personal_data, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityPersonalDataBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityPersonalDataBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Returns a detached root with no parent layout parameters.
    return ViewDataBinding.<ActivityPersonalDataBinding>inflateInternal(inflater, R.layout.activity_personal_data, null, false, component);
  }

  public static ActivityPersonalDataBinding bind(@NonNull View view) {
    // Delegates with the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityPersonalDataBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast fails unless the view was inflated from activity_personal_data.
    return (ActivityPersonalDataBinding)bind(component, view, R.layout.activity_personal_data);
  }
}
