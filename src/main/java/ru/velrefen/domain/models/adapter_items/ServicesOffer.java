package ru.velrefen.domain.models.adapter_items;

/**
 * The contract offer row under a category's services.
 */
public class ServicesOffer {
    private final String offerUrl;

    public ServicesOffer(String offerUrl) {
        this.offerUrl = offerUrl;
    }

    public String getOfferUrl() {
        return offerUrl;
    }
}
