/*
 * Wraps one AdvertCategory and is the element type of AdvertCategoriesResultResponse.
 */
package ru.velrefen.domain.models;

public class AdvertCategoryResponse {
    private AdvertCategory category;

    public AdvertCategory getCategory() {
        return category;
    }
}
