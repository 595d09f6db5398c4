/*
 * Shows an advert category's picture as one row of the adverts list. The constructor inflates the
 * row and finds its image view. bind loads the category file's URL into that view through Glide,
 * using a fit-then-crop transformation built once per holder.
 */
package ru.velrefen.app.screens.adverts.list.view_holders;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.FitCenter;

import ru.velrefen.App;
import ru.velrefen.R;
import ru.velrefen.domain.models.AdvertCategory;

public class AdvertCategoryPictureViewHolder extends RecyclerView.ViewHolder {

    private ImageView imageView;

    /**
     * Built once in the constructor and reused on every bind. Glide applies FitCenter first and
     * then CenterCrop to the loaded image.
     */
    private MultiTransformation multiTransformation;

    AdvertCategoryPictureViewHolder(LayoutInflater inflater, ViewGroup parent) {
        super(createView(inflater, parent));
        this.imageView = itemView.findViewById(R.id.advert_image);

        multiTransformation = new MultiTransformation<>(
                new FitCenter(),
                new CenterCrop()
        );
    }

    /**
     * getFile() is dereferenced without a check, so every bound category needs a file. Loading
     * into the same recycled view replaces Glide's earlier request for it.
     */
    public void bind(AdvertCategory category) {
        ((RequestBuilder) Glide
                .with(App.getContext())
                .load(category.getFile().getUrl())
                .transform(multiTransformation))
                .into(imageView);
    }

    /**
     * Static because the constructor calls it inside super(). It passes attachToRoot false because
     * RecyclerView attaches the row itself.
     */
    public static View createView(LayoutInflater inflater, ViewGroup parent) {
        return inflater.inflate(R.layout.item_advert_category_picture, parent, false);
    }
}
