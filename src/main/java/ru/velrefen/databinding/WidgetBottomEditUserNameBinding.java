/*
 * Exposes the cancel and save buttons and three name EditTexts of the widget_bottom_edit_user_name
 * layout, and builds the binding by inflating that layout or by binding a view already inflated
 * from it. The overloads without a component argument supply DataBindingUtil's default component
 * and call the deprecated forms. Those forms pass the layout id to the base class's shared
 * routine, and the constructor only stores the views it is handed.
 */
package ru.velrefen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import ru.velrefen.R;

public abstract class WidgetBottomEditUserNameBinding extends ViewDataBinding {
  @NonNull
  public final Button cancelButton;

  @NonNull
  public final EditText firstName;

  @NonNull
  public final EditText lastName;

  @NonNull
  public final EditText patronymicName;

  @NonNull
  public final Button saveButton;

  /**
   * firstName, lastName and patronymicName are all EditTexts, so a caller that swaps them compiles
   * but puts the wrong input in each field; the same holds for the two buttons.
   */
  protected WidgetBottomEditUserNameBinding(Object _bindingComponent, View _root,
      int _localFieldCount, Button cancelButton, EditText firstName, EditText lastName,
      EditText patronymicName, Button saveButton) {
    // The local field count is passed straight to the base class, which uses it to size its
    // observed-field tracking.
    super(_bindingComponent, _root, _localFieldCount);
    this.cancelButton = cancelButton;
    this.firstName = firstName;
    this.lastName = lastName;
    this.patronymicName = patronymicName;
    this.saveButton = saveButton;
  }

  @NonNull
  public static WidgetBottomEditUserNameBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static WidgetBottomEditUserNameBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot false, a non-null root supplies layout parameters only and the view is not
    // added to it.
    return ViewDataBinding.<WidgetBottomEditUserNameBinding>inflateInternal(inflater, R.layout.widget_bottom_edit_user_name, root, attachToRoot, component);
  }

  @NonNull
  public static WidgetBottomEditUserNameBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static WidgetBottomEditUserNameBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates without a parent, so no container layout parameters apply.
    return ViewDataBinding.<WidgetBottomEditUserNameBinding>inflateInternal(inflater, R.layout.widget_bottom_edit_user_name, null, false, component);
  }

  public static WidgetBottomEditUserNameBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static WidgetBottomEditUserNameBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the view was inflated from widget_bottom_edit_user_name, the id that
    // selects the binding.
    return (WidgetBottomEditUserNameBinding)bind(component, view, R.layout.widget_bottom_edit_user_name);
  }
}
