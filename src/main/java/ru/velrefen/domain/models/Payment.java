package ru.velrefen.domain.models;

/**
 * One payment made to a personal account (a row of the payments list).
 */
public class Payment {

    private long id;
    private String date;
    private Double paymentSum;
    private Double commission;
    private String serviceType;
    private String status;

    public long getId() {
        return id;
    }

    public String getDate() {
        return date;
    }

    public Double getPaymentSum() {
        return paymentSum;
    }

    public Double getCommission() {
        return commission;
    }

    public String getServiceType() {
        return serviceType;
    }

    public String getStatus() {
        return status;
    }
}
