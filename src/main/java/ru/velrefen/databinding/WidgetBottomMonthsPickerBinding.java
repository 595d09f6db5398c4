/*
 * Holds final references to the months picker bottom sheet's drag panel, RecyclerView list and
 * scroll container. Static inflate and bind factories return the binding for
 * R.layout.widget_bottom_months_picker. The non-deprecated overloads pass
 * DataBindingUtil.getDefaultComponent() to the deprecated ones, which call
 * ViewDataBinding.inflateInternal or bind.
 */
package ru.velrefen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import ru.velrefen.R;

public abstract class WidgetBottomMonthsPickerBinding extends ViewDataBinding {
  @NonNull
  public final RelativeLayout dragPanel;

  @NonNull
  public final RecyclerView list;

  @NonNull
  public final NestedScrollView scroll;

  /**
   * The parameter order (drag panel, list, scroll) is what the concrete subclass must follow when
   * casting its mapped views.
   */
  protected WidgetBottomMonthsPickerBinding(Object _bindingComponent, View _root,
      int _localFieldCount, RelativeLayout dragPanel, RecyclerView list, NestedScrollView scroll) {
    super(_bindingComponent, _root, _localFieldCount);
    this.dragPanel = dragPanel;
    this.list = list;
    this.scroll = scroll;
  }

  @NonNull
  public static WidgetBottomMonthsPickerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static WidgetBottomMonthsPickerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot false, a non-null root still supplies layout params for the inflated root
    // without adding it.
    return ViewDataBinding.<WidgetBottomMonthsPickerBinding>inflateInternal(inflater, R.layout.widget_bottom_months_picker, root, attachToRoot, component);
  }

  @NonNull
  public static WidgetBottomMonthsPickerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static WidgetBottomMonthsPickerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Uses a null parent and no attachment, so the caller adds the returned root to a parent
    // itself.
    return ViewDataBinding.<WidgetBottomMonthsPickerBinding>inflateInternal(inflater, R.layout.widget_bottom_months_picker, null, false, component);
  }

  public static WidgetBottomMonthsPickerBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static WidgetBottomMonthsPickerBinding bind(@NonNull View view, @Nullable Object component) {
    // Attaches to a view already inflated from this layout and creates no new views.
    return (WidgetBottomMonthsPickerBinding)bind(component, view, R.layout.widget_bottom_months_picker);
  }
}
