/*
 * Runs the user-profile server calls, each one asynchronous and reported through listeners rather
 * than return values. Each method builds a request from its arguments and enqueues it on the
 * service from RetrofitManager.getAPIService(). An anonymous RetrofitCallback then hands the
 * outcome to the caller's success listener, as a parsed body or a bare signal. It forwards the
 * ModelError to the OnErrorListener unchanged. The class keeps no fields, so calls share no state
 * and need no set order.
 */
package ru.velrefen.data.models

import okhttp3.ResponseBody

import retrofit2.Call
import retrofit2.Response

import ru.velrefen.app.retrofit.RetrofitCallback
import ru.velrefen.app.retrofit.RetrofitManager
import ru.velrefen.app.screens._base.controller.MVC
import ru.velrefen.data.ModelError
import ru.velrefen.domain.interactor.UserModelOperations
import ru.velrefen.domain.models.Document
import ru.velrefen.domain.models.PageInfo
import ru.velrefen.domain.models.VerificationData
import ru.velrefen.domain.models.request.EmailRequest
import ru.velrefen.domain.models.request.EsiaAuthRequest
import ru.velrefen.domain.models.request.UpdatePhoneRequest
import ru.velrefen.domain.models.request.UpdateUserNameRequest
import ru.velrefen.domain.models.user.DeviceAddress
import ru.velrefen.domain.models.user.User
import ru.velrefen.domain.models.user.UserInfo

class UserModel : UserModelOperations {
    override fun getUserInfo(userInfoListener: UserModelOperations.UserInfoListener, onErrorListener: MVC.ModelOperations.OnErrorListener) {
        // With safe calls on getAPIService() and getUser(), a null anywhere in the chain means
        // nothing is enqueued, and neither listener is ever called.
        RetrofitManager.getAPIService()?.getUser()?.enqueue(object : RetrofitCallback<UserInfo>() {
            override fun onSuccess(call: Call<UserInfo>?, response: Response<UserInfo>?) {
                // response?.body() is passed through as is, so the listener can receive null when
                // there is no response or no body.
                userInfoListener.onUserInfoLoaded(response?.body())
            }

            // This override takes a nullable ModelError, unlike most of the others here, so the
            // error listener may be handed null.
            override fun onError(responseError: ModelError?) {
                onErrorListener.onError(responseError)
            }
        })
    }

    /**
     * Sends deviceAddress for the given id; the listener gets the User the server returns, or null
     * if the body is absent.
     */
    override fun saveUserInfo(id: Long, deviceAddress: DeviceAddress, saveInfoListener: UserModelOperations.SaveInfoListener, onErrorListener: MVC.ModelOperations.OnErrorListener) {
        RetrofitManager.getAPIService()?.saveUserInfo(id, deviceAddress)?.enqueue(object : RetrofitCallback<User>() {
            override fun onSuccess(call: Call<User>?, response: Response<User>?) {
                saveInfoListener.onInfoSaved(response?.body())
            }

            override fun onError(responseError: ModelError) {
                onErrorListener.onError(responseError)
            }
        })
    }

    override fun updateUserName(user: User, listener: UserModelOperations.ActionSuccessListener, onErrorListener: MVC.ModelOperations.OnErrorListener) {
        // Only firstName, middleName and lastName of user go into the request; other User fields
        // are not sent.
        RetrofitManager.getAPIService()?.updateUserName(UpdateUserNameRequest(user.firstName, user.middleName, user.lastName))?.
                enqueue(object : RetrofitCallback<ResponseBody>() {
            // The ResponseBody is never read; success carries no data, only the onSuccessed()
            // signal.
            override fun onSuccess(call: Call<ResponseBody>?, response: Response<ResponseBody>?) {
                listener.onSuccessed()
            }

            override fun onError(responseError: ModelError) {
                onErrorListener.onError(responseError)
            }
        })
    }

    override fun updatePhone(phone: String, listener: UserModelOperations.ActionSuccessListener, onErrorListener: MVC.ModelOperations.OnErrorListener) {
        // Here getAPIService() is unwrapped with !!, so a null service throws NullPointerException
        // in the caller's thread before any listener is involved.
        RetrofitManager.getAPIService()!!.updatePhone(UpdatePhoneRequest(phone)).enqueue(object : RetrofitCallback<ResponseBody>() {
            override fun onSuccess(call: Call<ResponseBody>?, response: Response<ResponseBody>?) {
                listener.onSuccessed()
            }

            override fun onError(responseError: ModelError) {
                onErrorListener.onError(responseError)
            }
        })
    }

    /**
     * The address is sent exactly as passed; no format check happens at this layer.
     */
    override fun updateEmail(email: String, listener: UserModelOperations.ActionSuccessListener, onErrorListener: MVC.ModelOperations.OnErrorListener) {
        RetrofitManager.getAPIService()!!.updateEmail(EmailRequest(email)).enqueue(object : RetrofitCallback<ResponseBody>() {
            override fun onSuccess(call: Call<ResponseBody>?, response: Response<ResponseBody>?) {
                listener.onSuccessed()
            }

            override fun onError(responseError: ModelError) {
                onErrorListener.onError(responseError)
            }
        })
    }

    override fun cancelUnapprovedEmail(user: User, listener: UserModelOperations.ActionSuccessListener, onErrorListener: MVC.ModelOperations.OnErrorListener) {
        // Needs user.newNotConfirmedEmail to be set, because the !! throws before the request is
        // built otherwise. The pending address is what is sent to cancel that change.
        RetrofitManager.getAPIService()!!.cancelUpdateEmail(EmailRequest(user.newNotConfirmedEmail!!)).enqueue(object : RetrofitCallback<ResponseBody>() {
            override fun onSuccess(call: Call<ResponseBody>?, response: Response<ResponseBody>?) {
                listener.onSuccessed()
            }

            override fun onError(responseError: ModelError) {
                onErrorListener.onError(responseError)
            }
        })
    }

    override fun getUserFiles(page: Int, size: Int, userFilesListener: UserModelOperations.UserFilesListener, onErrorListener: MVC.ModelOperations.OnErrorListener) {
        // Passes null as the first argument, so only page and size shape this request; both are
        // forwarded unchanged.
        RetrofitManager.getAPIService()!!.getUserFiles(null, page, size)
                .enqueue(object : RetrofitCallback<PageInfo<Document>>() {
                    override fun onSuccess(call: Call<PageInfo<Document>>?, response: Response<PageInfo<Document>>?) {
                        // The page is split into its results list and isHasMore flag. A caller can
                        // use the flag to decide whether to ask for another page. The !! on body()
                        // throws inside the callback if the body is missing.
                        userFilesListener.onUserFilesLoaded(response?.body()!!.results, response.body()!!.isHasMore)
                    }

                    override fun onError(responseError: ModelError) {
                        onErrorListener.onError(responseError)
                    }
                })
    }

    /**
     * verificationData is sent as given; the listener only learns that the call finished
     * successfully, with no payload.
     */
    override fun autoVerification(verificationData: VerificationData, verificationListener: UserModelOperations.VerificationListener, onErrorListener: MVC.ModelOperations.OnErrorListener) {
        RetrofitManager.getAPIService()!!.autoVerification(verificationData)
                .enqueue(object : RetrofitCallback<ResponseBody>() {
                    override fun onSuccess(call: Call<ResponseBody>?, response: Response<ResponseBody>?) {
                        verificationListener.onVerificationChecked()
                    }

                    override fun onError(responseError: ModelError) {
                        onErrorListener.onError(responseError)
                    }
                })
    }

    /**
     * No arguments are sent, so the server acts on whatever account the API session identifies.
     */
    override fun deleteProfile(deleteProfileListener: UserModelOperations.OnDeleteProfileListener, onErrorListener: MVC.ModelOperations.OnErrorListener) {
        RetrofitManager.getAPIService()?.deleteProfile()?.enqueue(object : RetrofitCallback<ResponseBody>(){
            override fun onSuccess(call: Call<ResponseBody>?, response: Response<ResponseBody>?) {
                deleteProfileListener.onDeleteProfile()
            }

            override fun onError(responseError: ModelError) {
                onErrorListener.onError(responseError)
            }
        })
    }

    /**
     * code and redirectedUrl are packed together into one EsiaAuthRequest and sent as passed.
     */
    override fun bindEsia(code: String, redirectedUrl: String, onEsiaBindListener: UserModelOperations.OnEsiaBindListener, onErrorListener: MVC.ModelOperations.OnErrorListener) {
        RetrofitManager.getAPIService()?.bindEsia(EsiaAuthRequest(code, redirectedUrl))?.enqueue(object : RetrofitCallback<ResponseBody>(){
            override fun onSuccess(call: Call<ResponseBody>?, response: Response<ResponseBody>?) {
                onEsiaBindListener.onEsiaBound()
            }

            // Like getUserInfo, this takes a nullable ModelError and forwards it unchanged.
            override fun onError(responseError: ModelError?) {
                onErrorListener.onError(responseError)
            }
        })
    }

    override fun unbindEsia(onEsiaUnBindListener: UserModelOperations.OnEsiaUnBindListener, onErrorListener: MVC.ModelOperations.OnErrorListener) {
        // Uses the same safe-call chain as getUserInfo, so with no API service the unbind is
        // silently skipped.
        RetrofitManager.getAPIService()?.unbindEsia()?.enqueue(object : RetrofitCallback<ResponseBody>(){
            override fun onSuccess(call: Call<ResponseBody>?, response: Response<ResponseBody>?) {
                onEsiaUnBindListener.onEsiaUnbound()
            }

            override fun onError(responseError: ModelError?) {
                onErrorListener.onError(responseError)
            }
        })
    }
}
