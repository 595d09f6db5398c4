/*
 * Holds one service request, either read from the server or built on the device through the
 * four-argument constructor. The parcel round trip copies the server fields only: invoices and the
 * three transient fields are not written, so they come back null after parceling. The working
 * dynamic fields are filled either by that constructor or by processDynamicFields, and
 * getDynamicPhotosToUpload reads them.
 */
package ru.velrefen.domain.models;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

/**
 * A service request of the resident, as the server sends it; a new request built on the device
 * carries its form data and the files still to upload.
 */
public class Request implements Parcelable {
    private long id;
    private String idLabel;
    private String subject;
    private String description;
    private String status;
    private String statusName;
    private String createdDate;
    private String visitDate;
    private boolean closed;
    private Integer rate;
    private double price;
    private Service service;
    private List<AttachedFile> files;
    private List<ObjectDynamicField> dynamicFields;
    /**
     * Not written to the parcel, so invoices must be set again with setInvoices after a round
     * trip.
     */
    private ArrayList<Invoice> invoices;
    /**
     * These three fields are transient and are also left out of the parcel, so they hold only what
     * the current object was given.
     */
    private transient List<ObjectDynamicField> requestDynamicFields;
    private transient RequestCreateData requestCreateData;
    private transient List<AttachedFile> textFiles;

    public Request() {
    }

    /**
     * Used for a request built on the device: id stays 0 and no label is set, so getIdLabel gives
     * "№ 0" until the server's copy replaces this object.
     */
    public Request(RequestCreateData requestCreateData, List<AttachedFile> files, List<AttachedFile> textFiles, List<ObjectDynamicField> dynamicFields) {
        this.requestCreateData = requestCreateData;
        this.files = files;
        this.textFiles = textFiles;
        this.requestDynamicFields = dynamicFields;
    }

    /**
     * Reads the fields in exactly the order writeToParcel writes them, so a field added to one
     * method must go at the same position in the other.
     */
    protected Request(Parcel in) {
        id = in.readLong();
        idLabel = in.readString();
        subject = in.readString();
        description = in.readString();
        status = in.readString();
        statusName = in.readString();
        createdDate = in.readString();
        visitDate = in.readString();
        closed = in.readByte() != 0;
        // readValue pairs with writeValue, so a null rate (not rated yet) survives the round trip,
        // which readInt could not do.
        rate = (Integer) in.readValue(Integer.class.getClassLoader());
        price = in.readDouble();
        service = in.readParcelable(Service.class.getClassLoader());
        files = in.createTypedArrayList(AttachedFile.CREATOR);
        dynamicFields = in.createTypedArrayList(ObjectDynamicField.CREATOR);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(id);
        dest.writeString(idLabel);
        dest.writeString(subject);
        dest.writeString(description);
        dest.writeString(status);
        dest.writeString(statusName);
        dest.writeString(createdDate);
        dest.writeString(visitDate);
        // The boolean goes out as byte 1 or 0 and is read back with != 0.
        dest.writeByte((byte) (closed ? 1 : 0));
        dest.writeValue(rate);
        dest.writeDouble(price);
        dest.writeParcelable(service, flags);
        dest.writeTypedList(files);
        dest.writeTypedList(dynamicFields);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<Request> CREATOR = new Creator<Request>() {
        @Override
        public Request createFromParcel(Parcel in) {
            return new Request(in);
        }

        @Override
        public Request[] newArray(int size) {
            return new Request[size];
        }
    };

    public long getId() {
        return id;
    }

    public String getIdLabel() {
        // Falls back to the numeric id when the server sends no label: id 42 with no label gives
        // "№ 42".
        return idLabel != null ? idLabel : "№ " + id;
    }

    public String getSubject() {
        return subject;
    }

    public String getDescription() {
        return description;
    }

    public String getStatus() {
        return status;
    }

    public String getStatusName() {
        return statusName;
    }

    public String getCreatedDate() {
        return createdDate;
    }

    public String getVisitDate() {
        return visitDate;
    }

    public boolean isClosed() {
        return closed;
    }

    public Integer getRate() {
        return rate;
    }

    public double getPrice() {
        return price;
    }

    public Service getService() {
        return service;
    }

    public List<AttachedFile> getFiles() {
        return files;
    }

    public void setFiles(List<AttachedFile> files) {
        this.files = files;
    }

    public List<AttachedFile> getTextFiles() {
        return textFiles;
    }

    public ArrayList<Invoice> getInvoices() {
        return invoices;
    }

    public void setInvoices(ArrayList<Invoice> invoices) {
        this.invoices = invoices;
    }

    public RequestCreateData getRequestCreateData() {
        return requestCreateData;
    }

    /**
     * The photos picked for FILE dynamic fields, each marked with its field.
     */
    public List<AttachedFile> getDynamicPhotosToUpload() {
        // Always returns a new list, which is empty when the working fields were never filled.
        List<AttachedFile> photos = new ArrayList<>();
        if (requestDynamicFields != null) {
            for (ObjectDynamicField field : requestDynamicFields) {
                AttachedFile photo = field.getAttachedPhotoFile();
                if (photo != null && field.getDynamicField() != null && "FILE".equals(field.getDynamicField().getType())) {
                    // Marks the same AttachedFile object the field holds, so the flag can also be
                    // seen through the field itself.
                    photo.setDynamicImage(true);
                    photos.add(photo);
                }
            }
        }
        return photos;
    }

    public void processDynamicFields() {
        // Must run again after a parcel round trip, because requestDynamicFields is transient and
        // is not parceled while dynamicFields is.
        requestDynamicFields = ObjectDynamicField.process(dynamicFields);
    }

    public List<ObjectDynamicField> getRequestDynamicFields() {
        return requestDynamicFields;
    }
}
