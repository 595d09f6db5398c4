/*
 * Exposes the TextView of item_year_separator_padded as a non-null field. Static inflate overloads
 * create the layout, optionally under a parent, and bind wraps an existing view of it. Overloads
 * without a component argument fill in DataBindingUtil's default component before delegating to
 * the fuller versions.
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

import ru.velrefen.R;

public abstract class ItemYearSeparatorPaddedBinding extends ViewDataBinding {
  @NonNull
  public final TextView textYear;

  /**
   * Stores the single TextView supplied by a subclass.
   */
  protected ItemYearSeparatorPaddedBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TextView textYear) {
    super(_bindingComponent, _root, _localFieldCount);
    this.textYear = textYear;
  }

  @NonNull
  public static ItemYearSeparatorPaddedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // attachToRoot true adds the inflated view to root. False only borrows root's layout
    // parameters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemYearSeparatorPaddedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates R.layout.item_year_separator_padded via ViewDataBinding.inflateInternal and returns
    // its binding.
    return ViewDataBinding.<ItemYearSeparatorPaddedBinding>inflateInternal(inflater, R.layout.item_year_separator_padded, root, attachToRoot, component);
  }

  @NonNull
  public static ItemYearSeparatorPaddedBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemYearSeparatorPaddedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Called with a null parent and false, so the result is detached.
    return ViewDataBinding.<ItemYearSeparatorPaddedBinding>inflateInternal(inflater, R.layout.item_year_separator_padded, null, false, component);
  }

  public static ItemYearSeparatorPaddedBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemYearSeparatorPaddedBinding bind(@NonNull View view, @Nullable Object component) {
    // view must have been inflated from item_year_separator_padded for the cast to hold.
    return (ItemYearSeparatorPaddedBinding)bind(component, view, R.layout.item_year_separator_padded);
  }
}
