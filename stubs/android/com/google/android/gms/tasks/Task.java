package com.google.android.gms.tasks;

/**
 * Stand-in for Google Play services' Task (play-services-tasks, not served here): the result of
 * an asynchronous call, handed to the success listener (Firebase's token, the stand-in Google Pay
 * sheet). A task that never fails leaves addOnFailureListener as it is.
 */
public abstract class Task<TResult> {

    public abstract Task<TResult> addOnSuccessListener(OnSuccessListener<? super TResult> listener);

    public Task<TResult> addOnFailureListener(OnFailureListener listener) {
        return this;
    }
}
