/*
 * Binds a category card in one of two ways: a remote image loaded through Glide, or, when there is
 * no image URL, a tinted icon on a colour-filtered plate. It then sets the name, an optional
 * minimum price and an optional parent category label. Price and parent label visibility depend
 * first on a switch read from LocalRepository at every bind, and then on the service's own data.
 * The image transformation is built once per holder in the constructor and reused for every load.
 */
package ru.velrefen.app.screens.services.list.view_holders;

import android.content.Context;
import android.graphics.PorterDuff;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.ContextCompat;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.FitCenter;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;

import ru.velrefen.App;
import ru.velrefen.R;
import ru.velrefen.app.screens._base.ui.viewholder.SelfInflatingViewHolder;
import ru.velrefen.data.LocalRepository;
import ru.velrefen.domain.models.Service;
import ru.velrefen.helpers.ImagesHelper;
import ru.velrefen.helpers.StringsHelper;

public class CategoryViewHolder extends SelfInflatingViewHolder {

    private final AppCompatTextView nameView = itemView.findViewById(R.id.service_name);
    private final AppCompatTextView categoryView = itemView.findViewById(R.id.service_category);
    private final AppCompatImageView iconView = itemView.findViewById(R.id.service_icon);
    private final AppCompatTextView priceView = itemView.findViewById(R.id.service_price);
    private final View backgroundView = itemView.findViewById(R.id.service_plate_background);

    private final View serviceImageContainer = itemView.findViewById(R.id.service_image_container);
    private final AppCompatImageView serviceImage = itemView.findViewById(R.id.service_image);
    /**
     * Built once in the constructor, so every bind reuses the same transformation chain instead of
     * creating a new one.
     */
    private final MultiTransformation multiTransformation;

    public interface OnServiceClickListener {
        void onServiceClicked(Service service);
    }

    CategoryViewHolder(LayoutInflater inflater, ViewGroup parent) {
        super(R.layout.item_category, inflater, parent);


        int imageRadius = App.getContext().getResources().getDimensionPixelSize(R.dimen.radius_6);

        // A zero radius leaves out RoundedCorners entirely. Otherwise the image is fitted,
        // centre-cropped and then given corners of that pixel radius, in that order.
        if (imageRadius == 0) {
            multiTransformation = new MultiTransformation<>(new FitCenter(), new CenterCrop());
        } else {
            multiTransformation = new MultiTransformation<>(new FitCenter(), new CenterCrop(), new RoundedCorners(imageRadius));
        }
    }

    public void bind(final Service service, final OnServiceClickListener listener) {

        Context context = App.getContext();
        String image = service.getFileUrl();

        // TextUtils.isEmpty treats null and "" alike, so either one hides the image container and
        // takes the icon branch.
        serviceImageContainer.setVisibility(TextUtils.isEmpty(image) ? View.GONE : View.VISIBLE);
        if (!TextUtils.isEmpty(image)) {
            Glide.with(context)
                    .load(image)
                    .transform(multiTransformation)
                    .into(serviceImage);
            // Holders are recycled, so a colour filter and text colour left by an earlier
            // icon-branch bind must be cleared here. Both branches set the category text colour
            // for the same reason.
            backgroundView.getBackground().clearColorFilter();
            categoryView.setTextColor(ContextCompat.getColor(context, R.color.on_bkg_additional_basic));
        } else {
            ImagesHelper.showServiceIcon(iconView, service.getIconUrlBase());
            ImagesHelper.tintImageView(iconView, R.color.on_bkg_main_basic);
            backgroundView.getBackground().setColorFilter(ContextCompat.getColor(context, R.color.bkg_emphasis_card_basic), PorterDuff.Mode.SRC_ATOP);
            categoryView.setTextColor(ContextCompat.getColor(context, R.color.on_bkg_main_basic));
        }

        nameView.setText(service.getName());

        // When the switch is off, the price is INVISIBLE and keeps its space. When it is on, a
        // minimum price of zero or less makes it GONE. In the on case the label text is always
        // set, using the service_min_price_label string and the "0.##" pattern.
        if (!LocalRepository.getInstance().isShowPriceService()) {
            priceView.setVisibility(View.INVISIBLE);
        } else {
            priceView.setVisibility(service.getMinPriceInCategory() > 0 ? View.VISIBLE : View.GONE);
            priceView.setText(context.getString(R.string.service_min_price_label,
                    StringsHelper.getFormattedPrice(service.getMinPriceInCategory(), "0.##", true)));
        }

        // The parent label needs both the switch and a non-null parent to show. Its text is set
        // whenever a parent exists, even while it stays hidden.
        if (!LocalRepository.getInstance().isShowServiceSmallCategory()) {
            categoryView.setVisibility(View.GONE);
        } else {
            categoryView.setVisibility(service.getParent() != null ? View.VISIBLE : View.GONE);
        }
        if (service.getParent() != null) {
            categoryView.setText(service.getParent().getName());
        }

        // The whole card is the click target. A null listener makes clicks do nothing.
        itemView.setOnClickListener(v -> {
            if (listener != null) {
                listener.onServiceClicked(service);
            }
        });
    }
}
