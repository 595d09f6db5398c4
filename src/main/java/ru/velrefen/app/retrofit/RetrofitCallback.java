/*
 * Turns each answer of a Retrofit call into one of two outcomes for subclasses. A network failure
 * and a non-2xx status both end in onError; the latter carries the HTTP code and the server's
 * message when one can be read.
 */
package ru.velrefen.app.retrofit;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import ru.velrefen.App;
import ru.velrefen.R;
import ru.velrefen.data.ModelError;
import ru.velrefen.data.RegistrationError;

/**
 * A Retrofit callback that splits answers in two: a 2xx answer goes to onSuccess, any other answer
 * or a failed call goes to onError as a ModelError. An error body is read as
 * {"message": "...", "errors": [{"code": "...", "data": {...}}]}.
 */
public abstract class RetrofitCallback<T> implements Callback<T> {

    public abstract void onSuccess(Call<T> call, Response<T> response);

    public abstract void onError(ModelError responseError);

    @Override
    public void onResponse(Call<T> call, Response<T> response) {
        // isSuccessful holds for status codes 200 to 299.
        if (response.isSuccessful()) {
            onSuccess(call, response);
        } else {
            onError(parseError(response));
        }
    }

    @Override
    public void onFailure(Call<T> call, Throwable t) {
        // Code 0 marks that no HTTP answer arrived, so it never collides with a real status.
        onError(new ModelError(0, App.getContext().getString(R.string.internal_server_error), null));
    }

    private ModelError parseError(Response<T> response) {
        String message = null;
        RegistrationError registrationError = null;
        try {
            Gson gson = new Gson();
            // string() consumes the error body, so it can be read only once. A missing or non-JSON
            // body throws and is ignored below.
            JsonElement body = gson.fromJson(response.errorBody().string(), JsonElement.class);
            if (body != null && body.isJsonObject()) {
                JsonObject object = body.getAsJsonObject();
                if (object.has("message") && !object.get("message").isJsonNull()) {
                    message = object.get("message").getAsString();
                }
                // The same object is read a second time, as RegistrationError, to pick up its
                // errors list.
                registrationError = gson.fromJson(object, RegistrationError.class);
            }
        } catch (Exception ignored) {
        }
        // Both an unreadable body and a JSON body without "message" fall back to the generic text.
        if (message == null) {
            message = App.getContext().getString(R.string.internal_server_error);
        }
        return new ModelError(response.code(), message, registrationError != null ? registrationError.getErrors() : null);
    }
}
