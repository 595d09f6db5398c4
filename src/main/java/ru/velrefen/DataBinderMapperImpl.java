/*
 * Turns Android layout resource ids into binding objects for this module's data-bound layouts, and
 * answers the reverse lookups that the data binding library asks of a mapper. A request first
 * passes through INTERNAL_LAYOUT_ID_LOOKUP, which turns the sparse R.layout id into a dense
 * private number from 1 to 73. That number's range picks one of two switch methods, which checks
 * the root view's tag and constructs the matching BindingImpl. getLayoutId goes the other way,
 * from a tag string to an R.layout id through InnerLayoutIdLookup, and convertBrIdToString names
 * binding variable ids through InnerBrLookup. All tables are static and filled once in static
 * initializers, so every instance shares them, and no method here writes to them after that.
 */
package ru.velrefen;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import ru.velrefen.databinding.ActivityAccountInfoBindingImpl;
import ru.velrefen.databinding.ActivityAddAddressRequestFormBindingImpl;
import ru.velrefen.databinding.ActivityAddPersonalAccountBindingImpl;
import ru.velrefen.databinding.ActivityAddressEnterBindingImpl;
import ru.velrefen.databinding.ActivityAddressSelectingBindingImpl;
import ru.velrefen.databinding.ActivityAgreementBindingImpl;
import ru.velrefen.databinding.ActivityAisMainBindingImpl;
import ru.velrefen.databinding.ActivityAuthUserVerificationBindingImpl;
import ru.velrefen.databinding.ActivityCityAddressChooserBindingImpl;
import ru.velrefen.databinding.ActivityConfirmCode2BindingImpl;
import ru.velrefen.databinding.ActivityConfirmCodeBindingImpl;
import ru.velrefen.databinding.ActivityConnectionDataBindingImpl;
import ru.velrefen.databinding.ActivityConnectionRequestBindingImpl;
import ru.velrefen.databinding.ActivityDemonstrationBindingImpl;
import ru.velrefen.databinding.ActivityEnterFlatBindingImpl;
import ru.velrefen.databinding.ActivityForgotPasswordBindingImpl;
import ru.velrefen.databinding.ActivityInputPinCodeBindingImpl;
import ru.velrefen.databinding.ActivityLoginBindingImpl;
import ru.velrefen.databinding.ActivityLoginPasswordBindingImpl;
import ru.velrefen.databinding.ActivityPersonalDataBindingImpl;
import ru.velrefen.databinding.ActivityPersonalDataFullBindingImpl;
import ru.velrefen.databinding.ActivityPhoneBindingImpl;
import ru.velrefen.databinding.ActivityPhoneEsiaBindingImpl;
import ru.velrefen.databinding.ActivityPinCodeBindingImpl;
import ru.velrefen.databinding.ActivityQrRegistrationBindingImpl;
import ru.velrefen.databinding.ActivityQrScannerBindingImpl;
import ru.velrefen.databinding.ActivityReceiptTabBindingImpl;
import ru.velrefen.databinding.ActivityRegistrationAddressesBindingImpl;
import ru.velrefen.databinding.ActivityRegistrationDisabledBindingImpl;
import ru.velrefen.databinding.ActivityRegistrationInfoBindingImpl;
import ru.velrefen.databinding.ActivityRegistrationInfoEsiaBindingImpl;
import ru.velrefen.databinding.ActivityRequestConnectionBindingImpl;
import ru.velrefen.databinding.ActivityScanQrBindingImpl;
import ru.velrefen.databinding.ActivityServiceInfoBindingImpl;
import ru.velrefen.databinding.ActivitySetEmailBindingImpl;
import ru.velrefen.databinding.ActivitySetPasswordBindingImpl;
import ru.velrefen.databinding.ActivityTenantInfoBindingImpl;
import ru.velrefen.databinding.ActivityYourAddressBindingImpl;
import ru.velrefen.databinding.DialogMeterBindingImpl;
import ru.velrefen.databinding.DialogMeterSelectingAddressBindingImpl;
import ru.velrefen.databinding.DialogUnratedRequestsBindingImpl;
import ru.velrefen.databinding.FragmentAdvertsListBindingImpl;
import ru.velrefen.databinding.FragmentDetailingBindingImpl;
import ru.velrefen.databinding.FragmentMeterChangeNameBindingImpl;
import ru.velrefen.databinding.FragmentMeterHistoryBindingImpl;
import ru.velrefen.databinding.FragmentMeterInputBindingImpl;
import ru.velrefen.databinding.FragmentMetersBindingImpl;
import ru.velrefen.databinding.FragmentProfileBindingImpl;
import ru.velrefen.databinding.FragmentRequestChatBindingImpl;
import ru.velrefen.databinding.FragmentRequestInfoBindingImpl;
import ru.velrefen.databinding.FragmentRequestsListBindingImpl;
import ru.velrefen.databinding.FragmentSetRequestReviewBindingImpl;
import ru.velrefen.databinding.FragmentSubcategoryListBindingImpl;
import ru.velrefen.databinding.ItemDashboardAdvertBindingImpl;
import ru.velrefen.databinding.ItemDetailingBindingImpl;
import ru.velrefen.databinding.ItemDetailingInfoBindingImpl;
import ru.velrefen.databinding.ItemMeterCardBindingImpl;
import ru.velrefen.databinding.ItemMeterChangeNameBindingImpl;
import ru.velrefen.databinding.ItemMeterHistoryBindingImpl;
import ru.velrefen.databinding.ItemMeterHistoryValueBindingImpl;
import ru.velrefen.databinding.ItemRequestInfoControlsBindingImpl;
import ru.velrefen.databinding.ItemSubcategoryBindingImpl;
import ru.velrefen.databinding.ItemYearSeparatorPaddedBindingImpl;
import ru.velrefen.databinding.ScreenAdvertDetailsBindingImpl;
import ru.velrefen.databinding.WidgetBottomAccountsBindingImpl;
import ru.velrefen.databinding.WidgetBottomAutopaymentBindingImpl;
import ru.velrefen.databinding.WidgetBottomDeliverySettingsBindingImpl;
import ru.velrefen.databinding.WidgetBottomEditPhoneBindingImpl;
import ru.velrefen.databinding.WidgetBottomEditUserNameBindingImpl;
import ru.velrefen.databinding.WidgetBottomEmailAutopaymentBindingImpl;
import ru.velrefen.databinding.WidgetBottomIframeWebviewBindingImpl;
import ru.velrefen.databinding.WidgetBottomMonthsPickerBindingImpl;
import ru.velrefen.databinding.WidgetBottomPaymentBindingImpl;

/**
 * Holds no state of its own besides the static tables, so separate instances behave alike. Each
 * public method overrides a DataBinderMapper hook and answers null or 0 when a layout id, tag or
 * variable id is not one of its own. It throws when a view for one of its layouts has a missing or
 * mismatched tag.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Private layout numbers run densely from 1 to 73 in alphabetical order of layout name. 0 is
   * left unused because SparseIntArray.get returns 0 for a missing key, and getDataBinder reads 0
   * as "not one of ours". These numbers mean something only inside this class and must stay in
   * step with the lookup table, the two switch methods and the 50-per-method split.
   */
  private static final int LAYOUT_ACTIVITYACCOUNTINFO = 1;

  private static final int LAYOUT_ACTIVITYADDADDRESSREQUESTFORM = 2;

  private static final int LAYOUT_ACTIVITYADDPERSONALACCOUNT = 3;

  private static final int LAYOUT_ACTIVITYADDRESSENTER = 4;

  private static final int LAYOUT_ACTIVITYADDRESSSELECTING = 5;

  private static final int LAYOUT_ACTIVITYAGREEMENT = 6;

  private static final int LAYOUT_ACTIVITYAISMAIN = 7;

  private static final int LAYOUT_ACTIVITYAUTHUSERVERIFICATION = 8;

  private static final int LAYOUT_ACTIVITYCITYADDRESSCHOOSER = 9;

  /**
   * activity_confirm_code sorts before activity_confirm_code2, which is why this one is 10 and the
   * variant is 11; each has its own binding class and its own tag.
   */
  private static final int LAYOUT_ACTIVITYCONFIRMCODE = 10;

  private static final int LAYOUT_ACTIVITYCONFIRMCODE2 = 11;

  private static final int LAYOUT_ACTIVITYCONNECTIONDATA = 12;

  private static final int LAYOUT_ACTIVITYCONNECTIONREQUEST = 13;

  private static final int LAYOUT_ACTIVITYDEMONSTRATION = 14;

  private static final int LAYOUT_ACTIVITYENTERFLAT = 15;

  private static final int LAYOUT_ACTIVITYFORGOTPASSWORD = 16;

  private static final int LAYOUT_ACTIVITYINPUTPINCODE = 17;

  private static final int LAYOUT_ACTIVITYLOGIN = 18;

  private static final int LAYOUT_ACTIVITYLOGINPASSWORD = 19;

  private static final int LAYOUT_ACTIVITYPERSONALDATA = 20;

  private static final int LAYOUT_ACTIVITYPERSONALDATAFULL = 21;

  private static final int LAYOUT_ACTIVITYPHONE = 22;

  private static final int LAYOUT_ACTIVITYPHONEESIA = 23;

  private static final int LAYOUT_ACTIVITYPINCODE = 24;

  private static final int LAYOUT_ACTIVITYQRREGISTRATION = 25;

  private static final int LAYOUT_ACTIVITYQRSCANNER = 26;

  private static final int LAYOUT_ACTIVITYRECEIPTTAB = 27;

  private static final int LAYOUT_ACTIVITYREGISTRATIONADDRESSES = 28;

  private static final int LAYOUT_ACTIVITYREGISTRATIONDISABLED = 29;

  private static final int LAYOUT_ACTIVITYREGISTRATIONINFO = 30;

  private static final int LAYOUT_ACTIVITYREGISTRATIONINFOESIA = 31;

  private static final int LAYOUT_ACTIVITYREQUESTCONNECTION = 32;

  private static final int LAYOUT_ACTIVITYSCANQR = 33;

  private static final int LAYOUT_ACTIVITYSERVICEINFO = 34;

  private static final int LAYOUT_ACTIVITYSETEMAIL = 35;

  private static final int LAYOUT_ACTIVITYSETPASSWORD = 36;

  private static final int LAYOUT_ACTIVITYTENANTINFO = 37;

  private static final int LAYOUT_ACTIVITYYOURADDRESS = 38;

  /**
   * The dialog layouts start at 39, right after the 38 activity layouts.
   */
  private static final int LAYOUT_DIALOGMETER = 39;

  private static final int LAYOUT_DIALOGMETERSELECTINGADDRESS = 40;

  private static final int LAYOUT_DIALOGUNRATEDREQUESTS = 41;

  private static final int LAYOUT_FRAGMENTADVERTSLIST = 42;

  private static final int LAYOUT_FRAGMENTDETAILING = 43;

  private static final int LAYOUT_FRAGMENTMETERCHANGENAME = 44;

  private static final int LAYOUT_FRAGMENTMETERHISTORY = 45;

  private static final int LAYOUT_FRAGMENTMETERINPUT = 46;

  private static final int LAYOUT_FRAGMENTMETERS = 47;

  private static final int LAYOUT_FRAGMENTPROFILE = 48;

  private static final int LAYOUT_FRAGMENTREQUESTCHAT = 49;

  /**
   * 50 is the last number that internalGetViewDataBinding0 serves: (50 - 1) / 50 = 0.
   */
  private static final int LAYOUT_FRAGMENTREQUESTINFO = 50;

  /**
   * 51 is the first number that internalGetViewDataBinding1 serves: (51 - 1) / 50 = 1. Inserting a
   * layout earlier in the sequence pushes fragment_request_info to 51, so its case would have to
   * move to the other method.
   */
  private static final int LAYOUT_FRAGMENTREQUESTSLIST = 51;

  private static final int LAYOUT_FRAGMENTSETREQUESTREVIEW = 52;

  private static final int LAYOUT_FRAGMENTSUBCATEGORYLIST = 53;

  /**
   * The item layouts start at 54 and all fall in the second switch method.
   */
  private static final int LAYOUT_ITEMDASHBOARDADVERT = 54;

  private static final int LAYOUT_ITEMDETAILING = 55;

  private static final int LAYOUT_ITEMDETAILINGINFO = 56;

  private static final int LAYOUT_ITEMMETERCARD = 57;

  private static final int LAYOUT_ITEMMETERCHANGENAME = 58;

  private static final int LAYOUT_ITEMMETERHISTORY = 59;

  private static final int LAYOUT_ITEMMETERHISTORYVALUE = 60;

  private static final int LAYOUT_ITEMREQUESTINFOCONTROLS = 61;

  private static final int LAYOUT_ITEMSUBCATEGORY = 62;

  private static final int LAYOUT_ITEMYEARSEPARATORPADDED = 63;

  private static final int LAYOUT_SCREENADVERTDETAILS = 64;

  /**
   * The bottom widget layouts take the last nine numbers, 65 to 73.
   */
  private static final int LAYOUT_WIDGETBOTTOMACCOUNTS = 65;

  private static final int LAYOUT_WIDGETBOTTOMAUTOPAYMENT = 66;

  private static final int LAYOUT_WIDGETBOTTOMDELIVERYSETTINGS = 67;

  private static final int LAYOUT_WIDGETBOTTOMEDITPHONE = 68;

  private static final int LAYOUT_WIDGETBOTTOMEDITUSERNAME = 69;

  private static final int LAYOUT_WIDGETBOTTOMEMAILAUTOPAYMENT = 70;

  private static final int LAYOUT_WIDGETBOTTOMIFRAMEWEBVIEW = 71;

  private static final int LAYOUT_WIDGETBOTTOMMONTHSPICKER = 72;

  /**
   * 73 is the highest number, and (73 - 1) / 50 = 1 sends it to the second method. A layout
   * numbered 101 would give index 2, which would need a third method and a matching branch in
   * getDataBinder.
   */
  private static final int LAYOUT_WIDGETBOTTOMPAYMENT = 73;

  /**
   * Maps R.layout ids, whose values are sparse resource constants, to the dense private numbers
   * above. The capacity of 73 matches the number of entries, but it is only an initial size.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(73);

  static {
    // Runs once when the class is initialized, before any lookup can read the table. Each entry
    // pairs a layout with the private number of the same name. A layout left out here is invisible
    // to getDataBinder even if a switch case exists for it.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_account_info, LAYOUT_ACTIVITYACCOUNTINFO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_add_address_request_form, LAYOUT_ACTIVITYADDADDRESSREQUESTFORM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_add_personal_account, LAYOUT_ACTIVITYADDPERSONALACCOUNT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_address_enter, LAYOUT_ACTIVITYADDRESSENTER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_address_selecting, LAYOUT_ACTIVITYADDRESSSELECTING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_agreement, LAYOUT_ACTIVITYAGREEMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_ais_main, LAYOUT_ACTIVITYAISMAIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_auth_user_verification, LAYOUT_ACTIVITYAUTHUSERVERIFICATION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_city_address_chooser, LAYOUT_ACTIVITYCITYADDRESSCHOOSER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_confirm_code, LAYOUT_ACTIVITYCONFIRMCODE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_confirm_code2, LAYOUT_ACTIVITYCONFIRMCODE2);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_connection_data, LAYOUT_ACTIVITYCONNECTIONDATA);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_connection_request, LAYOUT_ACTIVITYCONNECTIONREQUEST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_demonstration, LAYOUT_ACTIVITYDEMONSTRATION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_enter_flat, LAYOUT_ACTIVITYENTERFLAT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_forgot_password, LAYOUT_ACTIVITYFORGOTPASSWORD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_input_pin_code, LAYOUT_ACTIVITYINPUTPINCODE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_login, LAYOUT_ACTIVITYLOGIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_login_password, LAYOUT_ACTIVITYLOGINPASSWORD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_personal_data, LAYOUT_ACTIVITYPERSONALDATA);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_personal_data_full, LAYOUT_ACTIVITYPERSONALDATAFULL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_phone, LAYOUT_ACTIVITYPHONE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_phone_esia, LAYOUT_ACTIVITYPHONEESIA);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_pin_code, LAYOUT_ACTIVITYPINCODE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_qr_registration, LAYOUT_ACTIVITYQRREGISTRATION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_qr_scanner, LAYOUT_ACTIVITYQRSCANNER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_receipt_tab, LAYOUT_ACTIVITYRECEIPTTAB);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_registration_addresses, LAYOUT_ACTIVITYREGISTRATIONADDRESSES);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_registration_disabled, LAYOUT_ACTIVITYREGISTRATIONDISABLED);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_registration_info, LAYOUT_ACTIVITYREGISTRATIONINFO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_registration_info_esia, LAYOUT_ACTIVITYREGISTRATIONINFOESIA);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_request_connection, LAYOUT_ACTIVITYREQUESTCONNECTION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_scan_qr, LAYOUT_ACTIVITYSCANQR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_service_info, LAYOUT_ACTIVITYSERVICEINFO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_set_email, LAYOUT_ACTIVITYSETEMAIL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_set_password, LAYOUT_ACTIVITYSETPASSWORD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_tenant_info, LAYOUT_ACTIVITYTENANTINFO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_your_address, LAYOUT_ACTIVITYYOURADDRESS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_meter, LAYOUT_DIALOGMETER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_meter_selecting_address, LAYOUT_DIALOGMETERSELECTINGADDRESS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_unrated_requests, LAYOUT_DIALOGUNRATEDREQUESTS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_adverts_list, LAYOUT_FRAGMENTADVERTSLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_detailing, LAYOUT_FRAGMENTDETAILING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_meter_change_name, LAYOUT_FRAGMENTMETERCHANGENAME);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_meter_history, LAYOUT_FRAGMENTMETERHISTORY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_meter_input, LAYOUT_FRAGMENTMETERINPUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_meters, LAYOUT_FRAGMENTMETERS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_profile, LAYOUT_FRAGMENTPROFILE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_request_chat, LAYOUT_FRAGMENTREQUESTCHAT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_request_info, LAYOUT_FRAGMENTREQUESTINFO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_requests_list, LAYOUT_FRAGMENTREQUESTSLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_set_request_review, LAYOUT_FRAGMENTSETREQUESTREVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_subcategory_list, LAYOUT_FRAGMENTSUBCATEGORYLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_dashboard_advert, LAYOUT_ITEMDASHBOARDADVERT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_detailing, LAYOUT_ITEMDETAILING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_detailing_info, LAYOUT_ITEMDETAILINGINFO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_meter_card, LAYOUT_ITEMMETERCARD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_meter_change_name, LAYOUT_ITEMMETERCHANGENAME);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_meter_history, LAYOUT_ITEMMETERHISTORY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_meter_history_value, LAYOUT_ITEMMETERHISTORYVALUE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_request_info_controls, LAYOUT_ITEMREQUESTINFOCONTROLS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_subcategory, LAYOUT_ITEMSUBCATEGORY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_year_separator_padded, LAYOUT_ITEMYEARSEPARATORPADDED);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.screen_advert_details, LAYOUT_SCREENADVERTDETAILS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.widget_bottom_accounts, LAYOUT_WIDGETBOTTOMACCOUNTS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.widget_bottom_autopayment, LAYOUT_WIDGETBOTTOMAUTOPAYMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.widget_bottom_delivery_settings, LAYOUT_WIDGETBOTTOMDELIVERYSETTINGS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.widget_bottom_edit_phone, LAYOUT_WIDGETBOTTOMEDITPHONE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.widget_bottom_edit_user_name, LAYOUT_WIDGETBOTTOMEDITUSERNAME);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.widget_bottom_email_autopayment, LAYOUT_WIDGETBOTTOMEMAILAUTOPAYMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.widget_bottom_iframe_webview, LAYOUT_WIDGETBOTTOMIFRAMEWEBVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.widget_bottom_months_picker, LAYOUT_WIDGETBOTTOMMONTHSPICKER);
    // This is the last of the 73 entries. The count must match the constants and the 73 tags in
    // InnerLayoutIdLookup, or some layout will not resolve both ways.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.widget_bottom_payment, LAYOUT_WIDGETBOTTOMPAYMENT);
  }

  /**
   * Serves private numbers 1 to 50. For a number it knows, it returns a new binding only when the
   * tag equals "layout/<name>_0" for that same layout; otherwise it throws
   * IllegalArgumentException naming the layout and the tag received. A number with no case falls
   * through to null. getDataBinder has already rejected a null tag, so the check here is a plain
   * match on the tag text.
   */
  private final ViewDataBinding internalGetViewDataBinding0(DataBindingComponent component, View view, int internalId, Object tag) {
    // The cases are written in numeric order but matched by value, so their order does not matter.
    // What matters is that each number from 1 to 50 appears here and in no other method.
    switch(internalId) {
      case  LAYOUT_ACTIVITYACCOUNTINFO: {
        // The string literal sits on the left of equals, so a tag that is not a String, or not
        // this text, compares false instead of throwing. For example, a view tagged
        // "layout/activity_login_0" but passed with activity_account_info's id fails here and
        // reaches the throw below.
        if ("layout/activity_account_info_0".equals(tag)) {
          // component and view are passed to the binding's constructor as received. This method
          // neither inflates nor caches, so each call creates a new binding object.
          return new ActivityAccountInfoBindingImpl(component, view);
        }
        // Reached when the id names activity_account_info but the tag is not exactly that layout's
        // string. The message includes the received tag to show what the view actually carried.
        throw new IllegalArgumentException("The tag for activity_account_info is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYADDADDRESSREQUESTFORM: {
        if ("layout/activity_add_address_request_form_0".equals(tag)) {
          return new ActivityAddAddressRequestFormBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_add_address_request_form is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYADDPERSONALACCOUNT: {
        if ("layout/activity_add_personal_account_0".equals(tag)) {
          return new ActivityAddPersonalAccountBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_add_personal_account is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYADDRESSENTER: {
        if ("layout/activity_address_enter_0".equals(tag)) {
          return new ActivityAddressEnterBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_address_enter is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYADDRESSSELECTING: {
        if ("layout/activity_address_selecting_0".equals(tag)) {
          return new ActivityAddressSelectingBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_address_selecting is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYAGREEMENT: {
        if ("layout/activity_agreement_0".equals(tag)) {
          return new ActivityAgreementBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_agreement is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYAISMAIN: {
        if ("layout/activity_ais_main_0".equals(tag)) {
          return new ActivityAisMainBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_ais_main is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYAUTHUSERVERIFICATION: {
        if ("layout/activity_auth_user_verification_0".equals(tag)) {
          return new ActivityAuthUserVerificationBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_auth_user_verification is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYCITYADDRESSCHOOSER: {
        if ("layout/activity_city_address_chooser_0".equals(tag)) {
          return new ActivityCityAddressChooserBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_city_address_chooser is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYCONFIRMCODE: {
        if ("layout/activity_confirm_code_0".equals(tag)) {
          return new ActivityConfirmCodeBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_confirm_code is invalid. Received: " + tag);
      }
      // Same pattern for the code2 variant. Its tag "layout/activity_confirm_code2_0" differs from
      // activity_confirm_code's, so a view carrying one tag is rejected by the other layout's
      // case.
      case  LAYOUT_ACTIVITYCONFIRMCODE2: {
        if ("layout/activity_confirm_code2_0".equals(tag)) {
          return new ActivityConfirmCode2BindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_confirm_code2 is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYCONNECTIONDATA: {
        if ("layout/activity_connection_data_0".equals(tag)) {
          return new ActivityConnectionDataBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_connection_data is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYCONNECTIONREQUEST: {
        if ("layout/activity_connection_request_0".equals(tag)) {
          return new ActivityConnectionRequestBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_connection_request is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYDEMONSTRATION: {
        if ("layout/activity_demonstration_0".equals(tag)) {
          return new ActivityDemonstrationBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_demonstration is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYENTERFLAT: {
        if ("layout/activity_enter_flat_0".equals(tag)) {
          return new ActivityEnterFlatBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_enter_flat is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYFORGOTPASSWORD: {
        if ("layout/activity_forgot_password_0".equals(tag)) {
          return new ActivityForgotPasswordBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_forgot_password is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYINPUTPINCODE: {
        if ("layout/activity_input_pin_code_0".equals(tag)) {
          return new ActivityInputPinCodeBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_input_pin_code is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYLOGIN: {
        if ("layout/activity_login_0".equals(tag)) {
          return new ActivityLoginBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_login is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYLOGINPASSWORD: {
        if ("layout/activity_login_password_0".equals(tag)) {
          return new ActivityLoginPasswordBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_login_password is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYPERSONALDATA: {
        if ("layout/activity_personal_data_0".equals(tag)) {
          return new ActivityPersonalDataBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_personal_data is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYPERSONALDATAFULL: {
        if ("layout/activity_personal_data_full_0".equals(tag)) {
          return new ActivityPersonalDataFullBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_personal_data_full is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYPHONE: {
        if ("layout/activity_phone_0".equals(tag)) {
          return new ActivityPhoneBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_phone is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYPHONEESIA: {
        if ("layout/activity_phone_esia_0".equals(tag)) {
          return new ActivityPhoneEsiaBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_phone_esia is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYPINCODE: {
        if ("layout/activity_pin_code_0".equals(tag)) {
          return new ActivityPinCodeBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_pin_code is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYQRREGISTRATION: {
        if ("layout/activity_qr_registration_0".equals(tag)) {
          return new ActivityQrRegistrationBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_qr_registration is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYQRSCANNER: {
        if ("layout/activity_qr_scanner_0".equals(tag)) {
          return new ActivityQrScannerBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_qr_scanner is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYRECEIPTTAB: {
        if ("layout/activity_receipt_tab_0".equals(tag)) {
          return new ActivityReceiptTabBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_receipt_tab is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYREGISTRATIONADDRESSES: {
        if ("layout/activity_registration_addresses_0".equals(tag)) {
          return new ActivityRegistrationAddressesBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_registration_addresses is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYREGISTRATIONDISABLED: {
        if ("layout/activity_registration_disabled_0".equals(tag)) {
          return new ActivityRegistrationDisabledBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_registration_disabled is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYREGISTRATIONINFO: {
        if ("layout/activity_registration_info_0".equals(tag)) {
          return new ActivityRegistrationInfoBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_registration_info is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYREGISTRATIONINFOESIA: {
        if ("layout/activity_registration_info_esia_0".equals(tag)) {
          return new ActivityRegistrationInfoEsiaBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_registration_info_esia is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYREQUESTCONNECTION: {
        if ("layout/activity_request_connection_0".equals(tag)) {
          return new ActivityRequestConnectionBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_request_connection is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYSCANQR: {
        if ("layout/activity_scan_qr_0".equals(tag)) {
          return new ActivityScanQrBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_scan_qr is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYSERVICEINFO: {
        if ("layout/activity_service_info_0".equals(tag)) {
          return new ActivityServiceInfoBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_service_info is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYSETEMAIL: {
        if ("layout/activity_set_email_0".equals(tag)) {
          return new ActivitySetEmailBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_set_email is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYSETPASSWORD: {
        if ("layout/activity_set_password_0".equals(tag)) {
          return new ActivitySetPasswordBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_set_password is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYTENANTINFO: {
        if ("layout/activity_tenant_info_0".equals(tag)) {
          return new ActivityTenantInfoBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_tenant_info is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYYOURADDRESS: {
        if ("layout/activity_your_address_0".equals(tag)) {
          return new ActivityYourAddressBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_your_address is invalid. Received: " + tag);
      }
      // 39 is the first dialog number and still within the first method's range.
      case  LAYOUT_DIALOGMETER: {
        if ("layout/dialog_meter_0".equals(tag)) {
          return new DialogMeterBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_meter is invalid. Received: " + tag);
      }
      case  LAYOUT_DIALOGMETERSELECTINGADDRESS: {
        if ("layout/dialog_meter_selecting_address_0".equals(tag)) {
          return new DialogMeterSelectingAddressBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_meter_selecting_address is invalid. Received: " + tag);
      }
      case  LAYOUT_DIALOGUNRATEDREQUESTS: {
        if ("layout/dialog_unrated_requests_0".equals(tag)) {
          return new DialogUnratedRequestsBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_unrated_requests is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTADVERTSLIST: {
        if ("layout/fragment_adverts_list_0".equals(tag)) {
          return new FragmentAdvertsListBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_adverts_list is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTDETAILING: {
        if ("layout/fragment_detailing_0".equals(tag)) {
          return new FragmentDetailingBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_detailing is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTMETERCHANGENAME: {
        if ("layout/fragment_meter_change_name_0".equals(tag)) {
          return new FragmentMeterChangeNameBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_meter_change_name is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTMETERHISTORY: {
        if ("layout/fragment_meter_history_0".equals(tag)) {
          return new FragmentMeterHistoryBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_meter_history is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTMETERINPUT: {
        if ("layout/fragment_meter_input_0".equals(tag)) {
          return new FragmentMeterInputBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_meter_input is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTMETERS: {
        if ("layout/fragment_meters_0".equals(tag)) {
          return new FragmentMetersBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_meters is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTPROFILE: {
        if ("layout/fragment_profile_0".equals(tag)) {
          return new FragmentProfileBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_profile is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTREQUESTCHAT: {
        if ("layout/fragment_request_chat_0".equals(tag)) {
          return new FragmentRequestChatBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_request_chat is invalid. Received: " + tag);
      }
      // Case 50 is the last one this method serves. Its neighbour fragment_requests_list (51) is
      // in internalGetViewDataBinding1.
      case  LAYOUT_FRAGMENTREQUESTINFO: {
        if ("layout/fragment_request_info_0".equals(tag)) {
          return new FragmentRequestInfoBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_request_info is invalid. Received: " + tag);
      }
    }
    // Reached only when internalId has no case here. getDataBinder avoids this by sending this
    // method just the numbers 1 to 50, each of which has a case.
    return null;
  }

  /**
   * Serves private numbers 51 to 73 under the same tag rule as internalGetViewDataBinding0. A
   * matching tag yields a new binding, a mismatched tag throws IllegalArgumentException, and a
   * number with no case returns null.
   */
  private final ViewDataBinding internalGetViewDataBinding1(DataBindingComponent component, View view, int internalId, Object tag) {
    switch(internalId) {
      // This is 51 because fragment_requests_list sorts right after fragment_request_info.
      case  LAYOUT_FRAGMENTREQUESTSLIST: {
        if ("layout/fragment_requests_list_0".equals(tag)) {
          return new FragmentRequestsListBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_requests_list is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTSETREQUESTREVIEW: {
        if ("layout/fragment_set_request_review_0".equals(tag)) {
          return new FragmentSetRequestReviewBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_set_request_review is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTSUBCATEGORYLIST: {
        if ("layout/fragment_subcategory_list_0".equals(tag)) {
          return new FragmentSubcategoryListBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_subcategory_list is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMDASHBOARDADVERT: {
        if ("layout/item_dashboard_advert_0".equals(tag)) {
          return new ItemDashboardAdvertBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_dashboard_advert is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMDETAILING: {
        if ("layout/item_detailing_0".equals(tag)) {
          return new ItemDetailingBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_detailing is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMDETAILINGINFO: {
        if ("layout/item_detailing_info_0".equals(tag)) {
          return new ItemDetailingInfoBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_detailing_info is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMMETERCARD: {
        if ("layout/item_meter_card_0".equals(tag)) {
          return new ItemMeterCardBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_meter_card is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMMETERCHANGENAME: {
        if ("layout/item_meter_change_name_0".equals(tag)) {
          return new ItemMeterChangeNameBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_meter_change_name is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMMETERHISTORY: {
        if ("layout/item_meter_history_0".equals(tag)) {
          return new ItemMeterHistoryBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_meter_history is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMMETERHISTORYVALUE: {
        if ("layout/item_meter_history_value_0".equals(tag)) {
          return new ItemMeterHistoryValueBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_meter_history_value is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMREQUESTINFOCONTROLS: {
        if ("layout/item_request_info_controls_0".equals(tag)) {
          return new ItemRequestInfoControlsBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_request_info_controls is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMSUBCATEGORY: {
        if ("layout/item_subcategory_0".equals(tag)) {
          return new ItemSubcategoryBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_subcategory is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMYEARSEPARATORPADDED: {
        if ("layout/item_year_separator_padded_0".equals(tag)) {
          return new ItemYearSeparatorPaddedBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_year_separator_padded is invalid. Received: " + tag);
      }
      // screen_advert_details sorts between the item_ and widget_ layouts, which is why its number
      // (64) falls between theirs.
      case  LAYOUT_SCREENADVERTDETAILS: {
        if ("layout/screen_advert_details_0".equals(tag)) {
          return new ScreenAdvertDetailsBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for screen_advert_details is invalid. Received: " + tag);
      }
      case  LAYOUT_WIDGETBOTTOMACCOUNTS: {
        if ("layout/widget_bottom_accounts_0".equals(tag)) {
          return new WidgetBottomAccountsBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for widget_bottom_accounts is invalid. Received: " + tag);
      }
      case  LAYOUT_WIDGETBOTTOMAUTOPAYMENT: {
        if ("layout/widget_bottom_autopayment_0".equals(tag)) {
          return new WidgetBottomAutopaymentBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for widget_bottom_autopayment is invalid. Received: " + tag);
      }
      case  LAYOUT_WIDGETBOTTOMDELIVERYSETTINGS: {
        if ("layout/widget_bottom_delivery_settings_0".equals(tag)) {
          return new WidgetBottomDeliverySettingsBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for widget_bottom_delivery_settings is invalid. Received: " + tag);
      }
      case  LAYOUT_WIDGETBOTTOMEDITPHONE: {
        if ("layout/widget_bottom_edit_phone_0".equals(tag)) {
          return new WidgetBottomEditPhoneBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for widget_bottom_edit_phone is invalid. Received: " + tag);
      }
      case  LAYOUT_WIDGETBOTTOMEDITUSERNAME: {
        if ("layout/widget_bottom_edit_user_name_0".equals(tag)) {
          return new WidgetBottomEditUserNameBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for widget_bottom_edit_user_name is invalid. Received: " + tag);
      }
      case  LAYOUT_WIDGETBOTTOMEMAILAUTOPAYMENT: {
        if ("layout/widget_bottom_email_autopayment_0".equals(tag)) {
          return new WidgetBottomEmailAutopaymentBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for widget_bottom_email_autopayment is invalid. Received: " + tag);
      }
      case  LAYOUT_WIDGETBOTTOMIFRAMEWEBVIEW: {
        if ("layout/widget_bottom_iframe_webview_0".equals(tag)) {
          return new WidgetBottomIframeWebviewBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for widget_bottom_iframe_webview is invalid. Received: " + tag);
      }
      case  LAYOUT_WIDGETBOTTOMMONTHSPICKER: {
        if ("layout/widget_bottom_months_picker_0".equals(tag)) {
          return new WidgetBottomMonthsPickerBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for widget_bottom_months_picker is invalid. Received: " + tag);
      }
      // Highest number, 73. A layout added after it would take 74 and would still belong in this
      // method, up to number 100.
      case  LAYOUT_WIDGETBOTTOMPAYMENT: {
        if ("layout/widget_bottom_payment_0".equals(tag)) {
          return new WidgetBottomPaymentBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for widget_bottom_payment is invalid. Received: " + tag);
      }
    }
    // Each number from 51 to 73 has a case above, so getDataBinder never reaches this line; it
    // covers any other value passed in.
    return null;
  }

  /**
   * Single-root binding lookup. It converts layoutId to a private number, requires the view to
   * carry a tag, and then dispatches on the number's range. It returns null when layoutId is not
   * one of this module's 73 layouts, so a caller can try another mapper for that id.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // SparseIntArray.get returns 0 when the key is absent, so an unknown layoutId comes back as 0.
    // For example, a layout from outside this table yields 0, and the method returns null without
    // touching the view.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    // Private numbers start at 1, so any positive value means the layout is in the table.
    if(localizedLayoutId > 0) {
      // The tag is read only after the id is known to be ours, so views of layouts outside the
      // table are not required to have a tag here.
      final Object tag = view.getTag();
      if(tag == null) {
        // A missing tag raises RuntimeException, while a wrong tag raises IllegalArgumentException
        // from the switch methods, so the two failures can be told apart.
        throw new RuntimeException("view must have a tag");
      }
      // layouts are split over two methods of 50 ids each; ids start at 1
      int methodIndex = (localizedLayoutId - 1) / 50;
      // Example: activity_login has private number 18, and (18 - 1) / 50 = 0, so
      // internalGetViewDataBinding0 builds it. widget_bottom_payment has 73, and (73 - 1) / 50 =
      // 1, so internalGetViewDataBinding1 builds it.
      if(methodIndex == 0) {
        return internalGetViewDataBinding0(component, view, localizedLayoutId, tag);
      }
      // Private numbers only go up to 73, so methodIndex is 0 or 1 for every entry in the table.
      if(methodIndex == 1) {
        return internalGetViewDataBinding1(component, view, localizedLayoutId, tag);
      }
    }
    // Reached only for ids not in the table. A positive number always gives index 0 or 1, and the
    // chosen switch method then returns a binding or throws.
    return null;
  }

  /**
   * Lookup for a layout bound across an array of views, with views[0] holding the tag. None of
   * this module's layouts is built this way. An unknown id gives null, and a known id whose first
   * view has a tag also gives null after the check.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // A null or empty array is answered with null before any lookup, so views[0] below always
    // exists.
    if(views == null || views.length == 0) {
      return null;
    }
    // Uses the same 0-for-missing lookup as the single-view method.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only the first view's tag is checked; the tags of the remaining views are not read.
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // This mapper has no multi-root cases, so even a correctly tagged first view for one of its
      // layouts produces no binding.
      return null;
    }
    return null;
  }

  /**
   * Reverse lookup from a root tag string, such as "layout/activity_login_0", to
   * R.layout.activity_login. It answers 0 for a null or unknown tag, the same not-found value that
   * INTERNAL_LAYOUT_ID_LOOKUP gives. A 0 from here passed on to getDataBinder therefore comes back
   * as null.
   */
  @Override
  public int getLayoutId(String tag) {
    // A null tag cannot name any layout, so it is answered with 0 straight away.
    if (tag == null) {
      return 0;
    }
    // The tag must match exactly, including the "layout/" prefix and the "_0" suffix;
    // "activity_login" alone finds nothing.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    // Unboxing a null Integer would throw NullPointerException, so a miss is turned into 0 before
    // the conversion to int.
    return tmpVal == null ? 0 : tmpVal;
  }

  /**
   * Names a binding variable id: 0 gives "_all", 1 gives "item", and any other id gives null,
   * because SparseArray.get returns null for a missing key.
   */
  @Override
  public String convertBrIdToString(int localId) {
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    // The value is returned as is, so callers must handle null for any id other than 0 and 1.
    return tmpVal;
  }

  /**
   * Lists the mappers this one depends on, so a caller that merges mappers also consults the base
   * adapters library's own mapper. A new list with one entry is built on each call.
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
    // The capacity of 1 matches the single dependency added below.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    // The name is fully qualified because that class has the same simple name,
    // DataBinderMapperImpl, as this one, so an import could not bring it in under that name.
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  /**
   * Holds the names of binding variable ids known to this module, keyed by the ids themselves.
   * Being a nested static class, its table is built only when convertBrIdToString first reads it.
   */
  private static class InnerBrLookup {
    /**
     * Two entries, so a capacity of 2. SparseArray keeps int keys without boxing them into
     * Integer.
     */
    static final SparseArray<String> sKeys = new SparseArray<String>(2);

    static {
      // Id 0 is named "_all".
      sKeys.put(0, "_all");
      // Id 1 is named "item", the only name in this table besides "_all".
      sKeys.put(1, "item");
    }
  }

  /**
   * Tag-to-layout table behind getLayoutId. It sits in its own nested class, so the 73 strings are
   * inserted only when getLayoutId first reads sKeys.
   */
  private static class InnerLayoutIdLookup {
    /**
     * HashMap rounds the capacity of 73 up to a table of 128 slots. At the default 0.75 load
     * factor its threshold is 96, so all 73 entries fit without a resize.
     */
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(73);

    static {
      // Each key is the exact tag string that the matching switch case compares against, and each
      // value is the same R.layout id used in INTERNAL_LAYOUT_ID_LOOKUP. Calling getLayoutId and
      // then getDataBinder therefore reaches the case that accepts this tag.
      sKeys.put("layout/activity_account_info_0", R.layout.activity_account_info);
      sKeys.put("layout/activity_add_address_request_form_0", R.layout.activity_add_address_request_form);
      sKeys.put("layout/activity_add_personal_account_0", R.layout.activity_add_personal_account);
      sKeys.put("layout/activity_address_enter_0", R.layout.activity_address_enter);
      sKeys.put("layout/activity_address_selecting_0", R.layout.activity_address_selecting);
      sKeys.put("layout/activity_agreement_0", R.layout.activity_agreement);
      sKeys.put("layout/activity_ais_main_0", R.layout.activity_ais_main);
      sKeys.put("layout/activity_auth_user_verification_0", R.layout.activity_auth_user_verification);
      sKeys.put("layout/activity_city_address_chooser_0", R.layout.activity_city_address_chooser);
      sKeys.put("layout/activity_confirm_code_0", R.layout.activity_confirm_code);
      // "layout/activity_confirm_code2_0" and "layout/activity_confirm_code_0" are distinct keys,
      // so the two confirm-code layouts resolve separately.
      sKeys.put("layout/activity_confirm_code2_0", R.layout.activity_confirm_code2);
      sKeys.put("layout/activity_connection_data_0", R.layout.activity_connection_data);
      sKeys.put("layout/activity_connection_request_0", R.layout.activity_connection_request);
      sKeys.put("layout/activity_demonstration_0", R.layout.activity_demonstration);
      sKeys.put("layout/activity_enter_flat_0", R.layout.activity_enter_flat);
      sKeys.put("layout/activity_forgot_password_0", R.layout.activity_forgot_password);
      sKeys.put("layout/activity_input_pin_code_0", R.layout.activity_input_pin_code);
      sKeys.put("layout/activity_login_0", R.layout.activity_login);
      sKeys.put("layout/activity_login_password_0", R.layout.activity_login_password);
      sKeys.put("layout/activity_personal_data_0", R.layout.activity_personal_data);
      sKeys.put("layout/activity_personal_data_full_0", R.layout.activity_personal_data_full);
      sKeys.put("layout/activity_phone_0", R.layout.activity_phone);
      sKeys.put("layout/activity_phone_esia_0", R.layout.activity_phone_esia);
      sKeys.put("layout/activity_pin_code_0", R.layout.activity_pin_code);
      sKeys.put("layout/activity_qr_registration_0", R.layout.activity_qr_registration);
      sKeys.put("layout/activity_qr_scanner_0", R.layout.activity_qr_scanner);
      sKeys.put("layout/activity_receipt_tab_0", R.layout.activity_receipt_tab);
      sKeys.put("layout/activity_registration_addresses_0", R.layout.activity_registration_addresses);
      sKeys.put("layout/activity_registration_disabled_0", R.layout.activity_registration_disabled);
      sKeys.put("layout/activity_registration_info_0", R.layout.activity_registration_info);
      sKeys.put("layout/activity_registration_info_esia_0", R.layout.activity_registration_info_esia);
      sKeys.put("layout/activity_request_connection_0", R.layout.activity_request_connection);
      sKeys.put("layout/activity_scan_qr_0", R.layout.activity_scan_qr);
      sKeys.put("layout/activity_service_info_0", R.layout.activity_service_info);
      sKeys.put("layout/activity_set_email_0", R.layout.activity_set_email);
      sKeys.put("layout/activity_set_password_0", R.layout.activity_set_password);
      sKeys.put("layout/activity_tenant_info_0", R.layout.activity_tenant_info);
      sKeys.put("layout/activity_your_address_0", R.layout.activity_your_address);
      sKeys.put("layout/dialog_meter_0", R.layout.dialog_meter);
      sKeys.put("layout/dialog_meter_selecting_address_0", R.layout.dialog_meter_selecting_address);
      sKeys.put("layout/dialog_unrated_requests_0", R.layout.dialog_unrated_requests);
      sKeys.put("layout/fragment_adverts_list_0", R.layout.fragment_adverts_list);
      sKeys.put("layout/fragment_detailing_0", R.layout.fragment_detailing);
      sKeys.put("layout/fragment_meter_change_name_0", R.layout.fragment_meter_change_name);
      sKeys.put("layout/fragment_meter_history_0", R.layout.fragment_meter_history);
      sKeys.put("layout/fragment_meter_input_0", R.layout.fragment_meter_input);
      sKeys.put("layout/fragment_meters_0", R.layout.fragment_meters);
      sKeys.put("layout/fragment_profile_0", R.layout.fragment_profile);
      sKeys.put("layout/fragment_request_chat_0", R.layout.fragment_request_chat);
      sKeys.put("layout/fragment_request_info_0", R.layout.fragment_request_info);
      sKeys.put("layout/fragment_requests_list_0", R.layout.fragment_requests_list);
      sKeys.put("layout/fragment_set_request_review_0", R.layout.fragment_set_request_review);
      sKeys.put("layout/fragment_subcategory_list_0", R.layout.fragment_subcategory_list);
      sKeys.put("layout/item_dashboard_advert_0", R.layout.item_dashboard_advert);
      sKeys.put("layout/item_detailing_0", R.layout.item_detailing);
      sKeys.put("layout/item_detailing_info_0", R.layout.item_detailing_info);
      sKeys.put("layout/item_meter_card_0", R.layout.item_meter_card);
      sKeys.put("layout/item_meter_change_name_0", R.layout.item_meter_change_name);
      sKeys.put("layout/item_meter_history_0", R.layout.item_meter_history);
      sKeys.put("layout/item_meter_history_value_0", R.layout.item_meter_history_value);
      sKeys.put("layout/item_request_info_controls_0", R.layout.item_request_info_controls);
      sKeys.put("layout/item_subcategory_0", R.layout.item_subcategory);
      sKeys.put("layout/item_year_separator_padded_0", R.layout.item_year_separator_padded);
      sKeys.put("layout/screen_advert_details_0", R.layout.screen_advert_details);
      sKeys.put("layout/widget_bottom_accounts_0", R.layout.widget_bottom_accounts);
      sKeys.put("layout/widget_bottom_autopayment_0", R.layout.widget_bottom_autopayment);
      sKeys.put("layout/widget_bottom_delivery_settings_0", R.layout.widget_bottom_delivery_settings);
      sKeys.put("layout/widget_bottom_edit_phone_0", R.layout.widget_bottom_edit_phone);
      sKeys.put("layout/widget_bottom_edit_user_name_0", R.layout.widget_bottom_edit_user_name);
      sKeys.put("layout/widget_bottom_email_autopayment_0", R.layout.widget_bottom_email_autopayment);
      sKeys.put("layout/widget_bottom_iframe_webview_0", R.layout.widget_bottom_iframe_webview);
      sKeys.put("layout/widget_bottom_months_picker_0", R.layout.widget_bottom_months_picker);
      // This is the last of the 73 tag entries. A layout added to the binding tables also needs
      // its tag here, or getLayoutId answers 0 for it.
      sKeys.put("layout/widget_bottom_payment_0", R.layout.widget_bottom_payment);
    }
  }
}
