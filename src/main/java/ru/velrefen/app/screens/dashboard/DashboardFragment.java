/*
 * Builds the dashboard list from pieces the controller pushes in through the view calls, and
 * redraws it whole after each change. Each show call updates its own slot: debt rows, carousel,
 * smart payment flag, service rows, or the rate and powered flags. updateItems then joins the
 * slots in a fixed order into the adapter. Adapter clicks go either to the controller or straight
 * to navigation in the main activity. Payments open as a PaymentBottomFragment in the
 * payment_sheet container; its result closes the sheet and, when paid, asks the controller to
 * refresh.
 */
package ru.velrefen.app.screens.dashboard;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import ru.velrefen.R;
import ru.velrefen.app.screens._base.PlaceholderFragment;
import ru.velrefen.app.screens.adverts.details.AdvertDetailsActivity;
import ru.velrefen.app.screens.adverts.list.AdvertsListFragment;
import ru.velrefen.app.screens.dashboard.view_holders.DashboardAdapter;
import ru.velrefen.app.screens.payment.bottom.PaymentBottomFragment;
import ru.velrefen.app.screens.services.list.CategoryActivity;
import ru.velrefen.app.screens.services.list.ServicesFragment;
import ru.velrefen.app.screens.services.subcategory.SubcategoryActivity;
import ru.velrefen.app.widgets.NavigationSections;
import ru.velrefen.domain.models.Advert;
import ru.velrefen.domain.models.AutoPayment;
import ru.velrefen.domain.models.CheckVersionResult;
import ru.velrefen.domain.models.ConfigurationItem;
import ru.velrefen.domain.models.DebtorInfo;
import ru.velrefen.domain.models.DebtsList;
import ru.velrefen.domain.models.PaymentInfo;
import ru.velrefen.domain.models.PaymentTerminalCommission;
import ru.velrefen.domain.models.Request;
import ru.velrefen.domain.models.Service;
import ru.velrefen.domain.models.adapter_items.DashboardAdverts;
import ru.velrefen.domain.models.adapter_items.DebtsExtraButton;
import ru.velrefen.domain.models.adapter_items.NewsExtraButton;
import ru.velrefen.domain.models.adapter_items.Powered;
import ru.velrefen.domain.models.adapter_items.RateAppData;
import ru.velrefen.domain.models.adapter_items.ServiceExtraButton;
import ru.velrefen.domain.models.adapter_items.SmartPaymentButton;
import ru.velrefen.helpers.ScreensHelper;

/**
 * The dashboard section: the debts (or the debtor message), the news carousel, the smart payment
 * button, the popular services and the rate-app and powered-by rows, in that order. Debts are paid
 * in the payment sheet at the bottom of the screen. A push naming a news item opens it.
 */
public class DashboardFragment extends PlaceholderFragment implements DashboardViewOperations,
        NewVersionAvailableDialog.NewVersionDialogNextListener,
        NewVersionAvailableDialog.NewVersionDialogUpdateListener,
        NewVersionAvailableDialog.NewVersionDialogExitListener,
        UnratedRequestsDialog.UnratedRequestsDialogActionListener,
        PaymentBottomFragment.PaymentStateListener {

    /**
     * Passed to the new-version dialog; the callbacks here ignore the code they get back.
     */
    private static final int NEW_VERSION_REQUEST_CODE = 3101;
    /**
     * Values of the TAB_NAVIGATION_EXTRA argument for which openFromArguments opens the advert
     * details screen.
     */
    public static final int NEWS_TAB = 232;
    public static final int NEWS_COMMENT_TAB = 235;

    /**
     * Survives view re-creation while the fragment stays attached; onDetach clears it, so the next
     * view builds a new one.
     */
    private DashboardControllerOperations<DashboardViewOperations> controller;
    private DashboardAdapter adapter;
    private ProgressBar progress;
    private View noDebtsMessage;
    private View paymentSheet;

    /**
     * debtItems holds zero, one or two rows, depending on which debt call came last; serviceItems
     * holds the services plus one trailing button, or nothing.
     */
    private final List<Object> debtItems = new ArrayList<>();
    private DashboardAdverts adverts;
    /**
     * These boolean slots are only set to true in this class, so once shown those rows stay for
     * the life of the fragment instance.
     */
    private boolean smartPaymentShown;
    private final List<Object> serviceItems = new ArrayList<>();
    private boolean rateAppShown;
    private boolean poweredShown;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_dashboard;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without this, onCreateOptionsMenu is not called and the share item does not appear.
        setHasOptionsMenu(true);
    }

    @Override
    public void onCreateViewCustom(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState, View view) {
        progress = view.findViewById(R.id.progress);
        noDebtsMessage = view.findViewById(R.id.no_debts_message);
        paymentSheet = view.findViewById(R.id.payment_sheet);

        // Records whether this view got a fresh controller, which decides the restore flag given
        // to onTakeView.
        boolean controllerCreated = false;
        if (controller == null) {
            controller = new DashboardController<>();
            controllerCreated = true;
        }

        adapter = new DashboardAdapter(inflater, this);
        // The lambdas read the controller field when clicked, not when set, so they reach
        // whichever controller is current.
        adapter.setOnServiceClickListener(service -> controller.onServiceClicked(service));
        // The smart payment button, the details link and the more-debts button all lead to the
        // same bills section.
        adapter.setOnSmartPaymentClickListener(this::allDebtsPayment);
        adapter.setOnPoweredClickListener(() -> ScreensHelper.openUrlInBrowser(getContext(), getString(R.string.powered_by_url)));
        adapter.setDebtPayClickListener(debt -> controller.pay(debt));
        adapter.setDetailsClickListener(this::allDebtsPayment);
        adapter.setOnMoreDebtsClickListener(this::allDebtsPayment);
        adapter.setOnMoreServicesClickListener(() -> getMainActivity().showSection(NavigationSections.SERVICES, null));
        adapter.setOnMoreNewsClickListener(() -> getMainActivity().showFragment(new AdvertsListFragment()));
        adapter.setOnRateClickListener(this::openStorePage);
        // Starts with the debt message shown; the close handler below turns the controller's flag
        // off.
        adapter.setFlagShowMesDebt(true);
        adapter.setOnPayDebtClicked(sum -> controller.onClickPaymentDebt(sum));
        // Closing the debt message clears the debt rows at once, so the list shrinks before the
        // reload, and then asks the controller to load again with the flag off.
        adapter.setClosePayDebtClicked(() -> {
            controller.setFlagShowMesDebt(false);
            debtItems.clear();
            updateItems();
            controller.refresh();
        });

        RecyclerView list = view.findViewById(R.id.dashboard_list);
        list.setLayoutManager(new LinearLayoutManager(getContext()));
        list.setAdapter(adapter);

        // True only when state is being restored and the controller already existed from an
        // earlier view of this same instance; a controller made just above gets false even on
        // restore.
        controller.onTakeView(this, savedInstanceState != null && !controllerCreated);

        // Only on a first creation, so that a rotation does not open the same news item a second
        // time.
        if (savedInstanceState == null) {
            openFromArguments();
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Nulling the field makes the next onCreateViewCustom build a new controller.
        if (controller != null) {
            controller.onLossView();
            controller = null;
        }
    }

    /**
     * A push about a news item or its comments names the item; it opens over the dashboard.
     */
    private void openFromArguments() {
        Bundle arguments = getArguments();
        // The entity id must be present. A missing tab reads as 0 and matches neither news value,
        // so nothing opens. The whole argument bundle is forwarded to the details screen.
        if (arguments == null || !arguments.containsKey("MainActivity.ENTITY_ID_TO_OPEN_EXTRA")) {
            return;
        }
        int tab = arguments.getInt("MainActivity.TAB_NAVIGATION_EXTRA");
        if (tab == NEWS_TAB || tab == NEWS_COMMENT_TAB) {
            startActivity(new Intent(getActivity(), AdvertDetailsActivity.class)
                    .putExtra("ARG_NAVIGATION_BUNDLE", arguments));
        }
    }

    @Override
    public void onCreateOptionsMenu(@NonNull Menu menu, @NonNull MenuInflater inflater) {
        inflater.inflate(R.menu.dashboard, menu);
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        if (item.getItemId() == R.id.share_app) {
            // Consumed here, so the activity does not handle the share item as well.
            controller.loadAppLink();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    private void updateItems() {
        // Rebuilt from the slots on every call, so the order is fixed whichever show call came
        // first. For example, debts (list and button), adverts, 3 services and powered give 2 + 2
        // + 4 + 1 = 9 rows.
        List<Object> items = new ArrayList<>(debtItems);
        if (adverts != null) {
            items.add(adverts);
            items.add(new NewsExtraButton());
        }
        if (smartPaymentShown) {
            items.add(new SmartPaymentButton());
        }
        items.addAll(serviceItems);
        if (rateAppShown) {
            items.add(new RateAppData());
        }
        if (poweredShown) {
            items.add(new Powered());
        }
        adapter.setItems(items);
        // Every row is redrawn, since the new list is not diffed against the old one.
        adapter.notifyDataSetChanged();
    }

    @Override
    public void updateMenu() {
        // Guards against a call that arrives while the fragment has no activity.
        if (getActivity() != null) {
            getActivity().invalidateOptionsMenu();
        }
    }

    @Override
    public void showServiceInfo(Service service, ConfigurationItem configurationItem) {
        startActivity(ScreensHelper.getServiceInfoIntent(getActivity(), service, configurationItem, "SOURCE_MAIN"));
    }

    @Override
    public void showRootCategory(Service category, ConfigurationItem configurationItem) {
        Bundle arguments = new Bundle();
        arguments.putLong(ServicesFragment.ARG_ROOT_CATEGORY_ID, category.getId());
        // The services section opens on the given root category through this argument.
        getMainActivity().showSection(NavigationSections.SERVICES, arguments);
    }

    @Override
    public void showSecondLevelCategory(Service category, ConfigurationItem configurationItem) {
        startActivity(new Intent(getActivity(), CategoryActivity.class)
                .putExtra(CategoryActivity.EXTRA_SERVICE_ID, category.getId())
                .putExtra("ServiceInfoActivity.EXTRA_ADDRESS", configurationItem));
    }

    @Override
    public void showThirdLevelCategory(Service category, ConfigurationItem configurationItem) {
        startActivity(new Intent(getActivity(), SubcategoryActivity.class)
                .putExtra(SubcategoryActivity.EXTRA_CATEGORY, category)
                .putExtra(SubcategoryActivity.EXTRA_ADDRESS, configurationItem));
    }

    @Override
    public void allDebtsPayment() {
        getMainActivity().showSection(NavigationSections.BILLS, null);
    }

    @Override
    public void showLoading() {
        progress.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideLoading() {
        progress.setVisibility(View.GONE);
    }

    @Override
    public void openBulkPaymentDetails(PaymentInfo paymentInfo, PaymentTerminalCommission paymoInfo) {
        PaymentBottomFragment paymentBottomFragment = new PaymentBottomFragment();
        paymentBottomFragment.setPaymentBaseInfo(paymentInfo);
        paymentBottomFragment.setTerminalCommission(paymoInfo);
        showPaymentSheet(paymentBottomFragment);
    }

    @Override
    public void openSinglePaymentDetails(PaymentInfo paymentInfo, AutoPayment autoPayment, ConfigurationItem configurationItem) {
        PaymentBottomFragment paymentBottomFragment = new PaymentBottomFragment();
        paymentBottomFragment.setPaymentBaseInfo(paymentInfo);
        paymentBottomFragment.setAutoPayment(autoPayment);
        paymentBottomFragment.setConfigurationItem(configurationItem);
        showPaymentSheet(paymentBottomFragment);
    }

    private void showPaymentSheet(PaymentBottomFragment paymentBottomFragment) {
        // commitNow attaches the sheet before the container is made visible; replace leaves at
        // most one fragment in the container.
        getChildFragmentManager().beginTransaction()
                .replace(R.id.payment_sheet, paymentBottomFragment, "PAYMENT_BOTTOM_TAG")
                .commitNow();
        paymentSheet.setVisibility(View.VISIBLE);
    }

    private void hidePaymentSheet() {
        // Found by the tag used in showPaymentSheet; if none is attached, only the container is
        // hidden.
        Fragment paymentBottomFragment = getChildFragmentManager().findFragmentByTag("PAYMENT_BOTTOM_TAG");
        if (paymentBottomFragment != null) {
            getChildFragmentManager().beginTransaction().remove(paymentBottomFragment).commitNow();
        }
        paymentSheet.setVisibility(View.GONE);
    }

    /**
     * Back closes an open payment sheet first; tells whether one was open.
     */
    public boolean closePaymentSheet() {
        // The container's visibility stands for whether a sheet is open.
        if (paymentSheet.getVisibility() != View.VISIBLE) {
            return false;
        }
        hidePaymentSheet();
        return true;
    }

    @Override
    public void onPaymentResult(int resultCode) {
        hidePaymentSheet();
        // Any result closes the sheet; only a paid result reloads the dashboard data.
        if (resultCode == PaymentBottomFragment.RESULT_PAID) {
            controller.refresh();
        }
    }

    @Override
    public void onPaymentGooglePayResult(int resultCode) {
        // Google Pay results take the same path as other payment results.
        onPaymentResult(resultCode);
    }

    @Override
    public void shareAppUrl(String url) {
        // Shares the url as plain text through the system chooser, titled with share_app.
        Intent intent = new Intent(Intent.ACTION_SEND)
                .setType("text/plain")
                .putExtra(Intent.EXTRA_TEXT, url);
        startActivity(Intent.createChooser(intent, getString(R.string.share_app)));
    }

    @Override
    public void showButtonSmartPayment() {
        smartPaymentShown = true;
        updateItems();
    }

    @Override
    public void showMessage(String message) {
        showIconMessage(message);
    }

    @Override
    public void showDebts(DebtsList debts) {
        // Each of the three debt calls replaces debtItems whole, so the latest call decides the
        // top of the list; here it is the debts list and its extra button.
        debtItems.clear();
        debtItems.add(debts);
        debtItems.add(new DebtsExtraButton());
        noDebtsMessage.setVisibility(View.GONE);
        updateItems();
    }

    @Override
    public void showMessageNotDebt() {
        debtItems.clear();
        // With no debts there are no debt rows; the message is a separate view outside the list.
        noDebtsMessage.setVisibility(View.VISIBLE);
        updateItems();
    }

    @Override
    public void showAdverts(List<Advert> adverts) {
        // A null or empty list removes both the carousel and its news button.
        this.adverts = adverts == null || adverts.isEmpty() ? null : new DashboardAdverts(adverts);
        updateItems();
    }

    @Override
    public void showMessageDebt(DebtorInfo debtorInfo) {
        debtItems.clear();
        // A debtor gets one row with their info and no extra button.
        debtItems.add(debtorInfo);
        noDebtsMessage.setVisibility(View.GONE);
        updateItems();
    }

    @Override
    public void showServices(List<Service> services) {
        serviceItems.clear();
        // Three services give four rows: the three plus the more-services button. Null or empty
        // gives none.
        if (services != null && !services.isEmpty()) {
            serviceItems.addAll(services);
            serviceItems.add(new ServiceExtraButton());
        }
        updateItems();
    }

    @Override
    public void showRateAppLink() {
        rateAppShown = true;
        updateItems();
    }

    @Override
    public void showPowered() {
        poweredShown = true;
        updateItems();
    }

    @Override
    public void showCheckVersionResult(CheckVersionResult result) {
        // No dialog when the check reports nothing; otherwise the title, description and update
        // status go to the dialog.
        if (!result.isNone()) {
            NewVersionAvailableDialog.open(this, result.getTitle(), result.getDescription(), result.getUpdate_status(), NEW_VERSION_REQUEST_CODE);
        }
    }

    @Override
    public void showUnratedRequests(ArrayList<Request> requests) {
        UnratedRequestsDialog.open(this, requests);
    }

    /**
     * The app's page in the store: where it is rated and updated.
     */
    private void openStorePage() {
        // Uses the market scheme with this app's package name; both the rate row and the update
        // button of the new-version dialog open it.
        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + requireContext().getPackageName())));
    }

    @Override
    public void onNewVersionDialogNextClicked(int requestCode) {
    }

    @Override
    public void onNewVersionDialogUpdateClicked(int requestCode) {
        openStorePage();
    }

    @Override
    public void onNewVersionDialogExitClicked(int requestCode) {
        // Exit in the new-version dialog closes the whole activity.
        requireActivity().finish();
    }

    @Override
    public void onNeverAskClicked() {
        controller.onUnratedRequestNeverAskClicked();
    }

    @Override
    public void onCloseClicked() {
        controller.onUnratedRequestCloseClicked();
    }

    @Override
    public void onAllRated() {
        // The controller is told first, then the review-sent confirmation opens.
        controller.onUnratedRequestAllRated();
        ReviewSentDialog.open(this);
    }
}
