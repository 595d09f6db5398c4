/*
 * Exposes the four views of the requests-list layout as public fields: two tab buttons, an
 * empty-state text and a RecyclerView. Static factories either inflate the layout or wrap a view
 * that is already inflated. The non-deprecated factories pass the default DataBindingComponent to
 * their deprecated overloads, which do the work through ViewDataBinding.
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

public abstract class FragmentRequestsListBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView requests;

  @NonNull
  public final TextView requestsEmpty;

  @NonNull
  public final Button tabCompleted;

  @NonNull
  public final Button tabCurrent;

  /**
   * Subclasses pass in the views they have already resolved from the layout. The fields are final
   * and are set only here.
   */
  protected FragmentRequestsListBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RecyclerView requests, TextView requestsEmpty, Button tabCompleted, Button tabCurrent) {
    super(_bindingComponent, _root, _localFieldCount);
    this.requests = requests;
    this.requestsEmpty = requestsEmpty;
    this.tabCompleted = tabCompleted;
    this.tabCurrent = tabCurrent;
  }

  @NonNull
  public static FragmentRequestsListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Forwards to the four-argument overload with the default component. With attachToRoot true,
    // the inflated layout is added to root.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentRequestsListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentRequestsListBinding>inflateInternal(inflater, R.layout.fragment_requests_list, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentRequestsListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentRequestsListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and attachToRoot false, so the caller must add the root view to a
    // hierarchy itself.
    return ViewDataBinding.<FragmentRequestsListBinding>inflateInternal(inflater, R.layout.fragment_requests_list, null, false, component);
  }

  public static FragmentRequestsListBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentRequestsListBinding bind(@NonNull View view, @Nullable Object component) {
    // Looks up the binding for an existing view by this layout id. The cast presumes the view was
    // inflated from fragment_requests_list.
    return (FragmentRequestsListBinding)bind(component, view, R.layout.fragment_requests_list);
  }
}
