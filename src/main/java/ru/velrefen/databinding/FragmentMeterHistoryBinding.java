/*
 * Exposes the back TextView, the history RecyclerView and three TextViews for address, empty state
 * and meter name from the fragment_meter_history layout as typed fields. The inflate overloads end
 * in ViewDataBinding.inflateInternal with that layout id. The bind overloads wrap a root that is
 * already inflated. Callers that pass no component get DataBindingUtil.getDefaultComponent(). A
 * subclass resolves the views and hands them to the protected constructor.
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
import androidx.recyclerview.widget.RecyclerView;

import ru.velrefen.R;

public abstract class FragmentMeterHistoryBinding extends ViewDataBinding {
  /**
   * Declared as a TextView, so only TextView and View methods are available on it.
   */
  @NonNull
  public final TextView buttonBack;

  @NonNull
  public final RecyclerView recyclerHistory;

  @NonNull
  public final TextView textAddress;

  @NonNull
  public final TextView textEmpty;

  @NonNull
  public final TextView textMeterName;

  /**
   * Four of the five parameters are TextViews, so any reordering among buttonBack, textAddress,
   * textEmpty and textMeterName compiles but binds fields to the wrong views.
   */
  protected FragmentMeterHistoryBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView buttonBack, RecyclerView recyclerHistory, TextView textAddress, TextView textEmpty,
      TextView textMeterName) {
    super(_bindingComponent, _root, _localFieldCount);
    this.buttonBack = buttonBack;
    this.recyclerHistory = recyclerHistory;
    this.textAddress = textAddress;
    this.textEmpty = textEmpty;
    this.textMeterName = textMeterName;
  }

  @NonNull
  public static FragmentMeterHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentMeterHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentMeterHistoryBinding>inflateInternal(inflater, R.layout.fragment_meter_history, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentMeterHistoryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentMeterHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent with attachToRoot false gives a detached root whose layout_ attributes are
    // ignored for lack of a parent.
    return ViewDataBinding.<FragmentMeterHistoryBinding>inflateInternal(inflater, R.layout.fragment_meter_history, null, false, component);
  }

  /**
   * The view must be the root of an inflated fragment_meter_history layout, since the lookup uses
   * that layout id.
   */
  public static FragmentMeterHistoryBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentMeterHistoryBinding bind(@NonNull View view, @Nullable Object component) {
    return (FragmentMeterHistoryBinding)bind(component, view, R.layout.fragment_meter_history);
  }
}
