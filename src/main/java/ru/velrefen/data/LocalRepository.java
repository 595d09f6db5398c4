package ru.velrefen.data;

import java.util.List;

import ru.velrefen.domain.models.Toggle;
import ru.velrefen.domain.models.ToggleType;

/**
 * What the app keeps on the device between starts: the signed-in phone and tokens, the endpoint
 * of the resident's instance, the toggles and a few local choices. Kept in SharedPreferences.
 */
public class LocalRepository {

    /** The brand this build is made for; the "MOE" brand has its own rules in several screens. */
    private static final String FLAVOUR = "R7";

    private static final String KEY_PHONE = "phone";
    private static final String KEY_AUTH_TOKEN = "auth_token";
    private static final String KEY_TMP_AUTH_TOKEN = "tmp_auth_token";
    private static final String KEY_ENDPOINT = "endpoint";
    private static final String KEY_AVAILABLE_ROUTER = "available_router";
    private static final String KEY_BASE_CONFIGURATION_ITEM_ID = "base_configuration_item_id";
    private static final String KEY_HIDE_ADDITIONAL_SERVICES = "hide_additional_services";
    private static final String KEY_REQUEST_PERMISSION_FIRST = "request_permission_first";

    private static LocalRepository instance;

    public static synchronized LocalRepository getInstance() {
        if (instance == null) {
            instance = new LocalRepository();
        }
        return instance;
    }

    public void setRegistered(String phone, String token) {
        SharedPreferencesHelper.putString(KEY_PHONE, phone);
        setAuthToken(token);
        setTmpAuthToken(null);
    }

    public String getPhone() {
        return SharedPreferencesHelper.getString(KEY_PHONE);
    }

    /** The PIN the resident set on this device after signing in, or null if none is set. */
    public String getPinCode() {
        return SharedPreferencesHelper.getString("pin_code");
    }

    public void setPinCode(String pinCode) {
        SharedPreferencesHelper.putString("pin_code", pinCode);
    }

    public String getAuthToken() {
        return SharedPreferencesHelper.getString(KEY_AUTH_TOKEN);
    }

    public void setAuthToken(String authToken) {
        SharedPreferencesHelper.putString(KEY_AUTH_TOKEN, authToken);
    }

    public String getTmpAuthToken() {
        return SharedPreferencesHelper.getString(KEY_TMP_AUTH_TOKEN);
    }

    public void setTmpAuthToken(String tmpAuthToken) {
        SharedPreferencesHelper.putString(KEY_TMP_AUTH_TOKEN, tmpAuthToken);
    }

    /** The url of the resident's instance, or null while none is chosen. */
    public String getEndpoint() {
        return SharedPreferencesHelper.getString(KEY_ENDPOINT);
    }

    public void setEndpoint(String endpoint) {
        SharedPreferencesHelper.putString(KEY_ENDPOINT, endpoint);
    }

    public void setAvailableRouter(Boolean availableRouter) {
        SharedPreferencesHelper.putBoolean(KEY_AVAILABLE_ROUTER, Boolean.TRUE.equals(availableRouter));
    }

    public boolean isAvailableRouter() {
        return SharedPreferencesHelper.getBoolean(KEY_AVAILABLE_ROUTER, false);
    }

    public void saveToggleList(List<Toggle> toggles) {
        SharedPreferencesHelper.saveToggleList(toggles);
    }

    public Boolean getToggleEnabled(ToggleType toggleType) {
        return SharedPreferencesHelper.getToggleEnabled(toggleType);
    }

    public boolean isMoe() {
        return "MOE".equals(FLAVOUR);
    }

    public void saveUserBaseConfigurationItemId(String id) {
        SharedPreferencesHelper.putString(KEY_BASE_CONFIGURATION_ITEM_ID, id);
    }

    public String getUserBaseConfigurationItemId() {
        return SharedPreferencesHelper.getString(KEY_BASE_CONFIGURATION_ITEM_ID);
    }

    public boolean isHideAdditionalServices() {
        return SharedPreferencesHelper.getBoolean(KEY_HIDE_ADDITIONAL_SERVICES, false);
    }

    public void setHideAdditionalServices() {
        SharedPreferencesHelper.putBoolean(KEY_HIDE_ADDITIONAL_SERVICES, true);
    }

    public boolean getPrefRequestPermissionFirst() {
        return SharedPreferencesHelper.getBoolean(KEY_REQUEST_PERMISSION_FIRST, true);
    }

    public void setPrefRequestPermissionFirst(boolean first) {
        SharedPreferencesHelper.putBoolean(KEY_REQUEST_PERMISSION_FIRST, first);
    }

    public boolean isShowRateAppButton() {
        return true;
    }

    public boolean isPoweredByVisible() {
        return true;
    }

    public boolean isShowPriceService() {
        return true;
    }

    public boolean isShowServiceSmallCategory() {
        return true;
    }

    public boolean isHcsRepairPaymentsAvailable() {
        return true;
    }

    /** Signs out: everything kept for the resident goes, the toggles and local choices too. */
    public void clear() {
        SharedPreferencesHelper.getPreferences().edit().clear().apply();
    }
}
