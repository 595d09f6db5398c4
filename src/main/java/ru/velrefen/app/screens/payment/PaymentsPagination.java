package ru.velrefen.app.screens.payment;

/**
 * The paging calls the payments screen makes on its controller; PaginationController answers them.
 */
public interface PaymentsPagination {

    void loadNextPage();

    boolean isPageLoading();

    boolean allPagesLoaded();
}
