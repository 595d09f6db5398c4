/*
 * Holds a phone number and, optionally, a device address; the one-argument constructor leaves
 * deviceAddress null.
 */
package ru.velrefen.domain.models;

public class GetConfirmationCodeData {
    private String phone;
    private String deviceAddress;

    public GetConfirmationCodeData(String phone) {
        this.phone = phone;
    }

    public GetConfirmationCodeData(String phone, String deviceAddress) {
        this.phone = phone;
        this.deviceAddress = deviceAddress;
    }
}
