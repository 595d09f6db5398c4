/*
 * Holds the form state of a new pass request: service, subject, configuration item, visit dates,
 * visitors, transports and the request's dynamic fields. createDynamicFieldsFromService copies the
 * dynamic fields from the service, and other methods then sort, filter and validate them and
 * collect their photos for upload. The dates are linked, because setting the start date also moves
 * the end date to the same moment. The object is Parcelable, but only part of its state is
 * written, so dates and dynamic fields do not survive a parcel round trip.
 */
package ru.velrefen.domain.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;

public class NewKppRequestModel implements Parcelable {

    /**
     * These start empty so the add methods work at once; the Parcel constructor replaces them with
     * the lists read from the parcel.
     */
    private List<Visitor> visitors = new ArrayList<>();
    private List<Transport> transports = new ArrayList<>();

    /**
     * Does not run the no-argument constructor, so whenDate, fromDate, toDate and
     * requestDynamicFields all stay null after unparceling; the read order must match
     * writeToParcel.
     */
    protected NewKppRequestModel(Parcel in) {
        id = in.readLong();
        subject = in.readString();
        service = in.readParcelable(Service.class.getClassLoader());
        creationLoading = in.readByte() != 0;
        item = in.readParcelable(ConfigurationItem.class.getClassLoader());
        isReusablePassAllowed = in.readByte() != 0;
        visitors = in.createTypedArrayList(Visitor.CREATOR);
        transports = in.createTypedArrayList(Transport.CREATOR);
        isMultiUsed = in.readByte() != 0;
        isCarPassAllowed = in.readByte() != 0;
    }

    public static final Creator<NewKppRequestModel> CREATOR = new Creator<NewKppRequestModel>() {
        @Override
        public NewKppRequestModel createFromParcel(Parcel in) {
            return new NewKppRequestModel(in);
        }

        @Override
        public NewKppRequestModel[] newArray(int size) {
            return new NewKppRequestModel[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(id);
        dest.writeString(subject);
        dest.writeParcelable(service, flags);
        dest.writeByte((byte) (creationLoading ? 1 : 0));
        dest.writeParcelable(item, flags);
        dest.writeByte((byte) (isReusablePassAllowed ? 1 : 0));
        dest.writeTypedList(visitors);
        dest.writeTypedList(transports);
        dest.writeByte((byte) (isMultiUsed ? 1 : 0));
        dest.writeByte((byte) (isCarPassAllowed ? 1 : 0));
    }

    private boolean isReusablePassAllowed;
    private boolean isMultiUsed;
    private boolean isCarPassAllowed;
    private long id;
    private String subject;
    private Service service;
    private ConfigurationItem item;
    private Date whenDate;
    private Date fromDate;
    private Date toDate;
    private boolean creationLoading;

    /**
     * Gson reads and writes this list under the JSON name dynamicFields.
     */
    @SerializedName(value = "dynamicFields")
    // список пользовательских полей, созданный на основе полей услуги
    // при создании нового запроса
    private List<ObjectDynamicField> requestDynamicFields;

    public long getId() {
        return id;
    }
    
    public ConfigurationItem getItem() {
        return item;
    }

    public void setItem(ConfigurationItem item) {
        this.item = item;
    }

    public Long getServiceId() {
        return service == null ? null : service.getId();
    }

    /**
     * Creates an empty Service first if none exists; setServiceName and setPrice do the same, so
     * they can be called in any order.
     */
    public void setServiceId(Long serviceId) {
        if (service == null) service = new Service();
        service.setId(serviceId);
    }

    public String getServiceName() {
        return service == null ? null : service.getName();
    }

    public void setServiceName(String serviceName) {
        if (service == null) service = new Service();
        service.setName(serviceName);
    }

    public String getSubject() {
        return subject;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    /**
     * Walks the unsorted field list and keeps the attached photo of each field whose definition
     * type is exactly FILE. Fields without a definition, of another type or without an attachment
     * are skipped, and a null list gives an empty result.
     */
    public List<AttachedFile> getPhotosToUpload() {
        List<AttachedFile> photos = new ArrayList<>();

        if (requestDynamicFields != null) {
            for (int i = 0; i < requestDynamicFields.size(); i++) {

                ObjectDynamicField objectDynamicField = requestDynamicFields.get(i);

                DynamicField dynamicField = objectDynamicField.getDynamicField();
                if (dynamicField != null) {
                    String type = dynamicField.getType();

                    if (type != null && type.equals("FILE")) {

                        AttachedFile attachedPhotoFile = objectDynamicField.getAttachedPhotoFile();

                        if (attachedPhotoFile != null)
                            photos.add(attachedPhotoFile);
                    }
                }
            }
        }

        return photos;
    }

    public void setPrice(float price) {
        if (service == null)
            service = new Service();

        service.setPrice(price);
    }

    public boolean isCreationLoading() {
        return creationLoading;
    }

    public void setCreationLoading(boolean creationLoading) {
        this.creationLoading = creationLoading;
    }

    public Service getService() {
        return service;
    }

    public void setService(Service service) {
        this.service = service;
    }

    /**
     * Replaces any earlier request fields with the copy() of each non-null service field. With no
     * service or no fields the list becomes empty rather than null.
     */
    public void createDynamicFieldsFromService() {
        List<ObjectDynamicField> fields = new ArrayList<>();

        if (service != null) {

            List<ObjectDynamicField> serviceDynamicFields = service.getServiceDynamicFields();

            if (serviceDynamicFields != null) {
                for (ObjectDynamicField objectDynamicField : serviceDynamicFields) {
                    if (objectDynamicField != null)
                        fields.add(objectDynamicField.copy());
                }
            }
        }

        requestDynamicFields = fields;
    }

    /**
     * Sorts by field order first, then keeps only non-null fields for which needsShowOnTenantForm
     * is true.
     */
    public ArrayList<ObjectDynamicField> getVisibleObjectDynamicFields() {

        ArrayList<ObjectDynamicField> dynamicFields = new ArrayList<>();
        ArrayList<ObjectDynamicField> sortedDynamicFields = getSortedObjectDynamicFields();

        if (sortedDynamicFields != null) {
            for (int i = 0; i < sortedDynamicFields.size(); i++) {

                ObjectDynamicField objectDynamicField = sortedDynamicFields.get(i);

                if (objectDynamicField != null && objectDynamicField.needsShowOnTenantForm())
                    dynamicFields.add(objectDynamicField);
            }
        }

        return dynamicFields;
    }

    /**
     * Sorts a new list and leaves requestDynamicFields in its own order. A missing order counts as
     * -1, so such fields come first, and because the sort is stable, equal orders keep list order;
     * orders 3, null, 1 give null, 1, 3.
     */
    public ArrayList<ObjectDynamicField> getSortedObjectDynamicFields() {
        if (requestDynamicFields == null)
            return new ArrayList<>();

        ArrayList<ObjectDynamicField> dynamicFieldsToSort = new ArrayList<>(requestDynamicFields);

        Collections.sort(dynamicFieldsToSort, (first, second) -> {

            int firstOrder = (first.getFieldOrder() == null) ? -1 : first.getFieldOrder();
            int secondOrder = (second.getFieldOrder() == null) ? -1 : second.getFieldOrder();

            if (firstOrder > secondOrder) {
                return 1;
            } else if (firstOrder < secondOrder) {
                return -1;
            } else {
                return 0;
            }
        });

        return dynamicFieldsToSort;
    }

    /**
     * Calls validate() on every field before reading the combined isFieldValid result; a null list
     * counts as valid.
     */
    public boolean validateRequestDynamicFields() {

        if (requestDynamicFields != null) {
            for (int i = 0; i < requestDynamicFields.size(); i++)
                requestDynamicFields.get(i).validate();
        }

        return isRequestDynamicFieldsValid();
    }

    /**
     * Once one field fails, isValid stays false and the || short-circuits, so isFieldValid is not
     * called on later fields; a null or empty list counts as valid.
     */
    public boolean isRequestDynamicFieldsValid() {
        if (requestDynamicFields == null)
            return true;

        boolean isValid = true;

        for (int i = 0; i < requestDynamicFields.size(); i++) {

            ObjectDynamicField objectDynamicField = requestDynamicFields.get(i);

            if (!isValid || !objectDynamicField.isFieldValid())
                isValid = false;
        }

        return isValid;
    }

    public List<ObjectDynamicField> getRequestDynamicFields() {
        return requestDynamicFields;
    }

    /**
     * A new request is single use, with the visit date and start date set to now; since
     * setFromDate also sets the end date, toDate starts at now too.
     */
    public NewKppRequestModel() {
        Calendar todayCalendar = Calendar.getInstance();

        isMultiUsed = false;
        if (whenDate == null)
            setWhenDate(todayCalendar.getTime());
        if (fromDate == null)
            setFromDate(todayCalendar.getTime());
    }

    public Date getWhenDate() {
        return whenDate;
    }

    public Date getFromDate() {
        return fromDate;
    }

    public Date getToDate() {
        return toDate;
    }

    public void setWhenDate(Date whenDate) {
        this.whenDate = whenDate;
    }

    /**
     * The end date is reset to the same instant as the new start, as a separate Date, and cleared
     * when the start is null; setToDate must therefore come after setFromDate to keep a different
     * end.
     */
    public void setFromDate(Date fromDate) {
        this.fromDate = fromDate;

        if (fromDate == null)
            setToDate(null);
        else {
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(fromDate);
            setToDate(calendar.getTime());
        }
    }

    public void setToDate(Date toDate) {
        this.toDate = toDate;
    }

    public List<Visitor> getVisitors() {
        return visitors;
    }

    public void addVisitor(Visitor visitor) {
        visitors.add(visitor);
    }

    /**
     * True when at least one transport or one visitor has been added.
     */
    public boolean hasGuests() {
        return (getTransports() != null && !getTransports().isEmpty())
                || (getVisitors() != null && !getVisitors().isEmpty());
    }

    public List<Transport> getTransports() {
        return transports;
    }

    public void addTransport(Transport transport) {
        transports.add(transport);
    }

    public void setReusablePassAllowed(boolean reusablePassAllowed) {
        isReusablePassAllowed = reusablePassAllowed;
    }

    public boolean getReusablePassAllowed() {
        return this.isReusablePassAllowed;
    }

    public boolean getMultiUsed() {
        return isMultiUsed;
    }

    public void setMultiUsed(boolean multiUsed) {
        isMultiUsed = multiUsed;
    }

    public boolean getCarPassAllowed() {
        return isCarPassAllowed;
    }

    public void setCarPassAllowed(boolean carPassAllowed) {
        isCarPassAllowed = carPassAllowed;
    }
}
