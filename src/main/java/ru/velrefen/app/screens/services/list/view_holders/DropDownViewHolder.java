/*
 * Shows a drop-down entry with a label and an optional sub-label. Only NamedDropDownType items
 * fill the text views. An item of any type gets a click that passes it back unchanged to an
 * optional listener.
 */
package ru.velrefen.app.screens.services.list.view_holders;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import ru.velrefen.R;
import ru.velrefen.app.screens._base.ui.viewholder.SelfInflatingViewHolder;
import ru.velrefen.domain.models.NamedDropDownType;
import ru.velrefen.helpers.StringsHelper;

public class DropDownViewHolder extends SelfInflatingViewHolder {

    private final TextView labelView = itemView.findViewById(R.id.label);
    private final TextView subLabelView = itemView.findViewById(R.id.sub_label);

    public interface OnItemClickListener {
        void onItemClicked(Object item);
    }

    DropDownViewHolder(LayoutInflater inflater, ViewGroup parent) {
        super(R.layout.item_drop_down, inflater, parent);
    }

    public void bind(final Object item, final OnItemClickListener listener) {

        // Items of any other type leave both text views as the recycled holder last had them.
        if (item instanceof NamedDropDownType) {
            NamedDropDownType namedDropDownType = (NamedDropDownType) item;
            labelView.setText(namedDropDownType.getLabel());
            // A null or empty sub-label hides the second line. Otherwise the line is shown,
            // holding the sub-label text after any address transforms below.
            if (!TextUtils.isEmpty(namedDropDownType.getSubLabel())) {
                subLabelView.setVisibility(View.VISIBLE);

                String address = namedDropDownType.getSubLabel();

                // Each flavour string resource is compared with the literal "R7", and on a match
                // the matching StringsHelper address transform runs. The three checks are
                // independent and run in order, so if several match, each later transform receives
                // the previous one's output.
                if ("R7".equals(labelView.getContext().getString(R.string.flavour_las))) {
                    address = StringsHelper.getLasAddress(address);
                }
                if ("R7".equals(labelView.getContext().getString(R.string.flavour_meta))) {
                    address = StringsHelper.getMetaAddress(address);
                }
                if ("R7".equals(labelView.getContext().getString(R.string.flavour_sajva))) {
                    address = StringsHelper.getSajvaAddress(address);
                }

                subLabelView.setText(address);
            } else {
                subLabelView.setVisibility(View.GONE);
            }
        }

        itemView.setOnClickListener(v -> {
            if (listener != null) {
                listener.onItemClicked(item);
            }
        });
    }
}
