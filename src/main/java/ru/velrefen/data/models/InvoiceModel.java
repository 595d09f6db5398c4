/*
 * Wraps the invoice endpoints: a paged billing list, a single billing, the count of invoices
 * waiting for payment, and rejecting an invoice. Each method enqueues one call and hands the
 * decoded body, or part of it, to its listener. ModelErrors go to the error listener untouched.
 */
package ru.velrefen.data.models;

import retrofit2.Call;
import retrofit2.Response;

import ru.velrefen.app.retrofit.RetrofitCallback;
import ru.velrefen.app.retrofit.RetrofitManager;
import ru.velrefen.app.screens._base.controller.MVC;
import ru.velrefen.data.ModelError;
import ru.velrefen.domain.interactor.InvoiceModelOperations;
import ru.velrefen.domain.models.Invoice;
import ru.velrefen.domain.models.PageInfo;

public class InvoiceModel implements InvoiceModelOperations {

    /**
     * page and size go to the server unchanged. The listener receives the page's results and its
     * hasMore flag, both read from the same PageInfo body.
     */
    @Override
    public void getBillings(int page, int size, BillingsListener billingsListener, MVC.ModelOperations.OnErrorListener onErrorListener) {
        RetrofitManager.getAPIService().getBillings(page, size).enqueue(new RetrofitCallback<PageInfo<Invoice>>() {
            @Override
            public void onSuccess(Call<PageInfo<Invoice>> call, Response<PageInfo<Invoice>> response) {
                billingsListener.onBillingsLoaded(response.body().getResults(), response.body().isHasMore());
            }

            @Override
            public void onError(ModelError error) {
                onErrorListener.onError(error);
            }
        });
    }

    /**
     * Forwards the Invoice body for the given id unchanged, null included.
     */
    @Override
    public void getBillingInfo(long id, BillingListener billingListener, MVC.ModelOperations.OnErrorListener onErrorListener) {
        RetrofitManager.getAPIService().getBilling(id).enqueue(new RetrofitCallback<Invoice>() {
            @Override
            public void onSuccess(Call<Invoice> call, Response<Invoice> response) {
                billingListener.onBillingLoaded(response.body());
            }

            @Override
            public void onError(ModelError error) {
                onErrorListener.onError(error);
            }
        });
    }

    /**
     * Only the count field of the CountInfo body reaches the listener.
     */
    @Override
    public void getPaymentWaitingCount(final InvoicesCountListener invoicesCountListener, MVC.ModelOperations.OnErrorListener onErrorListener) {
        RetrofitManager.getAPIService().getPaymentWaitingCount().enqueue(new RetrofitCallback<CountInfo>() {

            @Override
            public void onSuccess(Call<CountInfo> call, Response<CountInfo> response) {
                invoicesCountListener.onInvoicesCountLoaded(response.body().getCount());
            }

            @Override
            public void onError(ModelError error) {
                onErrorListener.onError(error);
            }
        });
    }

    /**
     * The listener receives the Invoice that the server returns for the rejected billing, not just
     * a success signal.
     */
    @Override
    public void reject(long billingId, RejectInvoiceListener rejectInvoiceListener, MVC.ModelOperations.OnErrorListener onErrorListener) {
        RetrofitManager.getAPIService().rejectInvoice(billingId).enqueue(new RetrofitCallback<Invoice>() {
            @Override
            public void onSuccess(Call<Invoice> call, Response<Invoice> response) {
                rejectInvoiceListener.onInvoiceRejected(response.body());
            }

            @Override
            public void onError(ModelError error) {
                onErrorListener.onError(error);
            }
        });
    }
}
