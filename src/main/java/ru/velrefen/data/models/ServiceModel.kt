/*
 * Loads service data from a Retrofit API service and hands each result to a listener, and sends
 * user reviews with attached photos. Every method asks RetrofitManager for the API service and
 * enqueues one asynchronous call. The RetrofitCallback subclass either passes the response body to
 * the matching listener or forwards a ModelError to onErrorListener. When getAPIService() returns
 * null, nothing is enqueued and neither listener is called. For reviews, addReview re-encodes each
 * photo on a background task and writes it to a cache file as a multipart part, and only when all
 * expected parts exist does it call sendReview to post them with the review data.
 */
package ru.velrefen.data.models

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.os.AsyncTask
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.io.IOException
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody
import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.Response
import ru.velrefen.App
import ru.velrefen.R
import ru.velrefen.app.retrofit.RetrofitCallback
import ru.velrefen.app.retrofit.RetrofitManager
import ru.velrefen.app.screens._base.controller.MVC
import ru.velrefen.data.ModelError
import ru.velrefen.domain.interactor.ServiceModelOperations
import ru.velrefen.domain.models.AttachedFile
import ru.velrefen.domain.models.ConfigurationItem
import ru.velrefen.domain.models.DatesTimeSlot
import ru.velrefen.domain.models.PopularService
import ru.velrefen.domain.models.ReviewData
import ru.velrefen.domain.models.Service
import ru.velrefen.domain.models.request.FilterTimeSlot

/**
 * Holds no state of its own, so each call works independently, and results arrive later on the
 * callbacks rather than as return values.
 */
class ServiceModel: ServiceModelOperations {
    override fun getTimeSlots(serviceId: Long?, from: String, to: String, timeSlotListener: ServiceModelOperations.TimeSlotListener, onErrorListener: MVC.ModelOperations.OnErrorListener) {
        // The nullable serviceId is forced with !!, so a null id throws NullPointerException here
        // before any request is made, then the non-null overload below does the work.
        getTimeSlots(serviceId!!, from, to, timeSlotListener, onErrorListener)
    }

    /**
     * Wraps from and to in a FilterTimeSlot as the request filter; apply runs even when the call
     * is null, and this?.enqueue then does nothing.
     */
    fun getTimeSlots(serviceId: Long, from: String, to: String, timeSlotListener: ServiceModelOperations.TimeSlotListener, onErrorListener: MVC.ModelOperations.OnErrorListener) {
        RetrofitManager.getAPIService()?.getTimeSlots(serviceId, FilterTimeSlot(from, to)).apply {
            this?.enqueue(object : RetrofitCallback<List<DatesTimeSlot>>() {
                override fun onSuccess(call: Call<List<DatesTimeSlot>>?, response: Response<List<DatesTimeSlot>>?) {
                    // A successful response with a null body calls neither listener, so the caller
                    // gets no callback at all; the same holds in the other onSuccess handlers that
                    // use body()?.let.
                    response?.body()?.let {
                        timeSlotListener.onTimeSlotLoaded(it)
                    }
                }

                override fun onError(responseError: ModelError?) {
                    onErrorListener.onError(responseError)
                }


            })
        }
    }

    override fun getPopularServices(popularServicesListener: ServiceModelOperations.PopularServicesListener, onErrorListener: MVC.ModelOperations.OnErrorListener) {
        RetrofitManager.getAPIService()?.popularServices()?.apply {
            this?.enqueue(object : RetrofitCallback<List<Service>>() {
                override fun onSuccess(call: Call<List<Service>>, response: Response<List<Service>>?) {
                    response?.body()?.let {
                        // The converted list is built, but the listener receives the original services
                        val popularServices = mutableListOf<PopularService>()
                        // Null entries in the returned list are skipped, so popularServices can be
                        // shorter than the response.
                        for (i in it.indices) {
                            if (it[i] != null) {
                                popularServices.add(PopularService.fromService(it[i]!!))
                            }
                        }
                        popularServicesListener.onPopularServicesLoaded(it)
                    }
                }

                override fun onError(responseError: ModelError) {
                    onErrorListener.onError(responseError)
                }
            })
        }
    }

    override fun getServicesForUtilities(servicesListener: ServiceModelOperations.ServicesListener, onErrorListener: MVC.ModelOperations.OnErrorListener) {
        RetrofitManager.getAPIService()
            ?.servicesForUtilities()
            ?.apply {
                this?.enqueue(object : RetrofitCallback<Service>() {
                    override fun onSuccess(call: Call<Service>?, response: Response<Service>?) {
                        response?.body()?.let {
                            servicesListener.onServicesLoaded(it)
                        }
                    }

                    override fun onError(responseError: ModelError) {
                        onErrorListener.onError(responseError)
                    }
                })
            }
    }

    override fun getServices(clientId: Long, servicesListener: ServiceModelOperations.ServicesListener, onErrorListener: MVC.ModelOperations.OnErrorListener) {
        RetrofitManager.getAPIService()
            ?.services(clientId)
            ?.apply {
                this?.enqueue(object : RetrofitCallback<Service>() {
                    override fun onSuccess(call: Call<Service>?, response: Response<Service>?) {
                        // Copies each top-level category's tilesView onto every child under it,
                        // reaching exactly two levels below the root. For example, root → category
                        // A (tilesView = x) → services s1, s2 leaves s1 and s2 with x. Null child
                        // lists and null entries are skipped.
                        response?.body()?.let { service ->
                            service.children?.filterNotNull()?.forEach { parentCategory ->
                                parentCategory.children?.filterNotNull()?.forEach {
                                    it.tilesView = parentCategory.tilesView
                                }
                            }
                            servicesListener.onServicesLoaded(service)
                        }
                    }

                    override fun onError(responseError: ModelError) {
                        onErrorListener.onError(responseError)
                    }
                })
            }
    }


    override fun getServices(clientId: Long, categoryId: Long, servicesListener: ServiceModelOperations.ServicesListener, onErrorListener: MVC.ModelOperations.OnErrorListener) {
        RetrofitManager.getAPIService()
            ?.services(clientId, categoryId)
            ?.apply {
                this?.enqueue(object : RetrofitCallback<Service>() {
                    override fun onSuccess(call: Call<Service>?, response: Response<Service>?) {
                        response?.body()?.let {
                            servicesListener.onServicesLoaded(it)
                        }
                    }

                    override fun onError(responseError: ModelError) {
                        onErrorListener.onError(responseError)
                    }
                })
            }
    }

    override fun getServiceFullInfo(serviceId: Long, serviceFullInfoListener: ServiceModelOperations.ServiceFullInfoListener, onErrorListener: MVC.ModelOperations.OnErrorListener) {
        RetrofitManager.getAPIService()?.service(serviceId).apply {
            this?.enqueue(object : RetrofitCallback<Service>() {
                override fun onSuccess(call: Call<Service>?, response: Response<Service>?) {
                    response?.body()?.let {
                        // The body is passed through processDynamicFields before the listener
                        // receives it, so the listener sees the processed object.
                        it.processDynamicFields()
                        serviceFullInfoListener.onServiceFullInfoLoaded(it)
                    }
                }

                override fun onError(responseError: ModelError) {
                    onErrorListener.onError(responseError)
                }
            })
        }
    }

    override fun getSystemServiceInfo(serviceName: String, serviceListener: ServiceModelOperations.ServiceListener, onErrorListener: MVC.ModelOperations.OnErrorListener) {
        RetrofitManager.getAPIService()
            ?.systemServiceInfo(serviceName)
            ?.apply {
                this?.enqueue(object : RetrofitCallback<Service>() {
                    override fun onSuccess(call: Call<Service>?, response: Response<Service>?) {
                        response?.body()?.let {
                            serviceListener.onServiceLoaded(it)
                        }
                    }

                    override fun onError(responseError: ModelError) {
                        onErrorListener.onError(responseError)
                    }
                })
            }
    }

    override fun getConnectedConfigurationItem(serviceId: Long, listener: ServiceModelOperations.ConnectedConfigurationItemListener, onErrorListener: MVC.ModelOperations.OnErrorListener) {
        RetrofitManager.getAPIService()?.getConnectedConfigurationItem(serviceId).apply {
            this?.enqueue(object : RetrofitCallback<ConfigurationItem>() {
                override fun onSuccess(call: Call<ConfigurationItem>?, response: Response<ConfigurationItem>?) {
                    response?.body()?.let {
                        listener.onConnectedConfigurationItemLoaded(it)
                    }
                }

                override fun onError(responseError: ModelError) {
                    onErrorListener.onError(responseError)
                }
            })
        }
    }

    /**
     * Photos with a null uri start no task at all and are not waited for.
     */
    override fun addReview(attachedPhotoFiles: List<AttachedFile>, reviewData: ReviewData, sendReviewListener: ServiceModelOperations.SendReviewListener, onErrorListener: MVC.ModelOperations.OnErrorListener) {
        // Filled only from onPostExecute, which runs on the main thread, so every add and size
        // check happens on one thread.
        val filesParts = mutableListOf<MultipartBody.Part>()
        // Only photos with a uri start a task, so this count is the number of parts that must
        // exist before sending.
        val photosToRead = attachedPhotoFiles.count { it.uri != null }
        // With no photos to read, the review is sent at once with an empty parts list.
        if (photosToRead > 0) {
            attachedPhotoFiles.forEach {file ->
                file.uri?.let {
                    // One AsyncTask per photo: doInBackground reads and encodes the image off the
                    // main thread, and onPostExecute turns the bytes into a part on the main
                    // thread.
                    object : AsyncTask<Void, Void, ByteArray?>() {
                        override fun doInBackground(vararg params: Void?): ByteArray? {
                            try {
                                // A file that decodes to no image gives null, reported in
                                // onPostExecute.
                                val image = App.getContext().contentResolver.openInputStream(file.uri!!)
                                    .use { BitmapFactory.decodeStream(it) } ?: return null
                                val stream = ByteArrayOutputStream()
                                // Re-encodes the decoded bitmap as PNG whatever its source format,
                                // so the uploaded bytes are PNG data.
                                image.compress(Bitmap.CompressFormat.PNG, 0 , stream)
                                return stream.toByteArray()
                            } catch (e: FileNotFoundException) {
                                e.printStackTrace()
                            }
                            // Reached after a FileNotFoundException is caught; the null result is
                            // reported as an image error in onPostExecute.
                            return null
                        }

                        override fun onPostExecute(result: ByteArray?) {
                            super.onPostExecute(result)
                            // A null result skips file creation and goes to the run block below,
                            // which reports R.string.image_error.
                            result?.let { byteArray ->
                                var tempFile: File? = null
                                try {
                                    // The temporary copy gets a unique name in the cache directory,
                                    // so two attachments with the same name do not share one file.
                                    tempFile = File.createTempFile("review", null, App.getContext().cacheDir)
                                    // createTempFile has already created the file, so this call
                                    // leaves it as it is.
                                    tempFile.createNewFile()

                                    FileOutputStream(tempFile).use { fos ->
                                        fos.write(byteArray)
                                        fos.flush()
                                    }
                                } catch (e: IOException) {
                                    e.printStackTrace()
                                    // A copy that could not be written is reported, not sent.
                                    onErrorListener.onError(ModelError(App.getContext().getString(R.string.image_error)))
                                    return@let
                                }

                                // tempFile is non-null here because the catch above returns on any
                                // IOException before this point.
                                val requestFile = RequestBody.create("multipart/*".toMediaTypeOrNull(), tempFile!!)
                                // Every image goes under the same form field name "files", so the
                                // server receives them as one repeated field. The part keeps the
                                // attachment's own name.
                                val body = MultipartBody.Part.createFormData("files", file.fileName, requestFile)
                                // Parts are appended in the order the tasks finish, which can
                                // differ from the order of attachedPhotoFiles.
                                filesParts.add(body)
                                // The review is sent only when the part count equals photosToRead.
                                // For example, with three photos that have a uri, the third
                                // finished part triggers sendReview, exactly once. A photo that
                                // produced no part does not add to the count.
                                if (filesParts.size == photosToRead) {
                                    sendReview(filesParts, reviewData, sendReviewListener, onErrorListener)
                                }
                            } ?: kotlin.run {
                                // Reports the image error for a photo whose bytes could not be
                                // produced; that photo adds no part.
                                onErrorListener.onError(ModelError(App.getContext().getString(R.string.image_error)))
                            }
                        }
                    }.execute()
                }
            }
        } else {
            sendReview(filesParts, reviewData, sendReviewListener, onErrorListener)
        }
    }

    /**
     * Receives the finished parts and posts them together with reviewData in a single request.
     */
    private fun sendReview(files: List<MultipartBody.Part>, reviewData: ReviewData, sendReviewListener: ServiceModelOperations.SendReviewListener, onErrorListener: MVC.ModelOperations.OnErrorListener) {
        RetrofitManager.getAPIService()?.addReview(files, reviewData).apply {
            this?.enqueue(object : RetrofitCallback<ResponseBody>() {
                override fun onSuccess(call: Call<ResponseBody>?, response: Response<ResponseBody>?) {
                    // Success is reported without reading the response body, so the listener
                    // learns only that the call succeeded.
                    sendReviewListener.onReviewSent()
                }

                // A failed upload reaches onErrorListener, the same listener addReview uses for
                // image errors, so the caller cannot tell the two apart by listener.
                override fun onError(responseError: ModelError) {
                    onErrorListener.onError(responseError)
                }
            })
        }
    }
}
