/*
 * Loads payment lists, receipts, statistics and operation history by sending asynchronous Retrofit
 * requests through the shared API service from RetrofitManager, then passing each result to
 * listeners supplied by the caller. Every method follows the same path: it builds the call,
 * enqueues it, and then hands either the parsed body to the success listener or the ModelError to
 * the error listener. The class keeps no fields, so its methods can be called in any order and at
 * the same time.
 */
package ru.velrefen.data.models

import retrofit2.Call
import retrofit2.Response
import ru.velrefen.app.retrofit.RetrofitCallback
import ru.velrefen.app.retrofit.RetrofitManager
import ru.velrefen.app.screens._base.controller.MVC
import ru.velrefen.data.ModelError
import ru.velrefen.domain.interactor.PaymentModelOperations
import ru.velrefen.domain.models.PageInfo
import ru.velrefen.domain.models.Payment
import ru.velrefen.domain.models.PaymentStatistics
import ru.velrefen.domain.models.PersonalAccountReceipt
import ru.velrefen.domain.models.QrPayment
import ru.velrefen.domain.models.TurnoverStatement

class PaymentModel : PaymentModelOperations {
    override fun loadPayments(
        personalAccountId: Long,
        serviceType: String,
        page: Int,
        pageSize: Int,
        paymentsListener: PaymentModelOperations.PaymentsListener,
        onErrorListener: MVC.ModelOperations.OnErrorListener
    ) {
        // If getAPIService() returns null, the safe calls skip the request entirely, so neither
        // listener is called and the caller never gets a callback.
        RetrofitManager.getAPIService()
            ?.getPayments(personalAccountId, serviceType, page, pageSize)
            ?.enqueue(object : RetrofitCallback<PageInfo<Payment>>() {
                override fun onSuccess(call: Call<PageInfo<Payment>>, response: Response<PageInfo<Payment>>) {
                    // The success branch needs a body. A null body throws at the !! before the
                    // listener runs. The listener gets the items of one page and the flag that
                    // tells whether a further page can be requested.
                    response.body()!!.let {
                        paymentsListener.onPaymentsLoaded(it.results, it.isHasMore)
                    }
                }

                override fun onError(responseError: ModelError) {
                    onErrorListener.onError(responseError)
                }
            })
    }

    /**
     * The paging flow is the same as in loadPayments, but this method filters by a list of service
     * types instead of one. The service takes page and pageSize before the list, so the argument
     * order differs from this method's parameters.
     */
    override fun loadUtilitiesAndTicketsPayments(
        personalAccountId: Long,
        page: Int,
        pageSize: Int,
        serviceTypes: List<String>,
        paymentsListener: PaymentModelOperations.PaymentsListener,
        onErrorListener: MVC.ModelOperations.OnErrorListener
    ) {
        RetrofitManager.getAPIService()
            ?.getUtilitiesAndTicketsPayments(personalAccountId, page, pageSize, serviceTypes)
            ?.enqueue(object : RetrofitCallback<PageInfo<Payment>>() {
                override fun onSuccess(call: Call<PageInfo<Payment>>, response: Response<PageInfo<Payment>>) {
                    response.body()!!.let {
                        paymentsListener.onPaymentsLoaded(it.results, it.isHasMore)
                    }
                }

                override fun onError(responseError: ModelError) {
                    onErrorListener.onError(responseError)
                }
            })
    }

    /**
     * QR payments are not tied to a personal account, so only the paging arguments reach the
     * request.
     */
    override fun loadQrPayments(
        page: Int,
        pageSize: Int,
        paymentsListener: PaymentModelOperations.QrPaymentsListener,
        onErrorListener: MVC.ModelOperations.OnErrorListener
    ) {
        RetrofitManager.getAPIService()
            ?.getQrPayments(page, pageSize)
            ?.enqueue(object : RetrofitCallback<PageInfo<QrPayment>>() {
                override fun onSuccess(
                    call: Call<PageInfo<QrPayment>>,
                    response: Response<PageInfo<QrPayment>>
                ) {
                    response.body()!!.let {
                        paymentsListener.onPaymentsLoaded(it.results, it.isHasMore)
                    }
                }

                override fun onError(responseError: ModelError) {
                    onErrorListener.onError(responseError)
                }
            })
    }

    /**
     * Receipts use the same account, service type and paging filters as loadPayments, but they are
     * sent to a separate ReceiptsListener.
     */
    override fun loadReceipts(
        personalAccountId: Long,
        serviceType: String,
        page: Int,
        pageSize: Int,
        receiptsListener: PaymentModelOperations.ReceiptsListener,
        onErrorListener: MVC.ModelOperations.OnErrorListener
    ) {
        RetrofitManager.getAPIService()
            ?.getReceipts(personalAccountId, serviceType, page, pageSize)
            ?.enqueue(object : RetrofitCallback<PageInfo<PersonalAccountReceipt>>() {
                override fun onSuccess(
                    call: Call<PageInfo<PersonalAccountReceipt>>,
                    response: Response<PageInfo<PersonalAccountReceipt>>
                ) {
                    response.body()!!.let {
                        receiptsListener.onReceiptsLoaded(it.results, it.isHasMore)
                    }
                }

                override fun onError(responseError: ModelError) {
                    onErrorListener.onError(responseError)
                }
            })
    }

    /**
     * Statistics come back as one object for the configuration item, not as a page.
     */
    override fun loadPaymentStatistics(
        configurationItemId: Long,
        successListener: PaymentModelOperations.PaymentStatisticsListener,
        onErrorListener: MVC.ModelOperations.OnErrorListener
    ) {
        RetrofitManager.getAPIService()
            ?.getPaymentStatistics(configurationItemId)
            ?.enqueue(object : RetrofitCallback<PaymentStatistics>() {
                override fun onSuccess(
                    call: Call<PaymentStatistics>,
                    response: Response<PaymentStatistics>
                ) {
                    // The body is passed on as it is, with no !!, so the listener must handle a
                    // null statistics object.
                    successListener.onPaymentStatisticsLoaded(response.body())
                }

                override fun onError(responseError: ModelError) {
                    onErrorListener.onError(responseError)
                }
            })
    }

    /**
     * The page size is fixed at 10 here, so the caller controls only the page index. debtType goes
     * last in the service call even though it comes before page in this signature.
     */
    override fun loadOperationHistory(
        personalAccountId: Long,
        debtType: String,
        page: Int,
        operationHistoryListener: PaymentModelOperations.OperationHistoryListener,
        onErrorListener: MVC.ModelOperations.OnErrorListener
    ) {
        RetrofitManager.getAPIService()
            ?.getOperationHistory(personalAccountId, page, 10, debtType)
            ?.enqueue(object : RetrofitCallback<PageInfo<TurnoverStatement>>() {
                override fun onSuccess(
                    call: Call<PageInfo<TurnoverStatement>>,
                    response: Response<PageInfo<TurnoverStatement>>
                ) {
                    // This branch accepts a null body: it yields a null list and hasMore false.
                    // Null entries are dropped, so results [a, null, b] arrive as [a, b].
                    operationHistoryListener.onOperationHistoryLoaded(
                        response.body()?.results?.filterNotNull(), response.body()?.isHasMore ?: false)
                }

                override fun onError(responseError: ModelError) {
                    onErrorListener.onError(responseError)
                }
            })
    }
}
