/*
 * Exposes the 31 views of the fragment_meter_input layout as typed final fields so callers can
 * read and change them without findViewById. The views are fifteen TextViews, six EditTexts, seven
 * LinearLayouts, one Button, one ImageView and one NumberKeyboard. Every inflate overload ends in
 * ViewDataBinding.inflateInternal with that layout id. The bind overloads wrap a root that is
 * already inflated, and DataBindingUtil.getDefaultComponent() is used when no component is given.
 * The concrete subclass resolves all 31 views and passes them through the protected constructor.
 */
package ru.velrefen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import ru.velrefen.R;
import ru.velrefen.app.widgets.NumberKeyboard;

public abstract class FragmentMeterInputBinding extends ViewDataBinding {
  /**
   * Declared as a TextView, while buttonEnterMeterValue below is a Button, so only TextView and
   * View methods are available here.
   */
  @NonNull
  public final TextView buttonBack;

  @NonNull
  public final Button buttonEnterMeterValue;

  /**
   * Six EditText fields form a grid of two prefixes, LastValue and MainValue, by three suffixes,
   * One, Two and Three; each cell is its own field.
   */
  @NonNull
  public final EditText editMeterLastValueTariffOne;

  @NonNull
  public final EditText editMeterLastValueTariffThree;

  @NonNull
  public final EditText editMeterLastValueTariffTwo;

  @NonNull
  public final EditText editMeterMainValueTariffOne;

  @NonNull
  public final EditText editMeterMainValueTariffThree;

  @NonNull
  public final EditText editMeterMainValueTariffTwo;

  @NonNull
  public final ImageView imageMeter;

  /**
   * The only field typed from the app's own widgets package rather than the platform or androidx.
   */
  @NonNull
  public final NumberKeyboard numberKeyboard;

  @NonNull
  public final TextView textHintNotInAllowedPeriod;

  /**
   * The LastValue TextViews come as a plain one, a List one and One, Two and Three ones, each a
   * separate view.
   */
  @NonNull
  public final TextView textMeterLastValue;

  @NonNull
  public final TextView textMeterLastValueList;

  @NonNull
  public final TextView textMeterLastValueOne;

  @NonNull
  public final TextView textMeterLastValueThree;

  @NonNull
  public final TextView textMeterLastValueTwo;

  @NonNull
  public final TextView textMeterName;

  /**
   * NameTariff and PromptTariff each come as One, Two and Three TextViews, matching the EditText
   * suffixes above.
   */
  @NonNull
  public final TextView textMeterNameTariffOne;

  @NonNull
  public final TextView textMeterNameTariffThree;

  @NonNull
  public final TextView textMeterNameTariffTwo;

  @NonNull
  public final TextView textMeterNumber;

  @NonNull
  public final TextView textMeterPromptTariffOne;

  @NonNull
  public final TextView textMeterPromptTariffThree;

  @NonNull
  public final TextView textMeterPromptTariffTwo;

  /**
   * All seven LinearLayout fields are containers. The Two and Three suffixes appear for the
   * LastValue and MeterInputTariff groups, and neither group has a One container.
   */
  @NonNull
  public final LinearLayout viewHintNotInAllowedPeriod;

  @NonNull
  public final LinearLayout viewMeterLastValueList;

  @NonNull
  public final LinearLayout viewMeterLastValueThree;

  @NonNull
  public final LinearLayout viewMeterLastValueTwo;

  @NonNull
  public final LinearLayout viewMeterValueSingle;

  @NonNull
  public final LinearLayout viewsMeterInputTariffThree;

  @NonNull
  public final LinearLayout viewsMeterInputTariffTwo;

  /**
   * Parameters come in alphabetical field order, so Three precedes Two in each group. Many
   * neighbours share a type, for example editMeterLastValueTariffThree and
   * editMeterLastValueTariffTwo. Swapping those compiles but binds each field to the other view,
   * so the subclass must match every argument to its parameter.
   */
  protected FragmentMeterInputBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView buttonBack, Button buttonEnterMeterValue, EditText editMeterLastValueTariffOne,
      EditText editMeterLastValueTariffThree, EditText editMeterLastValueTariffTwo,
      EditText editMeterMainValueTariffOne, EditText editMeterMainValueTariffThree,
      EditText editMeterMainValueTariffTwo, ImageView imageMeter, NumberKeyboard numberKeyboard,
      TextView textHintNotInAllowedPeriod, TextView textMeterLastValue,
      TextView textMeterLastValueList, TextView textMeterLastValueOne,
      TextView textMeterLastValueThree, TextView textMeterLastValueTwo, TextView textMeterName,
      TextView textMeterNameTariffOne, TextView textMeterNameTariffThree,
      TextView textMeterNameTariffTwo, TextView textMeterNumber, TextView textMeterPromptTariffOne,
      TextView textMeterPromptTariffThree, TextView textMeterPromptTariffTwo,
      LinearLayout viewHintNotInAllowedPeriod, LinearLayout viewMeterLastValueList,
      LinearLayout viewMeterLastValueThree, LinearLayout viewMeterLastValueTwo,
      LinearLayout viewMeterValueSingle, LinearLayout viewsMeterInputTariffThree,
      LinearLayout viewsMeterInputTariffTwo) {
    super(_bindingComponent, _root, _localFieldCount);
    this.buttonBack = buttonBack;
    this.buttonEnterMeterValue = buttonEnterMeterValue;
    this.editMeterLastValueTariffOne = editMeterLastValueTariffOne;
    this.editMeterLastValueTariffThree = editMeterLastValueTariffThree;
    this.editMeterLastValueTariffTwo = editMeterLastValueTariffTwo;
    this.editMeterMainValueTariffOne = editMeterMainValueTariffOne;
    this.editMeterMainValueTariffThree = editMeterMainValueTariffThree;
    this.editMeterMainValueTariffTwo = editMeterMainValueTariffTwo;
    this.imageMeter = imageMeter;
    this.numberKeyboard = numberKeyboard;
    this.textHintNotInAllowedPeriod = textHintNotInAllowedPeriod;
    this.textMeterLastValue = textMeterLastValue;
    this.textMeterLastValueList = textMeterLastValueList;
    this.textMeterLastValueOne = textMeterLastValueOne;
    this.textMeterLastValueThree = textMeterLastValueThree;
    this.textMeterLastValueTwo = textMeterLastValueTwo;
    this.textMeterName = textMeterName;
    this.textMeterNameTariffOne = textMeterNameTariffOne;
    this.textMeterNameTariffThree = textMeterNameTariffThree;
    this.textMeterNameTariffTwo = textMeterNameTariffTwo;
    this.textMeterNumber = textMeterNumber;
    this.textMeterPromptTariffOne = textMeterPromptTariffOne;
    this.textMeterPromptTariffThree = textMeterPromptTariffThree;
    this.textMeterPromptTariffTwo = textMeterPromptTariffTwo;
    this.viewHintNotInAllowedPeriod = viewHintNotInAllowedPeriod;
    this.viewMeterLastValueList = viewMeterLastValueList;
    this.viewMeterLastValueThree = viewMeterLastValueThree;
    this.viewMeterLastValueTwo = viewMeterLastValueTwo;
    this.viewMeterValueSingle = viewMeterValueSingle;
    this.viewsMeterInputTariffThree = viewsMeterInputTariffThree;
    this.viewsMeterInputTariffTwo = viewsMeterInputTariffTwo;
  }

  @NonNull
  public static FragmentMeterInputBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentMeterInputBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Passing attachToRoot true adds the inflated layout to root; the returned binding still
    // refers to the inflated views.
    return ViewDataBinding.<FragmentMeterInputBinding>inflateInternal(inflater, R.layout.fragment_meter_input, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentMeterInputBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentMeterInputBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent with attachToRoot false returns the root detached, and LayoutInflater ignores
    // its layout_ attributes because no parent resolves them.
    return ViewDataBinding.<FragmentMeterInputBinding>inflateInternal(inflater, R.layout.fragment_meter_input, null, false, component);
  }

  /**
   * The view must be the root of an inflated fragment_meter_input layout, because the lookup is
   * keyed by that layout id.
   */
  public static FragmentMeterInputBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentMeterInputBinding bind(@NonNull View view, @Nullable Object component) {
    return (FragmentMeterInputBinding)bind(component, view, R.layout.fragment_meter_input);
  }
}
