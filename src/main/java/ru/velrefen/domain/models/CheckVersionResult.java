/*
 * Holds an app update check result: a status string plus an optional title and description, with
 * the JSON key desc mapped by Gson to description. Empty or missing text is replaced by localized
 * defaults from the App context. Which default description is used depends on whether the status
 * is OPTIONAL or REQUIRED.
 */
package ru.velrefen.domain.models;

import com.google.gson.annotations.SerializedName;

import ru.velrefen.App;
import ru.velrefen.R;

public class CheckVersionResult {
    public final static String STATUS_OPTIONAL = "OPTIONAL";
    public final static String STATUS_REQUIRED = "REQUIRED";
    public final static String STATUS_NONE = "NONE";

    private String update_status;
    private String title;
    @SerializedName("desc")
    private String description;

    public CheckVersionResult() {
    }

    public String getUpdate_status() {
        return update_status;
    }

    public void setUpdate_status(String update_status) {
        this.update_status = update_status;
    }

    public String getTitle() {
        return title == null || title.isEmpty() ?
                getDefaultTitle() : title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDescription() {
        return description == null || description.isEmpty() ?
                getDefaultDescription() : description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public boolean isNone() {
        // Null, empty or NONE all mean no update. An unknown value is neither none, optional nor
        // required.
        return update_status == null || update_status.isEmpty() || update_status.equals(STATUS_NONE);
    }

    public boolean isOptional() {
        return update_status != null && update_status.equals(STATUS_OPTIONAL);
    }

    public boolean isRequired() {
        return update_status != null && update_status.equals(STATUS_REQUIRED);
    }

    private String getDefaultTitle() {
        return App.getContext().getString(R.string.new_version_default_title);
    }

    private String getDefaultDescription() {
        if (isOptional()) {
            return App.getContext().getString(R.string.new_version_optional_text);
        } else if (isRequired()) {
            return App.getContext().getString(R.string.new_version_required_text);
        }
        // A status that is neither optional nor required gets an empty default description, so
        // getDescription returns "" when desc is also empty.
        return "";
    }
}
