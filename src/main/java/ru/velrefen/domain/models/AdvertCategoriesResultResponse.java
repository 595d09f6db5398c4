/*
 * Wraps the results list of category responses, each of which wraps one AdvertCategory.
 */
package ru.velrefen.domain.models;

import java.util.List;

public class AdvertCategoriesResultResponse {
    private List<AdvertCategoryResponse> results;

    public List<AdvertCategoryResponse> getResults() {
        return results;
    }
}
