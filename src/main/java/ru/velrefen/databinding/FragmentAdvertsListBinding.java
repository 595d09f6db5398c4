/*
 * Exposes a LinearLayout of advert categories, a RecyclerView of adverts and a search Button from
 * the fragment_adverts_list layout as typed fields. Each inflate overload ends in
 * ViewDataBinding.inflateInternal with that layout id. The bind overloads wrap a root that is
 * already inflated. Callers that give no component get DataBindingUtil.getDefaultComponent(). The
 * subclass resolves the three views and hands them to the protected constructor.
 */
package ru.velrefen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import ru.velrefen.R;

public abstract class FragmentAdvertsListBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout advertCategories;

  @NonNull
  public final RecyclerView adverts;

  @NonNull
  public final Button searchButton;

  /**
   * Each parameter has a distinct type, so a mismatched argument order fails to compile rather
   * than binding the wrong view.
   */
  protected FragmentAdvertsListBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout advertCategories, RecyclerView adverts, Button searchButton) {
    super(_bindingComponent, _root, _localFieldCount);
    this.advertCategories = advertCategories;
    this.adverts = adverts;
    this.searchButton = searchButton;
  }

  @NonNull
  public static FragmentAdvertsListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentAdvertsListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentAdvertsListBinding>inflateInternal(inflater, R.layout.fragment_adverts_list, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentAdvertsListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentAdvertsListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Null parent and false for attaching return the root detached, with its layout_ attributes
    // ignored since no parent resolves them.
    return ViewDataBinding.<FragmentAdvertsListBinding>inflateInternal(inflater, R.layout.fragment_adverts_list, null, false, component);
  }

  /**
   * The view must be the root of an inflated fragment_adverts_list layout, as the lookup is keyed
   * by that layout id.
   */
  public static FragmentAdvertsListBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentAdvertsListBinding bind(@NonNull View view, @Nullable Object component) {
    return (FragmentAdvertsListBinding)bind(component, view, R.layout.fragment_adverts_list);
  }
}
