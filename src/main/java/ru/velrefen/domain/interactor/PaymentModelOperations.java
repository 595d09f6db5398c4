/*
 * Every method returns void and reports through a listener declared below plus an OnErrorListener
 * inherited from MVC.ModelOperations. List loads report a hasMore flag with each page, so callers
 * ask for the next page only while it is true.
 */
package ru.velrefen.domain.interactor;

import java.util.List;

import ru.velrefen.app.screens._base.controller.MVC;
import ru.velrefen.domain.models.Payment;
import ru.velrefen.domain.models.PaymentStatistics;
import ru.velrefen.domain.models.PersonalAccountReceipt;
import ru.velrefen.domain.models.QrPayment;
import ru.velrefen.domain.models.TurnoverStatement;

/**
 * Payments, receipts, statistics and operation history of a personal account, page by page.
 */
public interface PaymentModelOperations extends MVC.ModelOperations {

    void loadPayments(long personalAccountId, String serviceType, int page, int pageSize,
                      PaymentsListener paymentsListener, OnErrorListener onErrorListener);

    /**
     * Takes a list of service types, where loadPayments takes a single one, and shares
     * PaymentsListener with it.
     */
    void loadUtilitiesAndTicketsPayments(long personalAccountId, int page, int pageSize, List<String> serviceTypes,
                                         PaymentsListener paymentsListener, OnErrorListener onErrorListener);

    /**
     * Not tied to a personal account; only page and pageSize select the results.
     */
    void loadQrPayments(int page, int pageSize, QrPaymentsListener paymentsListener, OnErrorListener onErrorListener);

    void loadReceipts(long personalAccountId, String serviceType, int page, int pageSize,
                      ReceiptsListener receiptsListener, OnErrorListener onErrorListener);

    /**
     * Keyed by configuration item id rather than personal account id, and delivers one
     * PaymentStatistics with no paging.
     */
    void loadPaymentStatistics(long configurationItemId, PaymentStatisticsListener successListener,
                               OnErrorListener onErrorListener);

    /**
     * Takes a page but no page size, unlike the other list loads.
     */
    void loadOperationHistory(long personalAccountId, String debtType, int page,
                              OperationHistoryListener operationHistoryListener, OnErrorListener onErrorListener);

    interface PaymentsListener {
        void onPaymentsLoaded(List<Payment> payments, boolean hasMore);
    }

    interface QrPaymentsListener {
        void onPaymentsLoaded(List<QrPayment> payments, boolean hasMore);
    }

    interface ReceiptsListener {
        void onReceiptsLoaded(List<PersonalAccountReceipt> receipts, boolean hasMore);
    }

    interface PaymentStatisticsListener {
        void onPaymentStatisticsLoaded(PaymentStatistics paymentStatistics);
    }

    interface OperationHistoryListener {
        void onOperationHistoryLoaded(List<TurnoverStatement> statements, boolean hasMore);
    }
}
