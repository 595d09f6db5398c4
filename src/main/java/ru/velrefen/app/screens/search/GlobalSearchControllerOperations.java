/*
 * Controller contract for the global search screen, adding one search call on a query string.
 */
package ru.velrefen.app.screens.search;

import ru.velrefen.app.screens._base.controller.MVC;

public interface GlobalSearchControllerOperations<V extends GlobalSearchViewOperations> extends MVC.ControllerOperations<V> {
    void search(String query);
}
