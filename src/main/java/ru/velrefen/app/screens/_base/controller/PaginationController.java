package ru.velrefen.app.screens._base.controller;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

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
    private int askedPage = FIRST_PAGE;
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
        if (view instanceof LifecycleOwner && ((LifecycleOwner) view).getLifecycle().getCurrentState() == Lifecycle.State.INITIALIZED) {
            // A screen takes its controller in onCreate before it has made its lists: the first
            // load waits until the screen is created.
            ((LifecycleOwner) view).getLifecycle().addObserver((LifecycleEventObserver) (owner, event) -> {
                if (event == Lifecycle.Event.ON_CREATE) {
                    reloadPages();
                }
            });
        } else {
            reloadPages();
        }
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
        return askedPage == FIRST_PAGE;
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
        askedPage = FIRST_PAGE;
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
        askedPage = nextPage;
        int pageRound = round;
        loadPage(nextPage, (items, hasMore) -> {
            if (pageRound != round) {
                return;
            }
            pageLoading = false;
            allPagesLoaded = !hasMore;
            // Counted before the view adds the items: its paginator may ask for the next page as
            // they go in.
            nextPage++;
            if (isViewAttached()) {
                getView().addItems(items);
                if (hasMore) {
                    getView().showPaginationLoading();
                } else {
                    getView().hidePaginationLoading();
                }
            }
        });
    }
}
