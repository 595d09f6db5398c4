package ru.velrefen.domain.models;

import java.util.List;

/**
 * What the company tells about a house: its address, its managing company and its documents.
 */
public class HouseInfo {
    private long id;
    private String address;
    private String company;
    private List<Document> documents;

    public long getId() {
        return id;
    }

    public String getAddress() {
        return address;
    }

    public String getCompany() {
        return company;
    }

    public List<Document> getDocuments() {
        return documents;
    }
}
