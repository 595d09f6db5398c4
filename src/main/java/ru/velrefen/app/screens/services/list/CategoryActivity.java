/*
 * Shows one service category. The header holds the name, image, minimum price and a collapsible
 * HTML description, and below it a list of the category's child services plus an optional contract
 * offer row. onCreate binds the views, sets up the WebView and the list, then initController
 * creates or restores the controller, feeds it the intent extras and attaches this activity as its
 * view. The controller then calls back showService and showData. Description toggles and service
 * clicks go through the controller, which keeps the expanded flag and decides between opening
 * service info and showing the debt dialog.
 */
package ru.velrefen.app.screens.services.list;

import android.graphics.Color;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.FitCenter;

import java.util.List;

import ru.velrefen.R;
import ru.velrefen.app.screens._base.AppActivity;
import ru.velrefen.app.screens._base.ui.StateSaver;
import ru.velrefen.app.screens._base.ui.dialog.DropDownDialog;
import ru.velrefen.app.screens.services.list.view_holders.ServiceAdapter;
import ru.velrefen.data.LocalRepository;
import ru.velrefen.domain.models.ConfigurationItem;
import ru.velrefen.domain.models.Service;
import ru.velrefen.helpers.AnalyticsHelper;
import ru.velrefen.helpers.CustomWebViewClient;
import ru.velrefen.helpers.ScreensHelper;
import ru.velrefen.helpers.StringsHelper;
import ru.velrefen.helpers.analytics.AppEvent;

public class CategoryActivity extends AppActivity implements CategoryViewOperations, DropDownDialog.DropDownDialogActionListener {
    public static final String TAG = CategoryActivity.class.getName();
    /**
     * Intent extra with the category id. When it is missing, -1 is read and the service in
     * EXTRA_FAKE_SERVICE is used instead.
     */
    public static final String EXTRA_SERVICE_ID = "CategoryActivity.EXTRA_SERVICE_ID";
    public static final String EXTRA_FAKE_SERVICE = "CategoryActivity.EXTRA_FAKE_SERVICE";
    /**
     * Optional id of a child service to scroll to once the list is shown; -1 means none.
     */
    public static final String EXTRA_FOCUSED_SERVICE_ID = "CategoryActivity.EXTRA_FOCUSED_SERVICE_ID";
    /**
     * Only created in initController when still null, so a controller assigned before that is kept
     * and reused.
     */
    protected CategoryControllerOperations<CategoryViewOperations> controller;

    /**
     * Wait after the description page finishes loading before collapsing it, so the WebView has
     * laid out its content first.
     */
    public static final int CORRECT_HEIGHT_DELAY_MS = 150;

    private StateSaver<CategoryControllerOperations<CategoryViewOperations>> stateSaver;
    private ServiceAdapter adapter;
    private TextView toolbarTitle;
    private NestedScrollView scrollView;
    private RecyclerView recyclerView;
    private TextView nameView;
    private TextView priceView;
    private ImageView serviceImage;
    private View serviceImageContainer;
    private View serviceImageShadow;
    private AppCompatImageView buttonOpenFullDescription;
    private LinearLayout viewDescriptionSubcategory;
    private WebView textDescriptionSubcategory;
    private TextView textInvisibleDescriptionSubcategory;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        toolbarTitle = findViewById(R.id.toolbar_title);
        scrollView = findViewById(R.id.scroll_view);
        recyclerView = findViewById(R.id.services);
        nameView = findViewById(R.id.service_name);
        priceView = findViewById(R.id.service_price);
        serviceImageContainer = findViewById(R.id.service_title_container);
        serviceImage = findViewById(R.id.service_image);
        serviceImageShadow = findViewById(R.id.service_image_shadow);
        viewDescriptionSubcategory = findViewById(R.id.viewDescriptionSubcategory);
        textDescriptionSubcategory = findViewById(R.id.textDescriptionSubcategory);
        textInvisibleDescriptionSubcategory = findViewById(R.id.textInvisibleDescriptionSubcategory);
        buttonOpenFullDescription = findViewById(R.id.buttonOpenFullDescription);
        // Zero is a fully transparent colour, so the layout background shows through the
        // description.
        textDescriptionSubcategory.setBackgroundColor(0);
        textDescriptionSubcategory.setWebViewClient(new CustomWebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                // Each loaded page flips the controller's flag. It starts expanded, so the first
                // toggle collapses the description to its minimum height and makes the WebView
                // visible.
                view.postDelayed(() -> controller.toggleSubcategoryDescription(), CORRECT_HEIGHT_DELAY_MS);
            }
        });
        textDescriptionSubcategory.getSettings().setJavaScriptEnabled(true);
        textDescriptionSubcategory.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        // Kept invisible until showFullSubcategoryDescription first sets a height, so the full
        // page never flashes before it collapses.
        textDescriptionSubcategory.setVisibility(View.INVISIBLE);
        adapter = new ServiceAdapter(getLayoutInflater());
        initController(savedInstanceState);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter.setOnServiceClickListener(controller::serviceClicked);
        adapter.setOnServiceOfferClickListener(this::openContractOffer);
        recyclerView.setAdapter(adapter);
        AnalyticsHelper.sendScreenEvent("Просмотр услуги-категории 2 порядка");
    }

    @Override
    public int getLayoutId() {
        return R.layout.screen_category;
    }

    /**
     * Reuses a controller held by the StateSaver under TAG when there is one. hasSavedState stays
     * true unless a new controller has to be created.
     */
    protected void initController(Bundle savedInstanceState) {
        stateSaver = new StateSaver<>(getSupportFragmentManager());
        boolean hasSavedState = true;
        if (controller == null) {
            controller = stateSaver.get(TAG);
            if (controller == null) {
                hasSavedState = false;
                controller = new CategoryController<>();
            }
        }
        long serviceId = getIntent().getLongExtra(EXTRA_SERVICE_ID, -1);
        controller.setServiceId(serviceId);
        // Without a real id the category comes fully formed from the intent, and the controller
        // skips loading.
        if (serviceId == -1) {
            controller.setFakeService(getIntent().getParcelableExtra(EXTRA_FAKE_SERVICE));
        }
        controller.setFocusedServiceId(getIntent().getLongExtra(EXTRA_FOCUSED_SERVICE_ID, -1));
        controller.setConfigurationItem(getIntent().getParcelableExtra("ServiceInfoActivity.EXTRA_ADDRESS"));
        // Removed so that a later pass through this method with the same intent reads -1 and does
        // not scroll to the focused service again.
        getIntent().removeExtra(EXTRA_FOCUSED_SERVICE_ID);
        // Counts as restored when the controller was kept or the system passed a saved bundle.
        controller.onTakeView(this, hasSavedState || savedInstanceState != null);
    }

    @Override
    public void showData(List<Object> items) {
        invalidateOptionsMenu();
        // Replaces all rows and redraws the whole list; there is no item diffing.
        adapter.setItems(items);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void showServiceInfo(Service service, ConfigurationItem configurationItem) {
        AnalyticsHelper.trackEvent(new AppEvent.ServiceSelected(service.getName()));
        startActivity(ScreensHelper.getServiceInfoIntent(this, service, configurationItem, "SOURCE_SERVICES_LIST"));
    }

    @Override
    public void scrollToService(Service service, int delayMillis) {
        recyclerView.postDelayed(() -> {
            List<Object> items = adapter.getItems();
            for (int i = 0; i < items.size(); i++) {
                if (items.get(i).equals(service)) {
                    float itemY = recyclerView.getY() + recyclerView.getChildAt(i).getY();
                    scrollView.post(() -> {
                        scrollView.fling(0);
                        scrollView.smoothScrollTo(0, (int) itemY);
                    });
                }
            }
        }, delayMillis);
    }

    private void openContractOffer(String url) {
        ScreensHelper.openUrlInBrowser(this, url);
    }

    @Override
    public void onDropDownItemSelected(Object o) {
        // Only Service entries trigger a scroll, with no delay; other selections are ignored.
        if (o instanceof Service)
            scrollToService((Service) o, 0);
    }

    @Override
    public void showService(Service service) {
        toolbarTitle.setText(service.getName());
        showServiceImage(service.getFileUrl());

        if (!service.isEmptyDescription()) {
            // The hidden plain-text copy is only used to measure the description's line count,
            // which the WebView cannot report.
            textInvisibleDescriptionSubcategory.setText(service.getDescriptionWithoutBr());
            textDescriptionSubcategory.loadDataWithBaseURL(null, service.getHtmlDescription(),
                "text/html", "UTF-8", null);

            // Posted so the measurement runs after layout, when getLineCount is valid. Under five
            // lines the expand button is pointless and is hidden. The measuring view is then
            // removed from layout either way.
            textInvisibleDescriptionSubcategory.post(() -> {
                if (textInvisibleDescriptionSubcategory.getLineCount() < 5) {
                    buttonOpenFullDescription.setVisibility(View.GONE);
                }
                textInvisibleDescriptionSubcategory.setVisibility(View.GONE);
            });

            buttonOpenFullDescription.setOnClickListener(view -> controller.toggleSubcategoryDescription());
            viewDescriptionSubcategory.setVisibility(View.VISIBLE);
        } else {
            viewDescriptionSubcategory.setVisibility(View.GONE);
        }
        // When the flavour string resource equals this literal, a fixed colour tints the header in
        // place of the service's own colour.
        if ("R7".equals(getString(R.string.flavour_nevamanegement))) {
            serviceImageContainer.getBackground().setColorFilter(Color.parseColor("#535575"), PorterDuff.Mode.SRC_ATOP);
        } else {
            serviceImageContainer.getBackground().setColorFilter(service.getColor(), PorterDuff.Mode.SRC_ATOP);
        }
        nameView.setText(service.getName());
        // The price appears only when the repository setting allows it and the category minimum is
        // above zero. The text is still set while hidden.
        if (LocalRepository.getInstance().isShowPriceService()) {
            priceView.setVisibility(service.getMinPriceInCategory() > 0 ? View.VISIBLE : View.GONE);
            priceView.setText(getString(R.string.service_min_price_label, StringsHelper.getFormattedPrice(service.getMinPriceInCategory(), "0.##", true)));
        } else {
            priceView.setVisibility(View.GONE);
        }
        // The controller finds the focused service among the current adapter rows and asks for a
        // scroll only once.
        controller.scrollToFocusedService(adapter.getItems());
    }

    @Override
    public void showFullSubcategoryDescription(boolean showFullSubcategoryDescription) {
        final int minHeight = (int) getResources().getDimension(R.dimen.min_web_view_size);
        textDescriptionSubcategory.setVisibility(View.VISIBLE);

        // true expands to the page's natural height with an up arrow. false clips to the
        // min_web_view_size dimension with a down arrow.
        if (showFullSubcategoryDescription) {
            expandDescription();
            buttonOpenFullDescription.setImageDrawable(getDrawable(R.drawable.ic_arrow_top));
        } else {
            ViewGroup.LayoutParams layoutParams = textDescriptionSubcategory.getLayoutParams();
            layoutParams.height = minHeight;
            textDescriptionSubcategory.setLayoutParams(layoutParams);

            buttonOpenFullDescription.setImageDrawable(getDrawable(R.drawable.ic_arrow_bottom));
        }
    }

    /**
     * An empty or null path hides the image, its shadow and the whole title container. Otherwise
     * Glide loads it with a fit-center then center-crop transform.
     */
    private void showServiceImage(String filePath) {
        serviceImage.setVisibility(TextUtils.isEmpty(filePath) ? View.GONE : View.VISIBLE);
        serviceImageShadow.setVisibility(TextUtils.isEmpty(filePath) ? View.GONE : View.VISIBLE);

        if (!TextUtils.isEmpty(filePath)) {
            Glide.with(this)
                .load(filePath)
                .transform(new FitCenter(), new CenterCrop())
                .into(serviceImage);
        } else {
            serviceImageContainer.setVisibility(View.GONE);
        }
    }

    /**
     * WRAP_CONTENT lets the WebView grow to its full page height; MATCH_PARENT keeps it the width
     * of its parent.
     */
    private void expandDescription() {
        ViewGroup.LayoutParams layoutParams = textDescriptionSubcategory.getLayoutParams();
        layoutParams.width = RecyclerView.LayoutParams.MATCH_PARENT;
        layoutParams.height = RecyclerView.LayoutParams.WRAP_CONTENT;
        textDescriptionSubcategory.setLayoutParams(layoutParams);
    }

    @Override
    public void showDebtInfo() {
        showAlertDialogBlockedService(false);
    }

    @Override
    public boolean showBackButton() {
        return true;
    }
}
