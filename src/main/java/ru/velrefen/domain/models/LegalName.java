/*
 * Holds one string, companyLegalName, readable only through its getter.
 */
package ru.velrefen.domain.models;

public class LegalName {
    private String companyLegalName;

    public String getCompanyLegalName() {
        return companyLegalName;
    }
}
