/*
 * Holds one bill from the backend and passes it between Android components as a Parcelable. Its
 * two optional nested records, the ticket and the service the bill was raised for, are not
 * Parcelable themselves. So writeToParcel flattens their fields into the invoice's own parcel
 * behind a presence byte, and the Parcel constructor rebuilds them. The status string is read only
 * by isWaitingForPayment.
 */
package ru.velrefen.domain.models;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * An invoice (bill) issued to the resident, e.g. for a service request.
 */
public class Invoice implements Parcelable {

    /**
     * Known status strings; only STATUS_WAITING is tested in this class, and the other two are not
     * read here.
     */
    public static final String STATUS_WAITING = "NOT_PAID";
    public static final String STATUS_PAID = "PAID";
    public static final String STATUS_REJECTED = "REJECTED";

    private long id;
    private String title;
    private String label;
    private String billNumber;
    private String periodStr;
    private double sum;
    private String status;
    private PaymentTicketBasis paymentTicketBasis;
    private PaymentServiceBasis paymentServiceBasis;

    public long getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getLabel() {
        return label;
    }

    public String getBillNumber() {
        return billNumber;
    }

    public String getPeriodStr() {
        return periodStr;
    }

    public double getSum() {
        return sum;
    }

    public String getStatus() {
        return status;
    }

    /**
     * Calls equals on the constant, so a null or unknown status gives false instead of throwing.
     */
    public boolean isWaitingForPayment() {
        return STATUS_WAITING.equals(status);
    }

    public PaymentTicketBasis getPaymentTicketBasis() {
        return paymentTicketBasis;
    }

    public PaymentServiceBasis getPaymentServiceBasis() {
        return paymentServiceBasis;
    }

    /**
     * The request an invoice was raised for.
     */
    public static class PaymentTicketBasis {
        private long ticketId;
        private String subject;
        private String serviceName;

        public long getTicketId() {
            return ticketId;
        }

        public String getSubject() {
            return subject;
        }

        public String getServiceName() {
            return serviceName;
        }
    }

    /**
     * The service an invoice was raised for.
     */
    public static class PaymentServiceBasis {
        private long serviceId;
        private String name;

        public long getServiceId() {
            return serviceId;
        }

        public String getName() {
            return name;
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This order is the parcel format: the Parcel constructor must read the same fields with
        // the same types in the same order, or every later value shifts.
        dest.writeLong(id);
        dest.writeString(title);
        dest.writeString(label);
        dest.writeString(billNumber);
        dest.writeString(periodStr);
        dest.writeDouble(sum);
        dest.writeString(status);
        // Presence flag: 1 means the three ticket fields follow, 0 means nothing follows, so a
        // null basis comes back as null.
        dest.writeByte((byte) (paymentTicketBasis != null ? 1 : 0));
        if (paymentTicketBasis != null) {
            dest.writeLong(paymentTicketBasis.ticketId);
            dest.writeString(paymentTicketBasis.subject);
            dest.writeString(paymentTicketBasis.serviceName);
        }
        // Same flag scheme for the service basis, written after the ticket block so the reader
        // finds it at this point.
        dest.writeByte((byte) (paymentServiceBasis != null ? 1 : 0));
        if (paymentServiceBasis != null) {
            dest.writeLong(paymentServiceBasis.serviceId);
            dest.writeString(paymentServiceBasis.name);
        }
    }

    /**
     * Reads back in writeToParcel's order. A nested basis is created only when its flag byte is
     * nonzero, and its private fields are set directly, which Java allows from the enclosing
     * class.
     */
    protected Invoice(Parcel in) {
        id = in.readLong();
        title = in.readString();
        label = in.readString();
        billNumber = in.readString();
        periodStr = in.readString();
        sum = in.readDouble();
        status = in.readString();
        if (in.readByte() != 0) {
            paymentTicketBasis = new PaymentTicketBasis();
            paymentTicketBasis.ticketId = in.readLong();
            paymentTicketBasis.subject = in.readString();
            paymentTicketBasis.serviceName = in.readString();
        }
        if (in.readByte() != 0) {
            paymentServiceBasis = new PaymentServiceBasis();
            paymentServiceBasis.serviceId = in.readLong();
            paymentServiceBasis.name = in.readString();
        }
    }

    /**
     * Android looks up this static field by name to unparcel invoices and to build typed arrays.
     */
    public static final Creator<Invoice> CREATOR = new Creator<Invoice>() {
        @Override
        public Invoice createFromParcel(Parcel in) {
            return new Invoice(in);
        }

        @Override
        public Invoice[] newArray(int size) {
            return new Invoice[size];
        }
    };
}
