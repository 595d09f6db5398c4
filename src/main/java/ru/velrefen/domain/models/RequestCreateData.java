package ru.velrefen.domain.models;

import java.util.List;

/**
 * The body of a new request: the service, the address, the text, the dynamic field values and the
 * chosen visit slot.
 */
public class RequestCreateData {
    private long serviceId;
    private long configurationItemId;
    private String subject;
    private String description;
    private List<NewDynamicField> dynamicFields;
    private DateRequest date;

    public RequestCreateData(long serviceId, long configurationItemId, String subject, String description,
                             List<NewDynamicField> dynamicFields, DateRequest date) {
        this.serviceId = serviceId;
        this.configurationItemId = configurationItemId;
        this.subject = subject;
        this.description = description;
        this.dynamicFields = dynamicFields;
        this.date = date;
    }

    public long getServiceId() {
        return serviceId;
    }

    public String getDescription() {
        return description;
    }

    public DateRequest getDate() {
        return date;
    }
}
