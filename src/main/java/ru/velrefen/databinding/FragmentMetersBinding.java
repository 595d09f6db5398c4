/*
 * Declares the meters screen binding: public final references to seven views of the
 * fragment_meters layout, set once by the protected constructor, plus static inflate and bind
 * entry points. Each overload without a component argument fills in DataBindingUtil's default
 * component and forwards to the deprecated overload with the same inputs. That overload passes
 * R.layout.fragment_meters to ViewDataBinding, which picks the concrete subclass for this layout.
 */
package ru.velrefen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import ru.velrefen.R;

public abstract class FragmentMetersBinding extends ViewDataBinding {
  @NonNull
  public final TextView buttonChangeAddress;

  @NonNull
  public final TextView buttonEditNames;

  @NonNull
  public final RecyclerView recyclerMeters;

  @NonNull
  public final TextView textAddress;

  @NonNull
  public final TextView textEmpty;

  @NonNull
  public final LinearLayout viewAddress;

  @NonNull
  public final LinearLayout viewMeterTypes;

  /**
   * Only subclasses call this, after locating the views. _localFieldCount tells the superclass how
   * many observable fields to track.
   */
  protected FragmentMetersBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView buttonChangeAddress, TextView buttonEditNames, RecyclerView recyclerMeters,
      TextView textAddress, TextView textEmpty, LinearLayout viewAddress,
      LinearLayout viewMeterTypes) {
    super(_bindingComponent, _root, _localFieldCount);
    this.buttonChangeAddress = buttonChangeAddress;
    this.buttonEditNames = buttonEditNames;
    this.recyclerMeters = recyclerMeters;
    this.textAddress = textAddress;
    this.textEmpty = textEmpty;
    this.viewAddress = viewAddress;
    this.viewMeterTypes = viewMeterTypes;
  }

  /**
   * With attachToRoot false, root only supplies layout parameters and the inflated tree is not
   * added to it.
   */
  @NonNull
  public static FragmentMetersBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentMetersBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The layout id is what ties this call to the fragment_meters views declared above.
    return ViewDataBinding.<FragmentMetersBinding>inflateInternal(inflater, R.layout.fragment_meters, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent, so no parent-derived layout parameters apply and nothing is attached.
   */
  @NonNull
  public static FragmentMetersBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentMetersBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes a null parent and false explicitly, giving the same result as the three-argument form
    // with no root.
    return ViewDataBinding.<FragmentMetersBinding>inflateInternal(inflater, R.layout.fragment_meters, null, false, component);
  }

  /**
   * Binds a view that was already inflated from fragment_meters, using the default component.
   */
  public static FragmentMetersBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentMetersBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast to this type is needed because the superclass bind returns a general binding type.
    return (FragmentMetersBinding)bind(component, view, R.layout.fragment_meters);
  }
}
