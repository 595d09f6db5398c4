package ru.velrefen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static ru.velrefen.BackendRule.waitUntil;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import org.robolectric.RuntimeEnvironment;

import com.google.android.gms.wallet.PaymentsClient;
import com.google.android.material.textfield.TextInputLayout;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.sothree.slidinguppanel.SlidingUpPanelLayout;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import ru.velrefen.app.screens._base.ui.dialog.YesNoExtendedWarningDialog;
import ru.velrefen.app.screens.bills.receipts.payment.RepairPaymentsActivity;
import ru.velrefen.app.screens.payment.AdditionalServicesDialog;
import ru.velrefen.app.screens.payment.DetailsAdapter;
import ru.velrefen.app.screens.payment.PaymentsActivity;
import ru.velrefen.app.screens.payment.TariffAdapter;
import ru.velrefen.app.screens.payment.bottom.PaymentBottomFragment;
import ru.velrefen.app.screens.payment_widget.PaymentBaseWidgetActivity;
import ru.velrefen.app.widgets.ActiveSlidingUpPanel;
import ru.velrefen.data.LocalRepository;
import ru.velrefen.domain.models.ConfigurationItem;
import ru.velrefen.domain.models.PaymentInfo;
import ru.velrefen.domain.models.adapter_items.TariffDescription;

/**
 * The payments screen of an account (capital repair) against the stand-in backend: the paged list
 * with its tabs, paying through the provider's widget or Google Pay, and autopayment.
 */

public class PaymentsSupport {

    @Rule
    public BackendRule backend = new BackendRule();

    private RepairPaymentsActivity activity;

    @Before
    public void signIn() {
        backend.signIn();
    }

    @After
    public void resetCard() {
        PaymentsClient.cardDetails = "1111";
    }

    static ConfigurationItem item(BackendRule backend, long id) {
        for (com.google.gson.JsonElement element : backend.state().list("configurationItems")) {
            if (element.getAsJsonObject().get("id").getAsLong() == id) {
                return new Gson().fromJson(element, ConfigurationItem.class);
            }
        }
        throw new AssertionError("No item " + id);
    }

    JsonObject account() {
        return ru.velrefen.backend.PaymentRoutes.accountById(backend.state(), 501);
    }

    private RepairPaymentsActivity openPayments() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RepairPaymentsActivity.class)
                .putExtra(PaymentsActivity.ARG_CONFIGURATION_ITEM, item(backend, 11));
        activity = Robolectric.buildActivity(RepairPaymentsActivity.class, intent).setup().get();
        waitUntil(() -> bottomList().getAdapter() != null && bottomList().getAdapter().getItemCount() == 13);
        return activity;
    }

    private RecyclerView bottomList() {
        return activity.findViewById(R.id.recycler_view_detail);
    }

    private View row(RecyclerView list, int position) {
        waitUntil(() -> {
            list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
            list.layout(0, 0, 480, 4000);
            return list.findViewHolderForAdapterPosition(position) != null;
        });
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private String balanceShown() {
        return ((TextView) row(activity.findViewById(R.id.recycler_view), 0).findViewById(R.id.balance)).getText().toString();
    }

    private View openPaymentSheet() {
        row(activity.findViewById(R.id.recycler_view), 0).findViewById(R.id.pay_button).performClick();
        PaymentBottomFragment sheet = (PaymentBottomFragment) activity.getSupportFragmentManager().findFragmentByTag("PAYMENT_BOTTOM_TAG");
        assertNotNull(sheet);
        View root = sheet.getView();
        waitUntil(() -> "310".equals(sum(root).getText().toString()));
        return root;
    }

    private static EditText sum(View sheet) {
        return ((TextInputLayout) sheet.findViewById(R.id.payment_value)).getEditText();
    }

    private SlidingUpPanelLayout.PanelState panel() {
        return ((ActiveSlidingUpPanel) activity.findViewById(R.id.sliding_layout)).getPanelState();
    }

    /** Pays in the provider's widget as its page would: submits the card, then follows where it leads. */
    private Activity payInWidget(Intent widgetIntent, String card) throws Exception {
        return PaymentsFlowTest.payInWidget(ru.velrefen.app.screens.payment_widget.personal_account.PaymentPersonalAccountWidgetActivity.class, widgetIntent, card);
    }

    static String get(String url) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try (InputStream in = connection.getInputStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    private static DialogFragment dialog(androidx.fragment.app.FragmentManager fm, Class<?> type) {
        for (Fragment fragment : fm.getFragments()) {
            if (type.isInstance(fragment)) return (DialogFragment) fragment;
        }
        return null;
    }

    private static WebView webViewIn(Dialog dialog) {
        return dialog.getWindow() == null ? null : findWebView(dialog.getWindow().getDecorView());
    }

    private static WebView findWebView(View view) {
        if (view instanceof WebView) return (WebView) view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                WebView found = findWebView(((ViewGroup) view).getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }

    static PaymentInfo info(PaymentInfo.Type type, double balance) {
        PaymentInfo info = new PaymentInfo();
        info.setServiceType(type);
        info.setBalance(balance);
        return info;
    }

}
