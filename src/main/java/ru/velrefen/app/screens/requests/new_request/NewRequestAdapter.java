/*
 * Shows a request form as a list of rows, picking one of five row kinds for each item in the
 * adapter's list by its runtime type. The date, photo and file rows go to their own view holders.
 * Dynamic fields and the description share FieldViewHolder. As the user types, field values are
 * written back into each ObjectDynamicField, while the description text stays in the adapter and
 * is read through getDescription. Call setPhotos with the same list object that sits in the items,
 * or that list shows as a file strip.
 */
package ru.velrefen.app.screens.requests.new_request;

import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import ru.velrefen.R;
import ru.velrefen.app.screens._base.ui.MainAdapter;
import ru.velrefen.app.screens._base.ui.viewholder.SelfInflatingViewHolder;
import ru.velrefen.app.screens.requests.new_request.view_holders.DateTimeItem;
import ru.velrefen.app.screens.requests.new_request.view_holders.FileLineViewHolder;
import ru.velrefen.app.screens.requests.new_request.view_holders.NewRequestDateViewHolder;
import ru.velrefen.app.screens.requests.new_request.view_holders.PhotosLineViewHolder;
import ru.velrefen.domain.models.ObjectDynamicField;
import ru.velrefen.domain.models.adapter_items.AttachedFilesList;

/**
 * The rows of the request form: the visit slot, one row per dynamic field, the description, the
 * photos and the files.
 */
public class NewRequestAdapter extends MainAdapter {
    /**
     * Row kinds. DESCRIPTION is the fallback for any item that matches no other check, and
     * onCreateViewHolder builds a FieldViewHolder for both FIELD and DESCRIPTION.
     */
    private static final int DATE = 0, FIELD = 1, DESCRIPTION = 2, PHOTOS = 3, FILES = 4;

    private final FragmentActivity activity;
    private final NewRequestDateViewHolder.OnDateSelectListener dateSelectListener;
    private final PhotosLineViewHolder.OnPhotoClickListener photoClickListener;
    private final FileLineViewHolder.OnFileClickListener fileClickListener;
    private final OnFieldPhotoClickListener fieldPhotoClickListener;
    /**
     * Compared by reference in getItemViewType. While it is null, every AttachedFilesList row is
     * treated as FILES.
     */
    private AttachedFilesList photos;
    /**
     * Starts empty and is replaced on each edit of the description row, so getDescription returns
     * the latest typed text.
     */
    private String description = "";

    public interface OnFieldPhotoClickListener {
        void onFieldPhotoClicked(ObjectDynamicField field);
    }

    public NewRequestAdapter(FragmentActivity activity, NewRequestDateViewHolder.OnDateSelectListener dateSelectListener,
                             PhotosLineViewHolder.OnPhotoClickListener photoClickListener,
                             FileLineViewHolder.OnFileClickListener fileClickListener,
                             OnFieldPhotoClickListener fieldPhotoClickListener) {
        super(activity.getLayoutInflater());
        this.activity = activity;
        this.dateSelectListener = dateSelectListener;
        this.photoClickListener = photoClickListener;
        this.fileClickListener = fileClickListener;
        this.fieldPhotoClickListener = fieldPhotoClickListener;
    }

    /**
     * Tells the photo strip from the file strip, both AttachedFilesList rows.
     */
    public void setPhotos(AttachedFilesList photos) {
        this.photos = photos;
    }

    public String getDescription() {
        return description;
    }

    @Override
    public int getItemViewType(int position) {
        Object item = getItems().get(position);
        if (item instanceof DateTimeItem) return DATE;
        if (item instanceof ObjectDynamicField) return FIELD;
        // An identity check, not equals. After setPhotos(a), with items a and b both
        // AttachedFilesList, a is PHOTOS and b is FILES even if their contents are equal.
        if (item instanceof AttachedFilesList) return item == photos ? PHOTOS : FILES;
        // Any item of another type becomes the description row, which ignores the item itself.
        return DESCRIPTION;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        switch (viewType) {
            case DATE:
                return new NewRequestDateViewHolder(getInflater(), parent);
            case PHOTOS:
                return new PhotosLineViewHolder(getInflater(), parent);
            case FILES:
                return new FileLineViewHolder(getInflater(), parent);
            default:
                // Reached for FIELD and DESCRIPTION, neither of which has a case here.
                return new FieldViewHolder(getInflater(), parent);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        Object item = getItems().get(position);
        // The type is worked out again from the same position, so each cast matches the holder
        // that onCreateViewHolder made for that type.
        switch (getItemViewType(position)) {
            case DATE:
                ((NewRequestDateViewHolder) holder).bind((DateTimeItem) item, activity, dateSelectListener);
                break;
            case PHOTOS:
                ((PhotosLineViewHolder) holder).bind((AttachedFilesList) item, null, photoClickListener);
                break;
            case FILES:
                ((FileLineViewHolder) holder).bind((AttachedFilesList) item, null, fileClickListener);
                break;
            case FIELD:
                ((FieldViewHolder) holder).bind((ObjectDynamicField) item);
                break;
            default:
                ((FieldViewHolder) holder).bindDescription();
        }
    }

    /**
     * A text row: a dynamic field (a FILE field takes one photo instead) or the description.
     */
    class FieldViewHolder extends SelfInflatingViewHolder {
        private final TextView label = itemView.findViewById(R.id.field_label);
        private final EditText input = itemView.findViewById(R.id.field_input);
        private final TextView photoButton = itemView.findViewById(R.id.field_photo_button);
        private TextWatcher watcher;

        FieldViewHolder(LayoutInflater inflater, ViewGroup parent) {
            super(R.layout.item_request_field, inflater, parent);
        }

        void bind(ObjectDynamicField field) {
            // Case-sensitive check. A FILE field hides the text input and shows a photo button
            // instead.
            boolean isFile = "FILE".equals(field.getDynamicField().getType());
            label.setText(field.getDynamicField().getName() + (field.getDynamicField().isRequired() ? " *" : ""));
            // Clears the error when the field is valid, so a recycled row does not keep a previous
            // field's error.
            label.setError(field.isFieldValid() ? null : activity.getString(R.string.request_field_required));
            input.setVisibility(isFile ? View.GONE : View.VISIBLE);
            photoButton.setVisibility(isFile ? View.VISIBLE : View.GONE);
            // The button label shows whether a photo file is already attached to this field.
            photoButton.setText(field.getAttachedPhotoFile() == null ? R.string.request_field_add_photo : R.string.request_field_photo_added);
            photoButton.setOnClickListener(v -> fieldPhotoClickListener.onFieldPhotoClicked(field));
            // NUMBER fields accept decimals. Every other type gets plain text input; for FILE
            // fields the input is hidden anyway.
            input.setInputType("NUMBER".equals(field.getDynamicField().getType())
                    ? InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL : InputType.TYPE_CLASS_TEXT);
            setText(field.getValue(), field::setValue);
        }

        void bindDescription() {
            label.setText(R.string.request_description);
            // Clears any error left by an earlier field binding on this recycled holder.
            label.setError(null);
            photoButton.setVisibility(View.GONE);
            input.setVisibility(View.VISIBLE);
            input.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_MULTI_LINE);
            // The sink writes into the adapter's description field, which getDescription then
            // returns.
            setText(description, text -> description = text);
        }

        /**
         * Order matters here. The old watcher is removed before setText, so the programmatic text
         * change cannot fire the previous row's sink and overwrite that item's value. The new
         * watcher is added only after setText, so loading the text does not echo back into the new
         * sink.
         */
        private void setText(String text, TextSink sink) {
            if (watcher != null) input.removeTextChangedListener(watcher);
            input.setText(text);
            watcher = new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                    // Runs after each edit with the whole current text, not just the changed part.
                    sink.accept(s.toString());
                }
            };
            input.addTextChangedListener(watcher);
        }
    }

    /**
     * One-method sink, so a field's setter and the description assignment can share setText.
     */
    private interface TextSink {
        void accept(String text);
    }
}
