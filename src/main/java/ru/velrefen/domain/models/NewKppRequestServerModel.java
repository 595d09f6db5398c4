/*
 * Turns a filled-in pass request model into the shape sent to the server. Objects become ids,
 * dynamic fields become NewDynamicField entries and dates become server-formatted strings. Each
 * visitor and transport becomes one guest entry. The constructor does all the work, and it also
 * clears dates on the model it is given.
 */
package ru.velrefen.domain.models;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import ru.velrefen.helpers.DatesHelper;

public class NewKppRequestServerModel {

    private Long serviceId;
    private String subject;
    private Long itemId;
    private List<NewDynamicField> dynamicFields;
    private String visitStartDate;
    private String visitEndDate;
    private List<KppGuestsData> guests = new ArrayList<>();

    public NewKppRequestServerModel(NewKppRequestModel model) {
        serviceId = model.getServiceId();
        // A null or empty subject falls back to the service name.
        if (TextUtils.isEmpty(model.getSubject()))
            subject = model.getServiceName();
        else
            subject = model.getSubject();

        if (model.getItem() != null)
            itemId = model.getItem().getId();

        List<NewDynamicField> dynamicFields = new ArrayList<>();
        List<ObjectDynamicField> objectDynamicFields = model.getRequestDynamicFields();

        if (objectDynamicFields != null) {
            for (int i = 0; i < objectDynamicFields.size(); i++) {
                dynamicFields.add(new NewDynamicField(objectDynamicFields.get(i)));
            }
        }

        this.dynamicFields = dynamicFields;


        // Changes the passed model: a multi-use request drops its single visit date and a
        // single-use one drops its range, so the caller's model loses those dates after
        // conversion.
        if (model.getMultiUsed()) {
            model.setWhenDate(null);
        }
        else {
            model.setFromDate(null);
            model.setToDate(null);
        }

        // Start is the range start if there is one, else the single visit date; end is set only
        // for a range, so a single visit on date W gives start W and a null end.
        if (model.getFromDate() != null)
            setVisitStartDate(model.getFromDate());
        else setVisitStartDate(model.getWhenDate());

        if (model.getToDate() != null)
            setVisitEndDate(model.getToDate());

        // Transports are added before visitors, so car guests always precede human guests in the
        // list.
        List<Transport> incomingTransports = model.getTransports();
        if (incomingTransports != null) {
            for (Transport transport : incomingTransports)
                guests.add(new KppGuestsData(transport));
        }

        List<Visitor> visitors = model.getVisitors();
        if (visitors != null) {
            for (Visitor visitor : visitors)
                guests.add(new KppGuestsData(visitor));
        }
    }

    public String getVisitStartDate() {
        return visitStartDate;
    }

    /**
     * Stores the Date as formatted by DatesHelper; the String overload further down stores its
     * value unchanged.
     */
    public void setVisitStartDate(Date startVisitDate) {
        this.visitStartDate = DatesHelper.getFormattedServerDate(startVisitDate);
    }

    public String getVisitEndDate() {
        return visitEndDate;
    }

    public void setVisitEndDate(Date endVisitDate) {
        this.visitEndDate = DatesHelper.getFormattedServerDate(endVisitDate);
    }

    public List<KppGuestsData> getGuests() {
        return guests;
    }

    public String getSubject() {
        return subject;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public Long getServiceId() {
        return serviceId;
    }

    public void setServiceId(Long id) {
        this.serviceId = id;
    }

    public Long getItemId() {
        return itemId;
    }

    public void setItemId(Long itemId) {
        this.itemId = itemId;
    }

    public List<NewDynamicField> getDynamicFields() {
        return dynamicFields;
    }

    public void setDynamicFields(List<NewDynamicField> dynamicFields) {
        this.dynamicFields = dynamicFields;
    }

    public void setVisitStartDate(String visitStartDate) {
        this.visitStartDate = visitStartDate;
    }

    public void setVisitEndDate(String visitEndDate) {
        this.visitEndDate = visitEndDate;
    }

    public void setGuests(List<KppGuestsData> guests) {
        this.guests = guests;
    }
}
