/*
 * Stand-in for com.google.firebase.messaging.FirebaseMessaging (Firebase Cloud Messaging is not
 * served here, and no push delivery runs). getToken() gives this device's push address: a random
 * one made once per process, handed over on the main thread as the real task would.
 */
package com.google.firebase.messaging;

import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;

import java.util.UUID;

public class FirebaseMessaging {
    private static final FirebaseMessaging INSTANCE = new FirebaseMessaging();
    private static final String TOKEN = UUID.randomUUID().toString();

    public static FirebaseMessaging getInstance() {
        return INSTANCE;
    }

    public Task<String> getToken() {
        return new Task<String>() {
            @Override
            public Task<String> addOnSuccessListener(OnSuccessListener<? super String> listener) {
                new Handler(Looper.getMainLooper()).post(() -> listener.onSuccess(TOKEN));
                return this;
            }
        };
    }
}
