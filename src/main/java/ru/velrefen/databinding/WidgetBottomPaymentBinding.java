/*
 * Gives typed, non-null access to the views of the widget_bottom_payment layout, so callers can
 * use them without looking each one up by id. The static inflate overloads build a new view tree
 * from that layout, and the bind overloads attach to a tree that already exists. Both routes go
 * through ViewDataBinding and end in the concrete subclass constructor, which fills every final
 * field. Overloads without a component argument pass DataBindingUtil.getDefaultComponent() to the
 * deprecated overload that takes one, so both forms reach the same code.
 */
package ru.velrefen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.textfield.TextInputLayout;

import ru.velrefen.R;

public abstract class WidgetBottomPaymentBinding extends ViewDataBinding {
  /**
   * Each view field is assigned once in the constructor and never reassigned, so a reference taken
   * from the binding stays the same for the binding's lifetime.
   */
  @NonNull
  public final AppCompatTextView accountNumber;

  @NonNull
  public final LinearLayout autoPaymentContainer;

  @NonNull
  public final AppCompatTextView autoPaymentDescription;

  @NonNull
  public final AppCompatTextView basis;

  @NonNull
  public final LinearLayout buttonOpenAdditionInfo;

  @NonNull
  public final AppCompatTextView commissionDisclaimer;

  @NonNull
  public final AppCompatTextView configurationItemAddress;

  @NonNull
  public final Button confirmPaymentButton;

  @NonNull
  public final RelativeLayout dragPanel;

  @NonNull
  public final EditText editTextEmail;

  @NonNull
  public final AppCompatTextView emailNotVerified;

  @NonNull
  public final TextInputLayout emailValue;

  @NonNull
  public final LinearLayout googlePayButton;

  @NonNull
  public final AppCompatCheckBox insuranceCheckbox;

  @NonNull
  public final AppCompatTextView insuranceCheckboxText;

  @NonNull
  public final LinearLayout insuranceContainer;

  @NonNull
  public final AppCompatTextView messegeForEmail;

  @NonNull
  public final AppCompatTextView nextPaymentDate;

  @NonNull
  public final AppCompatTextView offerLink;

  @NonNull
  public final AppCompatTextView paymentDelay;

  @NonNull
  public final TextInputLayout paymentValue;

  @NonNull
  public final NestedScrollView scroll;

  @NonNull
  public final AppCompatTextView textCashbackMir;

  @NonNull
  public final LinearLayout viewCashbackMir;

  /**
   * Takes one view per field, in field declaration order. Many parameters share a type, so
   * swapping two arguments still compiles but points fields at the wrong views. _localFieldCount
   * is handed to ViewDataBinding as the number of observable fields the binding tracks.
   */
  protected WidgetBottomPaymentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatTextView accountNumber, LinearLayout autoPaymentContainer,
      AppCompatTextView autoPaymentDescription, AppCompatTextView basis,
      LinearLayout buttonOpenAdditionInfo, AppCompatTextView commissionDisclaimer,
      AppCompatTextView configurationItemAddress, Button confirmPaymentButton,
      RelativeLayout dragPanel, EditText editTextEmail, AppCompatTextView emailNotVerified,
      TextInputLayout emailValue, LinearLayout googlePayButton,
      AppCompatCheckBox insuranceCheckbox, AppCompatTextView insuranceCheckboxText,
      LinearLayout insuranceContainer, AppCompatTextView messegeForEmail,
      AppCompatTextView nextPaymentDate, AppCompatTextView offerLink,
      AppCompatTextView paymentDelay, TextInputLayout paymentValue, NestedScrollView scroll,
      AppCompatTextView textCashbackMir, LinearLayout viewCashbackMir) {
    super(_bindingComponent, _root, _localFieldCount);
    this.accountNumber = accountNumber;
    this.autoPaymentContainer = autoPaymentContainer;
    this.autoPaymentDescription = autoPaymentDescription;
    this.basis = basis;
    this.buttonOpenAdditionInfo = buttonOpenAdditionInfo;
    this.commissionDisclaimer = commissionDisclaimer;
    this.configurationItemAddress = configurationItemAddress;
    this.confirmPaymentButton = confirmPaymentButton;
    this.dragPanel = dragPanel;
    this.editTextEmail = editTextEmail;
    this.emailNotVerified = emailNotVerified;
    this.emailValue = emailValue;
    this.googlePayButton = googlePayButton;
    this.insuranceCheckbox = insuranceCheckbox;
    this.insuranceCheckboxText = insuranceCheckboxText;
    this.insuranceContainer = insuranceContainer;
    this.messegeForEmail = messegeForEmail;
    this.nextPaymentDate = nextPaymentDate;
    this.offerLink = offerLink;
    this.paymentDelay = paymentDelay;
    this.paymentValue = paymentValue;
    this.scroll = scroll;
    this.textCashbackMir = textCashbackMir;
    this.viewCashbackMir = viewCashbackMir;
  }

  /**
   * With attachToRoot true the new tree is added to root; otherwise root only supplies layout
   * parameters. root may be null.
   */
  @NonNull
  public static WidgetBottomPaymentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static WidgetBottomPaymentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflation and binding happen in one step, so the returned object already holds every view of
    // widget_bottom_payment.
    return ViewDataBinding.<WidgetBottomPaymentBinding>inflateInternal(inflater, R.layout.widget_bottom_payment, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent and without attaching, so the root gets no container layout parameters
   * until the caller adds it somewhere.
   */
  @NonNull
  public static WidgetBottomPaymentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static WidgetBottomPaymentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<WidgetBottomPaymentBinding>inflateInternal(inflater, R.layout.widget_bottom_payment, null, false, component);
  }

  /**
   * Expects the root view of a widget_bottom_payment tree, because the lookup below is keyed on
   * that layout id.
   */
  public static WidgetBottomPaymentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static WidgetBottomPaymentBinding bind(@NonNull View view, @Nullable Object component) {
    // Looks up the binding for view under the widget_bottom_payment layout id and narrows the
    // result to this type.
    return (WidgetBottomPaymentBinding)bind(component, view, R.layout.widget_bottom_payment);
  }
}
