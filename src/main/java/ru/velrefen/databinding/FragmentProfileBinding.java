/*
 * Declares the profile screen binding: twenty public final view references from the
 * fragment_profile layout, and static inflate and bind entry points that produce an instance for
 * that layout. The references are assigned once in the protected constructor, which a subclass
 * calls after finding the views. The overloads without a component argument use DataBindingUtil's
 * default component and forward to the deprecated overloads that take one. Those overloads pass
 * R.layout.fragment_profile to ViewDataBinding, which decides which concrete binding is created.
 * Most references are TextViews, while slidingParent is a FrameLayout and viewEmailNotConfirmed is
 * a LinearLayout.
 */
package ru.velrefen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import ru.velrefen.R;

public abstract class FragmentProfileBinding extends ViewDataBinding {
  @NonNull
  public final TextView buttonAccounts;

  @NonNull
  public final TextView buttonAddAccount;

  @NonNull
  public final TextView buttonCancelEmail;

  @NonNull
  public final TextView buttonDeleteProfile;

  @NonNull
  public final TextView buttonEditEmail;

  @NonNull
  public final TextView buttonEditName;

  @NonNull
  public final TextView buttonEditPhone;

  @NonNull
  public final TextView buttonEsia;

  @NonNull
  public final TextView buttonHelp;

  @NonNull
  public final TextView buttonInfo;

  @NonNull
  public final TextView buttonLogout;

  @NonNull
  public final TextView buttonRepeatEmail;

  /**
   * This FrameLayout is a different type from the root FrameLayout, which is held separately in
   * the subclass.
   */
  @NonNull
  public final FrameLayout slidingParent;

  @NonNull
  public final TextView textAccountsTitle;

  @NonNull
  public final TextView textEmail;

  @NonNull
  public final TextView textEmailNotConfirmed;

  @NonNull
  public final TextView textEsia;

  @NonNull
  public final TextView textName;

  @NonNull
  public final TextView textPhone;

  @NonNull
  public final LinearLayout viewEmailNotConfirmed;

  /**
   * The subclass must pass the views in exactly this order. Two TextViews in swapped positions
   * still compile but end up behind the wrong field names. _localFieldCount goes to the superclass
   * as the number of observed fields.
   */
  protected FragmentProfileBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView buttonAccounts, TextView buttonAddAccount, TextView buttonCancelEmail,
      TextView buttonDeleteProfile, TextView buttonEditEmail, TextView buttonEditName,
      TextView buttonEditPhone, TextView buttonEsia, TextView buttonHelp, TextView buttonInfo,
      TextView buttonLogout, TextView buttonRepeatEmail, FrameLayout slidingParent,
      TextView textAccountsTitle, TextView textEmail, TextView textEmailNotConfirmed,
      TextView textEsia, TextView textName, TextView textPhone,
      LinearLayout viewEmailNotConfirmed) {
    // The superclass must be set up first, then each field is assigned once and never changed
    // afterwards.
    super(_bindingComponent, _root, _localFieldCount);
    this.buttonAccounts = buttonAccounts;
    this.buttonAddAccount = buttonAddAccount;
    this.buttonCancelEmail = buttonCancelEmail;
    this.buttonDeleteProfile = buttonDeleteProfile;
    this.buttonEditEmail = buttonEditEmail;
    this.buttonEditName = buttonEditName;
    this.buttonEditPhone = buttonEditPhone;
    this.buttonEsia = buttonEsia;
    this.buttonHelp = buttonHelp;
    this.buttonInfo = buttonInfo;
    this.buttonLogout = buttonLogout;
    this.buttonRepeatEmail = buttonRepeatEmail;
    this.slidingParent = slidingParent;
    this.textAccountsTitle = textAccountsTitle;
    this.textEmail = textEmail;
    this.textEmailNotConfirmed = textEmailNotConfirmed;
    this.textEsia = textEsia;
    this.textName = textName;
    this.textPhone = textPhone;
    this.viewEmailNotConfirmed = viewEmailNotConfirmed;
  }

  /**
   * With attachToRoot false, root only provides layout parameters and the inflated profile tree
   * stays detached.
   */
  @NonNull
  public static FragmentProfileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentProfileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // R.layout.fragment_profile decides which concrete binding inflateInternal builds.
    return ViewDataBinding.<FragmentProfileBinding>inflateInternal(inflater, R.layout.fragment_profile, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent, so no layout parameters are taken from one and nothing is attached.
   */
  @NonNull
  public static FragmentProfileBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentProfileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // The explicit null and false make this the same as the three-argument overload called without
    // a root.
    return ViewDataBinding.<FragmentProfileBinding>inflateInternal(inflater, R.layout.fragment_profile, null, false, component);
  }

  /**
   * For a view that was already inflated from fragment_profile, using the default component.
   */
  public static FragmentProfileBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentProfileBinding bind(@NonNull View view, @Nullable Object component) {
    // The superclass bind returns a general binding type, so the result is cast to this one.
    return (FragmentProfileBinding)bind(component, view, R.layout.fragment_profile);
  }
}
