/*
 * Plugs adverts into the shared global search flow by supplying a new AdvertsSearchModel as the
 * search model. Everything else is inherited from GlobalSearchController.
 */
package ru.velrefen.app.screens.adverts.search;

import ru.velrefen.app.screens._base.controller.GlobalSearchController;
import ru.velrefen.app.screens.search.GlobalSearchViewOperations;
import ru.velrefen.data.models.AdvertsSearchModel;
import ru.velrefen.domain.interactor.SearchModelOperations;

class AdvertsSearchController<V extends GlobalSearchViewOperations> extends GlobalSearchController<V> {

    @Override
    public SearchModelOperations getSearchModel() {
        return new AdvertsSearchModel();
    }
}
