/*
 * Changes how receipts are delivered for a personal account and resends receipts by email, sending
 * asynchronous Retrofit requests and reporting results through Kotlin lambdas instead of listener
 * interfaces. Each method enqueues one call and forwards its outcome to its onSuccess or onError
 * lambda.
 */
package ru.velrefen.data.models

import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.Response
import ru.velrefen.app.retrofit.RetrofitCallback
import ru.velrefen.app.retrofit.RetrofitManager
import ru.velrefen.data.ModelError
import ru.velrefen.domain.interactor.PersonalProfileModelOperations
import ru.velrefen.domain.models.PersonalAccount
import ru.velrefen.domain.models.request.EmailRequest
import ru.velrefen.domain.models.request.SetReceiveTypeForReceiptsRequest

class PersonalProfileModel : PersonalProfileModelOperations {
    override fun setReceiveTypeForReceipts(
        personalAccountId: Long,
        receiveByMail: Boolean,
        email: String?,
        onSuccess: (PersonalAccount) -> Unit,
        onError: (ModelError) -> Unit
    ) {
        // Unlike PaymentModel, this asserts that the API service exists, so a null service throws
        // right away in the caller's thread and neither lambda runs. The email may be null and is
        // sent unchanged next to the receiveByMail flag.
        RetrofitManager.getAPIService()!!.setReceiveTypeForReceipts(
            personalAccountId,
            SetReceiveTypeForReceiptsRequest(email, receiveByMail)
        ).enqueue(object : RetrofitCallback<PersonalAccount>() {
            override fun onSuccess(
                call: Call<PersonalAccount>,
                response: Response<PersonalAccount>
            ) {
                // The updated PersonalAccount from the server goes to the caller. A missing body
                // throws at the !!.
                onSuccess.invoke(response.body()!!)
            }

            override fun onError(responseError: ModelError) {
                onError.invoke(responseError)
            }
        })
    }

    override fun resendEmailForReceipts(
        personalAccountId: Long,
        email: String,
        onSuccess: () -> Unit,
        onError: (ModelError) -> Unit
    ) {
        // The response is typed as a raw ResponseBody, so its content is never parsed.
        RetrofitManager.getAPIService()!!.resendEmailForReceipts(
            personalAccountId,
            EmailRequest(email)
        ).enqueue(object : RetrofitCallback<ResponseBody>() {
            override fun onSuccess(
                call: Call<ResponseBody>,
                response: Response<ResponseBody>
            ) {
                // Success only signals that the request completed, so no data is passed on.
                onSuccess.invoke()
            }

            override fun onError(responseError: ModelError) {
                onError.invoke(responseError)
            }
        })
    }
}
