/*
 * Declares the user profile operations: reading and saving user info, changing name, phone and
 * e-mail, paging the user's files, verification, profile deletion, and Esia binding and unbinding.
 * The interface does not extend MVC.ModelOperations, so every failure listener is written out as
 * MVC.ModelOperations.OnErrorListener. The name, phone, e-mail and cancel calls share
 * ActionSuccessListener, whose callback carries no data, so those callers get no updated value
 * from it.
 */
package ru.velrefen.domain.interactor;

import java.util.List;

import ru.velrefen.app.screens._base.controller.MVC;
import ru.velrefen.domain.models.Document;
import ru.velrefen.domain.models.VerificationData;
import ru.velrefen.domain.models.user.DeviceAddress;
import ru.velrefen.domain.models.user.User;
import ru.velrefen.domain.models.user.UserInfo;

public interface UserModelOperations {

    void getUserInfo(UserInfoListener userInfoListener, MVC.ModelOperations.OnErrorListener onErrorListener);

    void saveUserInfo(long id, DeviceAddress deviceAddress, SaveInfoListener saveInfoListener,
                      MVC.ModelOperations.OnErrorListener onErrorListener);

    void updateUserName(User user, ActionSuccessListener listener, MVC.ModelOperations.OnErrorListener onErrorListener);

    void updatePhone(String phone, ActionSuccessListener listener, MVC.ModelOperations.OnErrorListener onErrorListener);

    void updateEmail(String email, ActionSuccessListener listener, MVC.ModelOperations.OnErrorListener onErrorListener);

    /**
     * Takes the whole User, while updateEmail takes only the new e-mail string.
     */
    void cancelUnapprovedEmail(User user, ActionSuccessListener listener, MVC.ModelOperations.OnErrorListener onErrorListener);

    /**
     * Pages by page number and size, not by offset and limit like the request lists.
     */
    void getUserFiles(int page, int size, UserFilesListener userFilesListener, MVC.ModelOperations.OnErrorListener onErrorListener);

    void autoVerification(VerificationData verificationData, VerificationListener verificationListener,
                          MVC.ModelOperations.OnErrorListener onErrorListener);

    void deleteProfile(OnDeleteProfileListener deleteProfileListener, MVC.ModelOperations.OnErrorListener onErrorListener);

    /**
     * Takes a code together with the URL it was redirected to; unbindEsia needs neither.
     */
    void bindEsia(String code, String redirectedUrl, OnEsiaBindListener onEsiaBindListener,
                  MVC.ModelOperations.OnErrorListener onErrorListener);

    void unbindEsia(OnEsiaUnBindListener onEsiaUnBindListener, MVC.ModelOperations.OnErrorListener onErrorListener);

    interface UserInfoListener {
        void onUserInfoLoaded(UserInfo userInfo);
    }

    interface SaveInfoListener {
        void onInfoSaved(User user);
    }

    interface ActionSuccessListener {
        void onSuccessed();
    }

    interface UserFilesListener {
        void onUserFilesLoaded(List<Document> documents, boolean hasMore);
    }

    interface VerificationListener {
        void onVerificationChecked();
    }

    interface OnDeleteProfileListener {
        void onDeleteProfile();
    }

    interface OnEsiaBindListener {
        void onEsiaBound();
    }

    interface OnEsiaUnBindListener {
        void onEsiaUnbound();
    }
}
