/*
 * Collects the parameters of one payment in a mutable bean with a setter per field, plus a
 * constructor that fixes the payment kind up front. Every field is a reference type, so anything
 * never set stays null rather than zero or false. accountNumber is write-only here: it has a
 * setter and no getter.
 */
package ru.velrefen.domain.models;

import ru.velrefen.domain.models.request.PaymentToken;

/**
 * What the payment provider's widget (or Google Pay) is opened with. Sent as the request body.
 */
public class PaymoSettingsData {

    /**
     * Kinds of payment this body can describe; the class itself ties no kind to the fields it
     * needs.
     */
    public enum PaymentTypes {
        PERSONAL_ACCOUNT, COMMON_UTILITIES, COMMON_BY_ACCOUNTS, COMMON_REPAIRS, BILL
    }

    /**
     * Same names as the first three PaymentInfo.Type constants; the bulk and invoice kinds of that
     * enum have no counterpart here.
     */
    public enum ServiceTypes {
        UTILITIES, REPAIR, UTILITIES_WITH_INSURANCE
    }

    private PaymentTypes paymentType;
    private ServiceTypes serviceType;
    private Long configurationItemId;
    private Long billId;
    private PaymentToken paymentToken;
    /**
     * Boxed Long, so an unset sum stays null; this class does no unit conversion.
     */
    private Long sum;
    private String phone;
    private String tenantToken;
    private String appVersion;
    private String platform;
    /**
     * Boxed, so an unset rebill choice stays null, distinct from false.
     */
    private Boolean rebill;
    private String email;
    private String paymoPaymentMD;
    /** The account of a receipt paid without signing in (by its QR code). */
    private String accountNumber;

    /**
     * Leaves every field null.
     */
    public PaymoSettingsData() {
    }

    /**
     * Sets only the payment kind; the other fields stay null until their setters run.
     */
    public PaymoSettingsData(PaymentTypes paymentType) {
        this.paymentType = paymentType;
    }

    public PaymentTypes getPaymentType() {
        return paymentType;
    }

    public void setPaymentType(PaymentTypes paymentType) {
        this.paymentType = paymentType;
    }

    public ServiceTypes getServiceType() {
        return serviceType;
    }

    public void setServiceType(ServiceTypes serviceType) {
        this.serviceType = serviceType;
    }

    public Long getConfigurationItemId() {
        return configurationItemId;
    }

    public void setConfigurationItemId(Long configurationItemId) {
        this.configurationItemId = configurationItemId;
    }

    public Long getBillId() {
        return billId;
    }

    public void setBillId(Long billId) {
        this.billId = billId;
    }

    public PaymentToken getPaymentToken() {
        return paymentToken;
    }

    public void setPaymentToken(PaymentToken paymentToken) {
        this.paymentToken = paymentToken;
    }

    public Long getSum() {
        return sum;
    }

    public void setSum(Long sum) {
        this.sum = sum;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getTenantToken() {
        return tenantToken;
    }

    public void setTenantToken(String tenantToken) {
        this.tenantToken = tenantToken;
    }

    public String getAppVersion() {
        return appVersion;
    }

    public void setAppVersion(String appVersion) {
        this.appVersion = appVersion;
    }

    public String getPlatform() {
        return platform;
    }

    public void setPlatform(String platform) {
        this.platform = platform;
    }

    public Boolean getRebill() {
        return rebill;
    }

    public void setRebill(Boolean rebill) {
        this.rebill = rebill;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getPaymoPaymentMD() {
        return paymoPaymentMD;
    }

    public void setPaymoPaymentMD(String paymoPaymentMD) {
        this.paymoPaymentMD = paymoPaymentMD;
    }

    public void setAccountNumber(String accountNumber) {
        this.accountNumber = accountNumber;
    }
}
