/*
 * Gives direct field access to the two named views of item_meter_change_name, an EditText and a
 * TextView. Static factories either inflate that layout or bind to a view already inflated from
 * it. The overloads without a component add DataBindingUtil's default component and forward to the
 * fuller ones, which call into ViewDataBinding with the layout id.
 */
package ru.velrefen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import ru.velrefen.R;

public abstract class ItemMeterChangeNameBinding extends ViewDataBinding {
  @NonNull
  public final EditText editMeterName;

  @NonNull
  public final TextView textMeterNumber;

  /**
   * Stores the views in the order given, so a subclass must pass the EditText first and the
   * TextView second.
   */
  protected ItemMeterChangeNameBinding(Object _bindingComponent, View _root, int _localFieldCount,
      EditText editMeterName, TextView textMeterNumber) {
    super(_bindingComponent, _root, _localFieldCount);
    this.editMeterName = editMeterName;
    this.textMeterNumber = textMeterNumber;
  }

  @NonNull
  public static ItemMeterChangeNameBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // When attachToRoot is false, root only provides layout parameters. When it is true, the
    // inflated view is added as root's child.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemMeterChangeNameBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Delegates to ViewDataBinding.inflateInternal with R.layout.item_meter_change_name, which
    // inflates the layout and returns its binding.
    return ViewDataBinding.<ItemMeterChangeNameBinding>inflateInternal(inflater, R.layout.item_meter_change_name, root, attachToRoot, component);
  }

  @NonNull
  public static ItemMeterChangeNameBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemMeterChangeNameBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent with false creates the view detached and without a parent's layout parameters.
    return ViewDataBinding.<ItemMeterChangeNameBinding>inflateInternal(inflater, R.layout.item_meter_change_name, null, false, component);
  }

  public static ItemMeterChangeNameBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemMeterChangeNameBinding bind(@NonNull View view, @Nullable Object component) {
    // Casts the base binding returned for item_meter_change_name, so view must come from that
    // layout.
    return (ItemMeterChangeNameBinding)bind(component, view, R.layout.item_meter_change_name);
  }
}
