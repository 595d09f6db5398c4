/*
 * Exposes the single RecyclerView of the subcategory-list layout. It provides factories that
 * inflate fragment_subcategory_list or wrap an already inflated view. The plain overloads supply
 * the default DataBindingComponent and delegate to the deprecated ones, which call
 * ViewDataBinding.
 */
package ru.velrefen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import ru.velrefen.R;

public abstract class FragmentSubcategoryListBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView subcategories;

  /**
   * subcategories is set once here, from the view the subclass resolved.
   */
  protected FragmentSubcategoryListBinding(Object _bindingComponent, View _root,
      int _localFieldCount, RecyclerView subcategories) {
    super(_bindingComponent, _root, _localFieldCount);
    this.subcategories = subcategories;
  }

  @NonNull
  public static FragmentSubcategoryListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot true, the inflated layout is added to root. With false, root is used only
    // for layout parameters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentSubcategoryListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentSubcategoryListBinding>inflateInternal(inflater, R.layout.fragment_subcategory_list, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentSubcategoryListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentSubcategoryListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent is given, so the caller attaches the returned root view itself.
    return ViewDataBinding.<FragmentSubcategoryListBinding>inflateInternal(inflater, R.layout.fragment_subcategory_list, null, false, component);
  }

  public static FragmentSubcategoryListBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentSubcategoryListBinding bind(@NonNull View view, @Nullable Object component) {
    // Returns the existing binding for a view of this layout, or creates one if none exists.
    return (FragmentSubcategoryListBinding)bind(component, view, R.layout.fragment_subcategory_list);
  }
}
