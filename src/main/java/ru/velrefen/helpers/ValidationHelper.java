/*
 * Checks form fields through a fluent chain: field() registers a ValidationObject and makes it the
 * target of the following validate* calls. Each check runs at once and adds its message to that
 * object when it fails. The validate overloads then gather every registered object that has errors
 * into a ValidationErrors and call the success or error listener. The length, max and format
 * checks skip non-String fields and empty strings, so an empty value is flagged only by
 * validateNotNull or a custom Validator. ValidationErrors can join the messages and push them into
 * each field's TextInputLayout.
 */
package ru.velrefen.helpers;

import android.content.Context;

import com.google.android.material.textfield.TextInputLayout;

import java.util.ArrayList;

import ru.velrefen.R;

public class ValidationHelper {

    public final static int MIN_PHONE_LENGTH = 8;

    /**
     * This list holds every registered field in order; errors pile up on each object as the checks
     * run, and no code here clears them.
     */
    private ArrayList<ValidationObject> objects = new ArrayList<>();
    /**
     * This is the target of the validate* calls, so field() must be called before any check.
     */
    private ValidationObject object;

    private ValidationSuccessListener validationSuccessListener;
    private ValidationErrorListener validationErrorListener;

    public static ValidationHelper init() {
        return new ValidationHelper();
    }

    private ValidationHelper() {

    }

    public ValidationHelper field(ValidationObject object) {
        this.object = object;
        objects.add(object);
        return this;
    }

    public Boolean validateMinPhoneLength(int length) {
        // The check is strict: a length of 8 gives false and 9 gives true.
        return length > MIN_PHONE_LENGTH;
    }

    public ValidationHelper validateLength(int length, String error) {
        Object field = object.getField();
        if (field !=  null && field instanceof String) {
            String string = (String) field;
            // The length must be exact: with a length of 10, "12345" gets the error, while ""
            // passes because it is skipped.
            if (string.length() > 0 && string.length() != length) {
                object.addError(error);
            }
        }
        return this;
    }

    public ValidationHelper validateEquals(Object with, String error) {
        Object field = object.getField();
        if (field != null && field instanceof String) {
            // String.equals is used, so a with argument that is not a String never matches, and
            // the error is added.
            if (!field.equals(with)) {
                object.addError(error);
            }
        }
        return this;
    }

    public ValidationHelper validateNotEquals(Object with, String error) {
        Object field = object.getField();
        if (field != null && field instanceof String) {
            if (field.equals(with)) {
                object.addError(error);
            }
        }
        return this;
    }

    public ValidationHelper validateMax(int max, String error) {
        Object field = object.getField();
        if (field !=  null && field instanceof String) {
            String string = (String) field;
            if (string.length() > 0 && string.length() > max) {
                object.addError(error);
            }
        }
        return this;
    }

    public ValidationHelper validateFormat(String format, String error) {
        Object field = object.getField();
        if (field !=  null && field instanceof String) {
            String string = (String) field;
            // String.matches needs the whole string to match the pattern, not just part of it.
            if (string.length() > 0 && !string.matches(format)) {
                object.addError(error);
            }
        }
        return this;
    }

    public ValidationHelper validateNumbers(String error) {
        // Only digits, commas and plus signs are allowed, so "+79001234567" passes and "+7 900"
        // fails because of the space.
        return validateFormat("[0-9,+]+", error);
    }

    public ValidationHelper validateNotNull(String error) {
        Object field = object.getField();
        // Null fails, and so does an empty String; a non-String value that is not null always
        // passes.
        if (field == null) {
            object.addError(error);
        } else if (field instanceof String && ((String) field).length() == 0) {
            object.addError(error);
        }
        return this;
    }

    public ValidationHelper validatePhone(Context context) {
        // Both checks run: an empty phone gets only the no-phone error, because the format check
        // skips empty strings, while "abc" gets only the format error.
        return validateNumbers(context.getResources().getString(R.string.phone_format_error))
                .validateNotNull(context.getResources().getString(R.string.no_phone_error));
    }

    public ValidationHelper customValidation(Validator validator, String error) {
        if (validator != null) {
            // The validator receives the raw field, of any type or null; a null validator skips
            // the check entirely.
            if (!validator.validate(object.getField())) {
                object.addError(error);
            }
        }
        return this;
    }

    public void validate(ValidationListener listener) {
        // A null listener returns before any errors are gathered.
        if (listener == null) {
            return;
        }
        ValidationErrors validationErrors = getValidationErrors();
        if (validationErrors.hasErrors()) {
            listener.onError(validationErrors);
        } else {
            listener.onSuccess();
        }
    }

    public void validate(ValidationSuccessListener successListener) {
        if (successListener == null) {
            return;
        }
        ValidationErrors validationErrors = getValidationErrors();
        // Errors are dropped silently here; only success is reported.
        if (!validationErrors.hasErrors()) {
            successListener.onSuccess();
        }
    }

    public ValidationHelper onSuccess(ValidationSuccessListener successListener) {
        this.validationSuccessListener = successListener;
        return this;
    }

    public ValidationHelper onError(ValidationErrorListener errorListener) {
        this.validationErrorListener = errorListener;
        return this;
    }

    /**
     * Uses the listeners stored by onSuccess and onError; either one may be unset, and then its
     * outcome is silent.
     */
    public void validate() {
        ValidationErrors validationErrors = getValidationErrors();
        if (validationErrors.hasErrors()) {
            if (validationErrorListener != null) {
                validationErrorListener.onError(validationErrors);
            }
        } else {
            if (validationSuccessListener != null) {
                validationSuccessListener.onSuccess();
            }
        }
    }

    public void validate(ValidationSuccessListener successListener, ValidationErrorListener errorListener) {
        // Returns early when successListener is null, even if some fields have errors.
        if (successListener == null) {
            return;
        }
        ValidationErrors validationErrors = getValidationErrors();
        if (validationErrors.hasErrors()) {
            errorListener.onError(validationErrors);
        } else {
            successListener.onSuccess();
        }
    }

    private ValidationErrors getValidationErrors() {
        // Built fresh on each call from the errors already added by the checks, so calling
        // validate twice gives the same outcome.
        ValidationErrors validationErrors = new ValidationErrors(objects);
        for (ValidationObject validationObject: objects) {
            if (validationObject.hasErrors()) {
                validationErrors.addInvalidObject(validationObject);
            }
        }
        return validationErrors;
    }

    public interface ValidationListener {
        void onSuccess();
        void onError(ValidationErrors errors);
    }

    public interface ValidationSuccessListener {
        void onSuccess();
    }

    public interface ValidationErrorListener {
        void onError(ValidationErrors errors);
    }

    public static class ValidationErrors {
        private ArrayList<ValidationObject> invalidObjects = new ArrayList<>();
        private ArrayList<ValidationObject> objects;

        public ValidationErrors(ArrayList<ValidationObject> objects) {
            // All registered objects are kept, not just the invalid ones, so showErrors also
            // updates valid fields.
            this.objects = objects;
        }

        public void addInvalidObject(ValidationObject invalidObject) {
            invalidObjects.add(invalidObject);
        }

        public boolean hasErrors() {
            return invalidObjects.size() > 0;
        }
        
        public String getFullError() {
            StringBuilder builder = new StringBuilder();
            for (int e=0; e<invalidObjects.size(); e++) {
                builder.append(invalidObjects.get(e).getFullError());
                // The separator goes only between entries, so two invalid fields give "a\nb" with
                // no trailing newline.
                if (e < invalidObjects.size() - 1) {
                    builder.append("\n");
                }
            }
            return builder.toString();
        }

        public void showErrors() {
            for (ValidationObject object: objects) {
                object.showError();
            }
        }

        public ArrayList<ValidationObject> getInvalidObjects() {
            return invalidObjects;
        }
    }

    public static class ValidationObject {
        private Object field;
        private String key;
        private ArrayList<String> errors;
        private TextInputLayout layout;

        public ValidationObject(Object field, String key) {
            this(field, key, null);
        }

        public ValidationObject(Object field, String key, TextInputLayout layout) {
            this.field = field;
            this.key = key;
            this.errors = new ArrayList<>();
            this.layout = layout;
        }

        public Object getField() {
            return field;
        }

        public String getKey() {
            return key;
        }

        public ArrayList<String> getErrors() {
            return errors;
        }

        public void addError(String error) {
            errors.add(error);
        }

        public boolean hasErrors() {
            return errors.size() > 0;
        }

        public String getFullError() {
            StringBuilder builder = new StringBuilder();
            for (int e=0; e<errors.size(); e++) {
                builder.append(errors.get(e));
                if (e < errors.size() - 1) {
                    builder.append("\n");
                }
            }
            return builder.toString();
        }

        public void showError() {
            if (layout != null) {
                layout.setError(getFullError());
                // A field with no errors gets an empty error text with error display turned off,
                // which clears any error shown before.
                layout.setErrorEnabled(errors.size() > 0);
            }
        }
    }

    public interface Validator {
        boolean validate(Object field);
    }
}
