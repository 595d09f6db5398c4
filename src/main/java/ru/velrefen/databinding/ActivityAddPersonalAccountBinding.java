/*
 * Declares the public binding for R.layout.activity_add_personal_account. It holds seven views as
 * public final fields, set once by the protected constructor. The inflate overloads create the
 * views from the layout, and the bind overloads attach to views that already exist. All of them
 * reach ViewDataBinding.inflateInternal or ViewDataBinding.bind with this layout id, using
 * DataBindingUtil.getDefaultComponent() when no component is given.
 */
package ru.velrefen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import ru.velrefen.R;
import ru.velrefen.app.widgets.ActiveSlidingUpPanel;

public abstract class ActivityAddPersonalAccountBinding extends ViewDataBinding {
  @NonNull
  public final EditText account;

  @NonNull
  public final Button nextButton;

  @NonNull
  public final EditText period;

  /**
   * The implementation class passes its root view, bindings[0], here, so this field is the whole
   * layout's top view.
   */
  @NonNull
  public final ActiveSlidingUpPanel slidingLayout;

  @NonNull
  public final FrameLayout slidingParent;

  @NonNull
  public final LinearLayout statusParent;

  @NonNull
  public final EditText sum;

  /**
   * The subclass has to supply the views in this exact parameter order, because each one is stored
   * in the field of the same name.
   */
  protected ActivityAddPersonalAccountBinding(Object _bindingComponent, View _root,
      int _localFieldCount, EditText account, Button nextButton, EditText period,
      ActiveSlidingUpPanel slidingLayout, FrameLayout slidingParent, LinearLayout statusParent,
      EditText sum) {
    super(_bindingComponent, _root, _localFieldCount);
    this.account = account;
    this.nextButton = nextButton;
    this.period = period;
    this.slidingLayout = slidingLayout;
    this.slidingParent = slidingParent;
    this.statusParent = statusParent;
    this.sum = sum;
  }

  @NonNull
  public static ActivityAddPersonalAccountBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Same as the four-argument overload, using the default binding component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityAddPersonalAccountBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // root supplies layout parameters, and the view joins it only when attachToRoot is true.
    return ViewDataBinding.<ActivityAddPersonalAccountBinding>inflateInternal(inflater, R.layout.activity_add_personal_account, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityAddPersonalAccountBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityAddPersonalAccountBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and does not attach.
    return ViewDataBinding.<ActivityAddPersonalAccountBinding>inflateInternal(inflater, R.layout.activity_add_personal_account, null, false, component);
  }

  public static ActivityAddPersonalAccountBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityAddPersonalAccountBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast relies on the binding returned for this layout id being of this type.
    return (ActivityAddPersonalAccountBinding)bind(component, view, R.layout.activity_add_personal_account);
  }
}
