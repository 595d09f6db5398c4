package ru.velrefen.domain.models;

/**
 * A fast order of a service: the order id, the pay type and, for services with visits, the slot.
 */
public class RequestIdFastOrder {
    private long idOrder;
    private int payType;
    private DateRequest date;

    public RequestIdFastOrder(long idOrder, int payType) {
        this.idOrder = idOrder;
        this.payType = payType;
    }

    public RequestIdFastOrder(long idOrder, int payType, DateRequest date) {
        this(idOrder, payType);
        this.date = date;
    }

    public long getIdOrder() {
        return idOrder;
    }

    public int getPayType() {
        return payType;
    }
}
