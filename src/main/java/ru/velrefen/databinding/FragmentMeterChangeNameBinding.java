/*
 * Exposes a back TextView, a save Button, a RecyclerView of meters and an address TextView from
 * the fragment_meter_change_name layout as typed fields. All inflate overloads reach
 * ViewDataBinding.inflateInternal with that layout id, and both bind overloads wrap a root that is
 * already inflated. The default component comes from DataBindingUtil.getDefaultComponent() when
 * none is given. A subclass finds the views and passes them to the protected constructor.
 */
package ru.velrefen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import ru.velrefen.R;

public abstract class FragmentMeterChangeNameBinding extends ViewDataBinding {
  /**
   * Declared as a TextView, not a Button, so only TextView and View methods are available on it.
   */
  @NonNull
  public final TextView buttonBack;

  @NonNull
  public final Button buttonSave;

  @NonNull
  public final RecyclerView recyclerMeters;

  @NonNull
  public final TextView textAddress;

  /**
   * buttonBack and textAddress are both TextViews, so swapping those two arguments compiles but
   * binds each field to the other view.
   */
  protected FragmentMeterChangeNameBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TextView buttonBack, Button buttonSave, RecyclerView recyclerMeters,
      TextView textAddress) {
    super(_bindingComponent, _root, _localFieldCount);
    this.buttonBack = buttonBack;
    this.buttonSave = buttonSave;
    this.recyclerMeters = recyclerMeters;
    this.textAddress = textAddress;
  }

  @NonNull
  public static FragmentMeterChangeNameBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentMeterChangeNameBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentMeterChangeNameBinding>inflateInternal(inflater, R.layout.fragment_meter_change_name, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentMeterChangeNameBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentMeterChangeNameBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Null parent and false for attaching return the root detached, with its layout_ attributes
    // ignored since no parent resolves them.
    return ViewDataBinding.<FragmentMeterChangeNameBinding>inflateInternal(inflater, R.layout.fragment_meter_change_name, null, false, component);
  }

  /**
   * The view must be the root of an inflated fragment_meter_change_name layout, because the lookup
   * is keyed by that layout id.
   */
  public static FragmentMeterChangeNameBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentMeterChangeNameBinding bind(@NonNull View view, @Nullable Object component) {
    return (FragmentMeterChangeNameBinding)bind(component, view, R.layout.fragment_meter_change_name);
  }
}
