/*
 * Wraps several fast orders in one object that holds the list as it was given.
 */
package ru.velrefen.domain.models;

import java.util.List;

public class RequestIdFastOrderList {
    private List<RequestIdFastOrder> orders;

    public RequestIdFastOrderList(List<RequestIdFastOrder> orders) {
        this.orders = orders;
    }

    public List<RequestIdFastOrder> getOrders() {
        return orders;
    }
}
