package ru.velrefen.app.screens._base.controller;

import java.util.List;

import ru.velrefen.data.ModelError;

/**
 * Loads a list page by page (pages are numbered from 0) as the view asks for more: the view binds
 * its paginator when attached, and loadNextPage loads the page after the last one loaded until a
 * page says there are no more. Items of a page that comes after the view left are dropped, and
 * a new view starts again from the first page.
 */
public abstract class PaginationController<T, V extends PaginationController.PaginationViewOperations<T>> extends BaseController<V> {

    public static final int FIRST_PAGE = 0;

    public interface ItemsLoader<T> {
        void onItemsLoaded(List<T> items, boolean hasMore);
    }

    public interface PaginationViewOperations<T> extends MVC.ViewOperations {
        void bindPagination();

        void unbindPagination();

        void addItems(List<T> items);

        void clearItems();

        void showPaginationLoading();

        void hidePaginationLoading();
    }

    private int nextPage = FIRST_PAGE;
    private boolean pageLoading;
    private boolean allPagesLoaded;
    /**
     * Bumped by reloadPages, so an answer for a page of the previous round is dropped.
     */
    private int round;

    public abstract void loadPage(int page, ItemsLoader<T> loader);

    @Override
    public void onTakeView(V view, boolean restored) {
        super.onTakeView(view, restored);
        reloadPages();
    }

    @Override
    public void onLossView() {
        if (isViewAttached()) {
            getView().unbindPagination();
        }
        super.onLossView();
    }

    /**
     * True while the first page is asked for or delivered.
     */
    public boolean isFirstPage() {
        return nextPage == FIRST_PAGE;
    }

    public boolean isPageLoading() {
        return pageLoading;
    }

    public boolean allPagesLoaded() {
        return allPagesLoaded;
    }

    /**
     * Forgets the pages loaded and loads the list again from the first page.
     */
    public void reloadPages() {
        round++;
        nextPage = FIRST_PAGE;
        pageLoading = false;
        allPagesLoaded = false;
        if (isViewAttached()) {
            getView().unbindPagination();
            getView().clearItems();
            // Binding asks for the first page.
            getView().bindPagination();
        }
    }

    /**
     * A page that failed may be asked for again.
     */
    @Override
    public void onLoadingError(ModelError error) {
        pageLoading = false;
        super.onLoadingError(error);
    }

    public void loadNextPage() {
        if (pageLoading || allPagesLoaded) {
            return;
        }
        pageLoading = true;
        int pageRound = round;
        loadPage(nextPage, (items, hasMore) -> {
            if (pageRound != round) {
                return;
            }
            pageLoading = false;
            allPagesLoaded = !hasMore;
            if (isViewAttached()) {
                getView().addItems(items);
                if (hasMore) {
                    getView().showPaginationLoading();
                } else {
                    getView().hidePaginationLoading();
                }
            }
            nextPage++;
        });
    }
}
