/*
 * Renders one advert row with its date, title, category, first image and comment count. It
 * alternates the card colour by position and outlines pinned adverts. The title is first laid out
 * in a TextView to learn where it gets ellipsized. After layout, that measurement picks the
 * cut-off word, and the corrected title is loaded as HTML into a WebView. Taps on the card and
 * touch-ups on the WebView both pass the bound advert to the listener.
 */
package ru.velrefen.app.screens.adverts.list.view_holders;

import android.graphics.Color;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.FitCenter;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.google.android.material.card.MaterialCardView;

import ru.velrefen.App;
import ru.velrefen.R;
import ru.velrefen.domain.models.Advert;
import ru.velrefen.domain.models.AdvertCategory;
import ru.velrefen.helpers.DatesHelper;
import ru.velrefen.utils.ExtensionsKt;

public class AdvertViewHolder extends RecyclerView.ViewHolder {

    private final TextView dateTextView;
    private final WebView titleWebView;
    private final TextView titleTextView;
    private final TextView categoryTextView;
    private final ImageView imageView;
    private final TextView commentsCountTextView;
    private final View commentContainerView;
    private final MaterialCardView rootCard;

    private AdvertsAdapter.OnAdvertClickListener onAdvertClickListener;

    /**
     * Fixed at construction, so one chain serves every image this holder loads.
     */
    private final MultiTransformation multiTransformation;

    AdvertViewHolder(LayoutInflater inflater, ViewGroup parent) {
        super(createView(inflater, parent));
        this.dateTextView = itemView.findViewById(R.id.advert_date);
        this.titleWebView = itemView.findViewById(R.id.advert_title);
        this.titleTextView = itemView.findViewById(R.id.text_advert_title);
        this.categoryTextView = itemView.findViewById(R.id.advert_category);
        this.imageView = itemView.findViewById(R.id.advert_image);
        this.commentContainerView = itemView.findViewById(R.id.comment_container);
        this.commentsCountTextView = itemView.findViewById(R.id.comments_count);
        this.rootCard = itemView.findViewById(R.id.root_card);

        // The radius_6 dimension in pixels. A zero radius leaves RoundedCorners out, so images are
        // only fit and cropped; otherwise they are also rounded.
        int radius = App.getContext().getResources().getDimensionPixelSize(R.dimen.radius_6);
        if (radius == 0) {
            multiTransformation = new MultiTransformation<>(
                    new FitCenter(),
                    new CenterCrop()
            );
        } else {
            multiTransformation = new MultiTransformation<>(
                    new FitCenter(),
                    new CenterCrop(),
                    new RoundedCorners(radius)
            );
        }
    }

    public void bind(Advert advert, int position, AdvertsAdapter.OnAdvertClickListener onAdvertClickListener) {
        // Odd positions get the shaded colour and even ones the basic colour, so neighbouring rows
        // alternate (position 3 is shaded, 4 is basic). Both branches set a colour because holders
        // are reused.
        if (position % 2 == 1) {
            rootCard.setCardBackgroundColor(ContextCompat.getColor(App.getContext(), R.color.on_bkg_shading_forced));
        } else {
            rootCard.setCardBackgroundColor(ContextCompat.getColor(App.getContext(), R.color.bkg_main_basic));
        }

        // The stroke is set in both cases so a recycled holder never keeps a previous advert's
        // outline.
        if (advert.getPinned()) {
            rootCard.setStrokeWidth(ExtensionsKt.getPx(2));
        } else {
            rootCard.setStrokeWidth(ExtensionsKt.getPx(0));
        }

        // A parsed date object is preferred; otherwise the raw post date is parsed here.
        // Visibility below depends only on the raw value being null.
        if (advert.getPostDateObject() != null) {
            dateTextView.setText(DatesHelper.getFormattedDate(advert.getPostDateObject()));
        } else {
            dateTextView.setText(DatesHelper.getFormattedDate(DatesHelper.initDates(advert.getPostDate())));
        }
        dateTextView.setVisibility(advert.getPostDate() == null ? View.GONE : View.VISIBLE);

        titleTextView.setText(Html.fromHtml(advert.getTitle()));
        // Queued on the UI thread so the ellipsis check reads getLayout() after the text view has
        // been laid out with this title.
        titleTextView.post(() -> addedEllipsizeToBigTitle(advert));

        // The WebView takes touches on the title, so a touch-up here reports the click instead.
        // Returning false still lets the WebView handle the event.
        titleWebView.setOnTouchListener((view, event) -> {
            if (event.getAction() == MotionEvent.ACTION_UP) {
                onAdvertClickListener.onAdvertClicked(advert);
            }
            return false;
        });

        AdvertCategory category = advert.getCategory();
        if (category != null) {
            categoryTextView.setText(category.getName());
            categoryTextView.setVisibility(View.VISIBLE);
        } else {
            categoryTextView.setVisibility(View.GONE);
        }

        String firstImageHref = advert.getFirstImageHref();
        // isEmpty covers both null and "" and hides the image for either.
        if (!TextUtils.isEmpty(firstImageHref)) {
            imageView.setVisibility(View.VISIBLE);
            ((RequestBuilder) Glide
                    .with(App.getContext())
                    .load(firstImageHref)
                    .transform(multiTransformation))
                    .into(imageView);
        } else {
            imageView.setVisibility(View.GONE);
        }

        // Re-set on every bind so the click captures the advert now shown.
        itemView.setOnClickListener(v -> onAdvertClickListener.onAdvertClicked(advert));

        // The count is shown when comments are open, or when some already exist. For example,
        // closed comments with 3 existing still show "3".
        boolean showComments = advert.isCommentsAvailable() || advert.getCommentsCount() > 0;

        commentContainerView.setVisibility(showComments ? View.VISIBLE : View.GONE);
        if (showComments) {
            commentsCountTextView.setText(String.valueOf(advert.getCommentsCount()));
        }
    }

    /**
     * Loads the HTML with no base URL and strips the background and scrollbars so the WebView sits
     * inside the card like plain text.
     */
    private void initTitleWebView(String title) {
        titleWebView.loadDataWithBaseURL(null, title, "text/html", "utf-8", null);
        titleWebView.setBackgroundColor(Color.TRANSPARENT);
        titleWebView.setLayerType(WebView.LAYER_TYPE_SOFTWARE, null);
        titleWebView.setVerticalScrollBarEnabled(false);
        titleWebView.setHorizontalScrollBarEnabled(false);
    }

    private void addedEllipsizeToBigTitle(Advert advert) {
        // getEllipsisStart(1) is the offset within the second line where the ellipsis begins, or 0
        // when that line is not ellipsized. In the 0 case the full title is shown unchanged.
        int ellipsisCount = titleTextView.getLayout().getEllipsisStart(1);
        if (ellipsisCount == 0) {
            initTitleWebView(advert.getTitle());
        } else {
            int ellipsisEnd = ellipsisCount + titleTextView.getLayout().getLineEnd(0);
            // The partial word runs from just after the last space before the cut up to the cut.
            // With no space, lastIndexOf gives -1 and the word starts at 0.
            int lastIndexOfSpace = getTitleSubstring(0, ellipsisEnd).lastIndexOf(" ");
            String ellipsisText = getTitleSubstring(lastIndexOfSpace + 1, ellipsisEnd);

            // An empty word means the cut sits right after a space. The search then steps back one
            // character and takes the whole word that ends there.
            if (ellipsisText.length() == 0) {
                lastIndexOfSpace = getTitleSubstring(0, ellipsisEnd - 1).lastIndexOf(" ");
                ellipsisText = getTitleSubstring(lastIndexOfSpace + 1, ellipsisEnd - 1);
            }

            // A one-letter fragment gets one more character when text remains after the cut, and a
            // leading space. The length check keeps substring inside the text.
            if (ellipsisText.length() == 1) {
                if (ellipsisEnd != titleTextView.getText().toString().length()) {
                    ellipsisText = getTitleSubstring(lastIndexOfSpace + 1, ellipsisEnd + 1);
                } else {
                    ellipsisText = getTitleSubstring(lastIndexOfSpace + 1, ellipsisEnd);
                }
                ellipsisText = " " + ellipsisText;
            }

            // correctTitle receives the fragment found above, and its result replaces the plain
            // title in the WebView.
            String title = advert.correctTitle(ellipsisText);
            initTitleWebView(title);
        }
    }

    /**
     * The substring comes from the TextView's rendered text rather than the raw HTML title, so it
     * matches the layout offsets. Out-of-range indices throw.
     */
    private String getTitleSubstring(int start, int end) {
        return titleTextView.getText().toString().substring(start, end);
    }

    public static View createView(LayoutInflater inflater, ViewGroup parent) {
        return inflater.inflate(R.layout.item_advert, parent, false);
    }
}
