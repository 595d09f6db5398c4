package ru.velrefen.domain.models;

/**
 * Bank details of the managing company.
 */
public class CompanyPaymentInfo {
    private String inn;
    private String bankName;
    private String bik;
    private String account;
}
