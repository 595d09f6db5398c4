/*
 * Shows a paginated payments list plus a sliding bottom panel with three tabs (details, tariffs
 * and payments), each with its own adapter swapped into one shared bottom RecyclerView. A subclass
 * supplies the controller; this screen forwards user actions to it, and the controller calls back
 * through PaymentsViewOperations to fill adapters, toggle pagination and open dialogs or bottom
 * sheets. The sliding panel hosts whichever fragment was last committed into the sliding_parent
 * container: payment details, auto-payment settings or the auto-payment email form. The three
 * buttons' selected flags hold the current tab. The controller is attached in onCreate and
 * released in onDestroy.
 */
package ru.velrefen.app.screens.payment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.paginate.Paginate;
import com.sothree.slidinguppanel.SlidingUpPanelLayout;

import java.util.List;
import java.util.Map;
import java.util.Objects;

import ru.velrefen.App;
import ru.velrefen.R;
import ru.velrefen.app.screens._base.AppActivity;
import ru.velrefen.app.screens._base.ui.dialog.YesNoExtendedDialog;
import ru.velrefen.app.screens._base.ui.dialog.YesNoExtendedWarningDialog;
import ru.velrefen.app.screens.bottom_autopayment.BottomAutoPaymentFragment;
import ru.velrefen.app.screens.bottom_email_autopayment.BottomEmailAutoPaymentFragment;
import ru.velrefen.app.screens.payment.bottom.PaymentBottomFragment;
import ru.velrefen.app.screens.payment.tariff.PaymentsTariffInfoActivity;
import ru.velrefen.app.screens.payment.viewholder.AutoPaymentOffViewHolder;
import ru.velrefen.app.screens.payment.viewholder.CalculateTariffViewHolder;
import ru.velrefen.app.screens.payment_widget.PaymentBaseWidgetController;
import ru.velrefen.app.widgets.ActiveSlidingUpPanel;
import ru.velrefen.domain.models.AutoPayment;
import ru.velrefen.domain.models.ConfigurationItem;
import ru.velrefen.domain.models.DetailPayment;
import ru.velrefen.domain.models.Payment;
import ru.velrefen.domain.models.PaymentInfo;
import ru.velrefen.domain.models.Properties;
import ru.velrefen.domain.models.Service;
import ru.velrefen.domain.models.Tariff;
import ru.velrefen.domain.models.adapter_items.AutoPaymentInfo;
import ru.velrefen.domain.models.adapter_items.CalculateTariffService;
import ru.velrefen.domain.models.adapter_items.HeadServiceInfo;
import ru.velrefen.helpers.InputsHelper;
import ru.velrefen.helpers.ScreensHelper;
import ru.velrefen.helpers.TariffsHelper;

public abstract class PaymentsActivity extends AppActivity implements
    PaymentsViewOperations, YesNoExtendedDialog.ActionListener, PaymentBottomFragment.PaymentStateListener, CalculateTariffViewHolder.OnDescriptionClickListener, BottomEmailAutoPaymentFragment.OnSaveAutoPaymentEmailListener, BottomAutoPaymentFragment.OnSaveAutoPaymentListener {

    /**
     * Intent extra keys read by this screen: the configuration item goes to getController, and the
     * debtor flag is passed to both PaymentsAdapter instances.
     */
    public static final String ARG_CONFIGURATION_ITEM = "ReceiptsActivity.ARG_CONFIGURATION_ITEM";
    public static final String ARG_PAYMENT_TYPE = "ARG_PAYMENT_TYPE";
    public static final String IS_DEBTOR_ARG = "IsDebtor";

    /**
     * Passed to Paginate as the loading trigger threshold, so loadNextPage fires once scrolling
     * comes within this many items of the list's end.
     */
    public static final int LOADING_THRESHOLD = 5;
    /**
     * Created in initController and set to null in onDestroy after onLossView; almost every
     * callback here dereferences it, so a callback arriving after destroy would hit null.
     */
    protected PaymentsControllerOperations<PaymentsViewOperations> controller;

    private RecyclerView recyclerView;
    private SwipeRefreshLayout swipeRefreshLayout;

    /**
     * Feeds the main paginated list; its items come from controller.getItems for each page passed
     * to addItems.
     */
    private PaymentsAdapter adapter;
    private Paginate paginate;
    private ActiveSlidingUpPanel slidingLayout;
    private View layoutDebt;
    private TextView btnDetail, btnTariff, btnPayment;
    private RecyclerView bottomRecyclerView;
    /**
     * Only built by setDetailsAdapter, which runs only when checkVisibilityDetails shows the
     * details tab.
     */
    private DetailsAdapter detailsAdapter;
    /**
     * A second PaymentsAdapter for the payments tab of the bottom panel, rebuilt in full from
     * controller.getPaymentsItems() on refresh, on tab selection and whenever a page arrives.
     */
    private PaymentsAdapter paymentsAdapter;
    /**
     * Only built when checkVisibilityTariff shows the tariffs tab, and stays null otherwise, which
     * is why the two-argument setTariffsItems checks for null first.
     */
    private TariffAdapter tariffAdapter;

    @Override
    public int getLayoutId() {
        return R.layout.activity_payments;
    }

    @Override
    public boolean showBackButton() {
        return true;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // initController must run before setPaymentsAdapter, because that method reads
        // controller.getPaymentsItems() immediately.
        super.onCreate(savedInstanceState);

        initController(savedInstanceState);
        setToolbarTitle(getString(R.string.summary_screen_payments_title));

        layoutDebt = findViewById(R.id.ldedt);

        initRecyclerView();

        slidingLayout = findViewById(R.id.sliding_layout);
        // The panel starts hidden and is expanded only after a bottom fragment has been committed
        // into it.
        slidingLayout.setPanelState(SlidingUpPanelLayout.PanelState.HIDDEN);
        // Any panel state change hides the soft keyboard, so it does not stay open over the email
        // form while the panel is dragged or closed.
        slidingLayout.setChangeStateListener(slideOffset -> InputsHelper.hideKeyboard(PaymentsActivity.this));

        btnDetail = findViewById(R.id.btnDetail);
        btnTariff = findViewById(R.id.btnTariff);
        btnPayment = findViewById(R.id.btnPayments);
        bottomRecyclerView = findViewById(R.id.recycler_view_detail);

        // The layout manager is set once; the bottom list's adapter is swapped per tab, and
        // correctTariffItems relies on it being non-null when it starts a smooth scroll.
        LinearLayoutManager layoutManager = new LinearLayoutManager(App.getContext());
        bottomRecyclerView.setLayoutManager(layoutManager);

        // Only wires the payments tab click. The listener reads paymentsAdapter when clicked, so
        // building that adapter on the next line is early enough.
        setPaymentsDetails();

        setPaymentsAdapter();

    }

    private void initController(Bundle savedInstanceState) {
        boolean isRecreated = false;

        // controller is an instance field, so on a new Activity instance it starts null and is
        // created here from the intent's configuration item.
        if (controller == null) {
            controller = getController(getIntent().getParcelableExtra(ARG_CONFIGURATION_ITEM));
            isRecreated = true;
        }

        // The tariff mapping used later by mappingTariffs is initialised here unless the
        // controller reports isMoePayment.
        if (!controller.isMoePayment()) {
            TariffsMapper.INSTANCE.init();
        }

        // true only when restoring state with a controller that already existed
        controller.onTakeView(this, savedInstanceState != null && !isRecreated);
    }

    private void initRecyclerView() {
        recyclerView = findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(App.getContext()));
        boolean isDebtor = getIntent().getBooleanExtra(IS_DEBTOR_ARG, false);
        adapter = new PaymentsAdapter(getLayoutInflater(), isDebtor);
        adapter.setOnPayClickListener(this::onPayClicked);
        recyclerView.setAdapter(adapter);
        swipeRefreshLayout = findViewById(R.id.swipe_refresh_layout);
        // Pull-to-refresh empties the bottom payments list and asks the controller to reload;
        // hideLoading later stops the spinner.
        swipeRefreshLayout.setOnRefreshListener(() -> {
            paymentsAdapter.clear();
            controller.refreshData();
        });
    }

    @Override
    public void showMessageForDebtor() {
        layoutDebt.setVisibility(View.VISIBLE);
    }

    @Override
    public void onNoClicked(int actions) {
    }

    /**
     * Called from initController with the intent's configuration item, which is null when the
     * extra is absent.
     */
    protected abstract PaymentsControllerOperations<PaymentsViewOperations> getController(ConfigurationItem configurationItem);

    /**
     * Opens the email form for one service's auto-payment. commitNow applies the replace
     * synchronously, before the panel's drag and scroll views are set and the panel is expanded.
     */
    private void setAutoPaymentEmail(Integer serviceId, String email){
        BottomEmailAutoPaymentFragment autoPaymentFragment = new BottomEmailAutoPaymentFragment();
        autoPaymentFragment.setAutoPaymentParams(serviceId, email);
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.sliding_parent, autoPaymentFragment)
                .commitNow();

        slidingLayout.setEnabled(true);
        slidingLayout.setDragView(findViewById(R.id.drag_panel));
        slidingLayout.setScrollableView(findViewById(R.id.scroll));
        slidingLayout.setPanelState(SlidingUpPanelLayout.PanelState.EXPANDED);
    }


    @Override
    public void checkVisibilityDetails(Properties properties) {
        Boolean accountSystemIntegrationEnable = properties.isAccountSystemIntegrationEnable();
        // Effectively the tab shows only when the integration flag is Boolean TRUE; a null flag
        // hides it. In the Moe case the tab starts unselected, so its first tap is not swallowed
        // by the guard; otherwise it starts selected with the details adapter attached. Details
        // are loaded straight away in both cases.
        if (accountSystemIntegrationEnable != null && (accountSystemIntegrationEnable || controller.isMoe() && accountSystemIntegrationEnable)) {
            btnDetail.setVisibility(View.VISIBLE);
            btnDetail.setSelected(!controller.isMoe());
            setDetailsAdapter();
            btnDetail.setOnClickListener(v -> {
                // The selected-flag guard makes tapping the active tab a no-op, so data reloads
                // only when switching tabs.
                if (!btnDetail.isSelected()) {
                    changeSelectedTextView(true, false, false);
                    controller.loadDetailsPayment();
                    bottomRecyclerView.setAdapter(detailsAdapter);
                }
            });
            detailsAdapter.setOnDescriptionClickListener(this::onDescriptionTariffClick);
            controller.loadDetailsPayment();
        } else {
            btnDetail.setVisibility(View.GONE);
        }
    }

    @Override
    public void checkVisibilityTariff(Properties properties) {
        // The tab is hidden only when tariffs are off and the Moe-with-integration case does not
        // apply. A null integration flag counts as off.
        if (!properties.isTariffsEnabled() && (!controller.isMoe() || !Boolean.TRUE.equals(properties.isAccountSystemIntegrationEnable()))) {
            btnTariff.setVisibility(View.GONE);
        } else {
            btnTariff.setVisibility(View.VISIBLE);
            // A fresh adapter is built on each call; header arrow clicks go to onTariffClick.
            tariffAdapter = new TariffAdapter(getLayoutInflater());
            tariffAdapter.setOnArrowClickListener(this::onTariffClick);
            btnTariff.setOnClickListener(v -> {
                if (!btnTariff.isSelected()) {
                    changeSelectedTextView(false, true, false);
                    bottomRecyclerView.setAdapter(tariffAdapter);
                    controller.loadTariffs();
                }
            });
        }
    }

    private void onTariffClick(HeadServiceInfo headServiceInfo) {
        // Hands the controller the clicked header together with the adapter's current item list.
        controller.oClickTariff(headServiceInfo, tariffAdapter.getItems());
    }

    private void onDescriptionTariffClick(CalculateTariffService calculateTariffService) {
        // Starts PaymentsTariffInfoActivity with no extras; the clicked service is not passed on.
        Intent intent = new Intent(PaymentsActivity.this, PaymentsTariffInfoActivity.class);
        startActivity(intent);
    }


    private void setPaymentsDetails() {

        // Each time this tab becomes selected, its list is rebuilt from the controller's current
        // payment items.
        btnPayment.setOnClickListener(v -> {
            if (!btnPayment.isSelected()) {
                changeSelectedTextView(false, false, true);
                bottomRecyclerView.setAdapter(paymentsAdapter);
                paymentsAdapter.clear();
                paymentsAdapter.addItems(controller.getPaymentsItems());
                paymentsAdapter.notifyDataSetChanged();
            }
        });

    }

    private void setPaymentsAdapter() {
        boolean isDebtor = getIntent().getBooleanExtra(IS_DEBTOR_ARG, false);

        paymentsAdapter = new PaymentsAdapter(getLayoutInflater(), isDebtor);
        paymentsAdapter.clear();
        paymentsAdapter.addItems(controller.getPaymentsItems());
        paymentsAdapter.notifyDataSetChanged();
        // A row in the on state reports false, which means switching off. The off-state row
        // reports true and opens licence links in the browser.
        paymentsAdapter.setOnStateOnChangeListener(() -> onAutoPaymentSwitched(false));
        paymentsAdapter.setOnStateOffChangeListener(new AutoPaymentOffViewHolder.OnStateChangeListener() {

            @Override
            public void onAutoPaymentSwitchOn() {
                PaymentsActivity.this.onAutoPaymentSwitched(true);
            }

            @Override
            public void onLicenseClicked(String url) {
                ScreensHelper.openUrlInBrowser(PaymentsActivity.this, url);
            }
        });
        paymentsAdapter.setOnSetEmailListener(this::setAutoPaymentEmail);
        paymentsAdapter.setOnPayClickListener(this::onPayClicked);
        paymentsAdapter.setOnRepeatPaymentClickListener(this::onRepeatPaymentClickListener);
    }

    private void setDetailsAdapter() {
        detailsAdapter = new DetailsAdapter(getLayoutInflater());
        detailsAdapter.setOnArrowClickListener(this::onArrowClickListener);
        bottomRecyclerView.setAdapter(detailsAdapter);
    }

    private void changeSelectedTextView(boolean selectDetail, boolean selectTariff, boolean selectPayment) {
        // Callers pass exactly one true, so exactly one tab is selected; each tab's click guard
        // depends on this flag.
        btnDetail.setSelected(selectDetail);
        btnTariff.setSelected(selectTariff);
        btnPayment.setSelected(selectPayment);
    }

    @Override
    public void setDetailItems(DetailPayment paymentsInfo, List<Object> detailsItems) {
        // TariffsHelper turns the raw detail items and the payment info into display rows, which
        // fully replace the adapter's contents.
        List<Object> details = TariffsHelper.makeDetailsList(this, detailsItems, paymentsInfo);
        detailsAdapter.clear();
        detailsAdapter.addItems(details);
        detailsAdapter.notifyDataSetChanged();
    }

    @Override
    public void setTariffsItems(List<Tariff> tariffsItems) {
        List<Object> tariffs = TariffsHelper.makeTariffsLists(this, tariffsItems);
        tariffAdapter.clear();
        tariffAdapter.addItems(tariffs);
        tariffAdapter.notifyDataSetChanged();
    }

    @Override
    public void setTariffsItems(List<Tariff> tariffsItems, CalculateTariffService calculateTariffService) {
        if (tariffAdapter != null) {
            List<Object> tariffs = TariffsHelper.makeTariffsLists(this, tariffsItems);
            tariffAdapter.clear();
            tariffAdapter.addItems(tariffs);
            tariffAdapter.notifyDataSetChanged();
            // Maps the service's parent name to a tariff key and, when one is found, jumps to the
            // matching tariff header.
            final String service = mappingTariffs(calculateTariffService);

            if (service != null) {
                correctTariffItems(service);
            }
        }
    }

    @Override
    public void selectPaymentList() {
        // The payments tab is shown unless the flavour string is "R7" and the controller is not
        // Moe. performClick runs the tab listener to load the list, but if the button is already
        // selected the guard skips the reload.
        if (!("R7".equals(getString(R.string.flavour_moe))) || (controller.isMoe())) {
            btnPayment.setVisibility(View.VISIBLE);
            btnPayment.performClick();
            btnPayment.setSelected(true);
        }
    }

    private void correctTariffItems(final String service) {
        // The match is a case-insensitive substring test: a service key "water" matches the header
        // "Cold Water". The loop does not stop at the first match, so each matching header
        // switches the tab, scrolls and calls oClickTariff in turn.
        for (Object o : tariffAdapter.getItems()) {
            if (o instanceof HeadServiceInfo) {
                final HeadServiceInfo headServiceInfo = (HeadServiceInfo) o;
                if (headServiceInfo.getHeadService().toLowerCase().contains(service.toLowerCase())) {
                    changeSelectedTextView(false, true, false);
                    bottomRecyclerView.setAdapter(tariffAdapter);
                    LinearSmoothScroller smoothScroller = new LinearSmoothScroller(this) {
                        // SNAP_TO_START brings the target header to the top of the bottom list
                        // rather than just into view.
                        protected int getVerticalSnapPreference() {
                            return LinearSmoothScroller.SNAP_TO_START;
                        }
                    };
                    smoothScroller.setTargetPosition(tariffAdapter.getItems().indexOf(headServiceInfo));
                    (Objects.requireNonNull(bottomRecyclerView.getLayoutManager())).startSmoothScroll(smoothScroller);
                    controller.oClickTariff(headServiceInfo, tariffAdapter.getItems());
                }
            }
        }
    }

    private String mappingTariffs(CalculateTariffService calculateTariffService) {
        for (Map.Entry<String, List<String>> map : TariffsMapper.INSTANCE.getMaps().entrySet()) {
            // The parent name has its quotes removed, is trimmed and is uppercased before lookup;
            // for example `"Heating" ` becomes HEATING. The first key whose list contains it is
            // returned, or null when none does.
            if (map.getValue().contains(calculateTariffService.getParent().replaceAll("\"", "").trim().toUpperCase())) {
                return map.getKey();
            }
        }
        return null;
    }

    @Override
    public void notifyTariffAdapter(List<Object> tariffItems){
        // Replaces the adapter's list with the one given instead of clearing and adding, unlike
        // the other setters.
        tariffAdapter.setItems(tariffItems);
        tariffAdapter.notifyDataSetChanged();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The null check allows for a controller that was already released; nulling it afterwards
        // marks this view as detached.
        if (controller != null) {
            controller.onLossView();
            controller = null;
        }
    }

    @Override
    public void bindPagination() {
        // All three callbacks defer to the controller. While isLoading returns true, Paginate does
        // not fire onLoadMore again, which keeps one page request in flight at a time.
        Paginate.Callbacks callbacks = new Paginate.Callbacks() {
            @Override
            public void onLoadMore() {
                controller.loadNextPage();
            }

            @Override
            public boolean isLoading() {
                return controller.isPageLoading();
            }

            @Override
            public boolean hasLoadedAllItems() {
                return controller.allPagesLoaded();
            }
        };

        // addLoadingListItem(true) makes Paginate append a loading row to the end of the main list
        // while more data is expected.
        paginate = Paginate.with(recyclerView, callbacks).setLoadingTriggerThreshold(LOADING_THRESHOLD).addLoadingListItem(true).build();
    }

    @Override
    public void unbindPagination() {
        // paginate stays null until bindPagination runs, but the main list is cleared in either
        // case.
        if (paginate != null) {
            paginate.unbind();
        }

        adapter.getItems().clear();
        adapter.notifyDataSetChanged();
    }

    @Override
    public void addItems(List<Payment> payments) {
        // Pages are appended to the main list, while the bottom payments tab is rebuilt from
        // scratch each time.
        adapter.addItems(controller.getItems(payments));
        adapter.notifyDataSetChanged();
        paymentsAdapter.clear();
        paymentsAdapter.addItems(controller.getPaymentsItems());
        paymentsAdapter.notifyDataSetChanged();
    }

    @Override
    public void clearItems() {
        adapter.getItems().clear();
        adapter.notifyDataSetChanged();
    }

    @Override
    public void clearPaymentItems() {
        paymentsAdapter.getItems().clear();
        paymentsAdapter.notifyDataSetChanged();
    }

    @Override
    public void hidePaginationLoading() {
        if (paginate != null) {
            // Turning off "has more data" removes Paginate's loading row; showPaginationLoading
            // turns it back on.
            paginate.setHasMoreDataToLoad(false);
        }
    }

    @Override
    public void showPaginationLoading() {
        if (paginate != null) {
            paginate.setHasMoreDataToLoad(true);
        }
    }

    @Override
    public void showLoading() {
        showLoadingDialog();
    }

    @Override
    public void hideLoading() {
        hideLoadingDialog();
        // Also stops the pull-to-refresh spinner, which is why refresh needs no separate
        // completion callback.
        swipeRefreshLayout.setRefreshing(false);
    }

    @Override
    public void onPayClicked() {
        controller.onPayClicked();
    }

    @Override
    public void showPaymentDetails(PaymentInfo paymentInfo, ConfigurationItem configurationItem, AutoPayment autoPayment) {
        // The payment details sheet is tagged PAYMENT_BOTTOM_TAG and shown with the same
        // commit-then-expand steps as the other sheets.
        PaymentBottomFragment paymentBottomFragment = new PaymentBottomFragment();
        paymentBottomFragment.setPaymentBaseInfo(paymentInfo);
        paymentBottomFragment.setAutoPayment(autoPayment);
        paymentBottomFragment.setConfigurationItem(configurationItem);
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.sliding_parent, paymentBottomFragment, "PAYMENT_BOTTOM_TAG")
                .commitNow();

        slidingLayout.setEnabled(true);
        slidingLayout.setDragView(findViewById(R.id.drag_panel));
        slidingLayout.setScrollableView(findViewById(R.id.scroll));
        slidingLayout.setPanelState(SlidingUpPanelLayout.PanelState.EXPANDED);
    }

    @Override
    public void onAutoPaymentSwitched(boolean enabled) {
        controller.onAutoPaymentSwitched(enabled);
    }

    @Override
    public void showAutoPaymentCancelConfirmation() {
        // The trailing 0 is the action code passed back to onYesClicked and onNoClicked;
        // onYesClicked ignores it and always confirms cancellation.
        YesNoExtendedWarningDialog.open(getSupportFragmentManager(), R.drawable.ic_no_quickpayments, getString(R.string.auto_payment_cancel_confirmation), null, getString(R.string.auto_payment_cancel), getString(R.string.cancel), 0);
    }

    @Override
    public void showAdditionalServices(List<Service> services) {
        AdditionalServicesDialog.open(getSupportFragmentManager(), services);
    }

    @Override
    public void onYesClicked(int actions) {
        controller.onAutoPaymentCancelConfirmClicked();
    }

    @Override
    public void updateAutoPayment(AutoPayment autoPayment) {
        // Only the first AutoPaymentInfo row is updated. Passing autoPayment as the payload to
        // notifyItemChanged allows a partial rebind of that row.
        List<Object> items = paymentsAdapter.getItems();

        for (int i = 0; i < items.size(); i++) {
            Object item = items.get(i);
            if (item instanceof AutoPaymentInfo) {
                AutoPaymentInfo autoPaymentInfo = (AutoPaymentInfo) item;
                autoPaymentInfo.setAutoPayment(autoPayment);
                paymentsAdapter.notifyItemChanged(i, autoPayment);
                break;
            }
        }
    }

    private void onRepeatPaymentClickListener(Payment payment) {
        controller.repeatPayment(payment);
    }

    private void onArrowClickListener(HeadServiceInfo serviceInfo){
        controller.clickArrowDetails(serviceInfo, detailsAdapter.getItems());
    }

    @Override
    public void notifyDetailsAdapter(){
        detailsAdapter.notifyDataSetChanged();
    }

    @Override
    public void onPaymentResult(int resultCode) {
        // The result is passed to the caller for every code, including ones that leave the panel
        // open.
        setResult(resultCode);
        // result codes reported by the payment bottom sheet
        if (resultCode == PaymentBaseWidgetController.RESULT_PAID || resultCode == PaymentBaseWidgetController.RESULT_NOT_PAID) {
            slidingLayout.setPanelState(SlidingUpPanelLayout.PanelState.HIDDEN);
        }
        // Paid also refreshes data and the fast-request services; not paid only hides the panel.
        if (resultCode == PaymentBaseWidgetController.RESULT_PAID) {
            controller.onPaymentResult();
            controller.loadAvailableFastRequestServiceList();
        }
    }

    @Override
    public void onBackPressed() {
        // Back closes an expanded panel first; in any other panel state it finishes the screen.
        if (slidingLayout.getPanelState() == SlidingUpPanelLayout.PanelState.EXPANDED) {
            slidingLayout.setPanelState(SlidingUpPanelLayout.PanelState.HIDDEN);
        } else {
            finish();
        }
    }

    @Override
    public void onAutoPaymentEmailSaved(AutoPayment autoPayment) {
        // After saving the email, the sheet closes and the auto-payment row is patched in place
        // without a reload.
        slidingLayout.setPanelState(SlidingUpPanelLayout.PanelState.HIDDEN);
        updateAutoPayment(autoPayment);
    }

    @Override
    public void showAutoPaymentWidget(AutoPayment autoPayment, String offerUrl) {
        BottomAutoPaymentFragment autoPaymentFragment = new BottomAutoPaymentFragment();
        autoPaymentFragment.setAutoPaymentParams(autoPayment, offerUrl);
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.sliding_parent, autoPaymentFragment, "AUTO_PAYMENT_BOTTOM_TAG")
                .commitNow();

        slidingLayout.setEnabled(true);
        slidingLayout.setDragView(findViewById(R.id.drag_panel));
        slidingLayout.setScrollableView(findViewById(R.id.scroll));
        slidingLayout.setPanelState(SlidingUpPanelLayout.PanelState.EXPANDED);
    }

    @Override
    public void onAutoPaymentSaved(AutoPayment autoPayment) {
        slidingLayout.setPanelState(SlidingUpPanelLayout.PanelState.HIDDEN);
        // Unlike the email form, a saved auto-payment is passed to the controller instead of
        // patching the row here.
        controller.setAutoPayment(autoPayment);
    }

}
