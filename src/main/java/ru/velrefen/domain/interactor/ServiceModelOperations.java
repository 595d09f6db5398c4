/*
 * Declares the service catalogue operations: every method returns void and answers through a
 * listener below or through the OnErrorListener inherited from MVC.ModelOperations. Services are
 * looked up by id, by client and optionally category, or by a system name string. getTimeSlots
 * lists slots between two bounds. addReview sends the photo files and the ReviewData together and
 * gets only a completion signal back.
 */
package ru.velrefen.domain.interactor;

import java.util.List;

import androidx.annotation.Nullable;

import ru.velrefen.app.screens._base.controller.MVC;
import ru.velrefen.domain.models.AttachedFile;
import ru.velrefen.domain.models.ConfigurationItem;
import ru.velrefen.domain.models.DatesTimeSlot;
import ru.velrefen.domain.models.ReviewData;
import ru.velrefen.domain.models.Service;

public interface ServiceModelOperations extends MVC.ModelOperations {
    void getTimeSlots(@Nullable Long serviceId, String from, String to, TimeSlotListener timeSlotListener, OnErrorListener onErrorListener);

    void getPopularServices(PopularServicesListener popularServicesListener, OnErrorListener onErrorListener);

    void getServicesForUtilities(ServicesListener servicesListener, OnErrorListener onErrorListener);

    void getServices(long clientId, ServicesListener servicesListener, OnErrorListener onErrorListener);

    /**
     * Overload of the clientId-only call that narrows the lookup to one category; both answer
     * through ServicesListener.
     */
    void getServices(long clientId, long categoryId, ServicesListener servicesListener, OnErrorListener onErrorListener);

    void getServiceFullInfo(long serviceId, ServiceFullInfoListener serviceFullInfoListener, OnErrorListener onErrorListener);

    void getSystemServiceInfo(String serviceName, ServiceListener serviceListener, OnErrorListener onErrorListener);

    void getConnectedConfigurationItem(long serviceId, ConnectedConfigurationItemListener listener, OnErrorListener onErrorListener);

    void addReview(List<AttachedFile> attachedPhotoFiles, ReviewData reviewData, SendReviewListener sendReviewListener, OnErrorListener onErrorListener);

    interface TimeSlotListener {
        void onTimeSlotLoaded(List<DatesTimeSlot> timeSlots);
    }

    interface PopularServicesListener {
        void onPopularServicesLoaded(List<Service> services);
    }

    interface ServicesListener {
        /**
         * Receives a single Service, not a list, for all three services calls that use it.
         */
        void onServicesLoaded(Service service);
    }

    interface ServiceFullInfoListener {
        void onServiceFullInfoLoaded(Service service);
    }

    interface ServiceListener {
        void onServiceLoaded(Service service);
    }

    interface ConnectedConfigurationItemListener {
        void onConnectedConfigurationItemLoaded(ConfigurationItem configurationItem);
    }

    interface SendReviewListener {
        void onReviewSent();
    }
}
