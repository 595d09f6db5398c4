package ru.velrefen;

import static org.robolectric.Shadows.shadowOf;

import com.google.gson.Gson;
import com.sothree.slidinguppanel.SlidingUpPanelLayout;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;

import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import ru.velrefen.app.widgets.ActiveSlidingUpPanel;
import ru.velrefen.domain.models.ConfigurationItem;
import ru.velrefen.domain.models.PaymentInfo;

/**
 * Helpers of the payment tests: an address of the backend's seed, a page of the backend, a sum to pay,
 * the provider switched to pay, a bottom panel once it has slid, a row of a list once it is laid out.
 */
public class PaymentsSupport {

    static ConfigurationItem item(BackendRule backend, long id) {
        for (com.google.gson.JsonElement element : backend.state().list("configurationItems")) {
            if (element.getAsJsonObject().get("id").getAsLong() == id) {
                return new Gson().fromJson(element, ConfigurationItem.class);
            }
        }
        throw new AssertionError("No item " + id);
    }

    static String get(String url) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try (InputStream in = connection.getInputStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    static PaymentInfo info(PaymentInfo.Type type, double balance) {
        PaymentInfo info = new PaymentInfo();
        info.setServiceType(type);
        info.setBalance(balance);
        return info;
    }

    /** Switches the stand-in provider (paymo/pay) to pay; by default it declines. */
    static void providerPays(BackendRule backend) {
        backend.state().data().addProperty("providerPays", true);
    }

    /**
     * Whether the bottom panel is open once it has slid: Robolectric draws no frames, so its slide
     * is run here as they would. A panel of no height slides back to COLLAPSED when hidden.
     */
    static boolean panelOpen(ActiveSlidingUpPanel layout) {
        for (int frame = 0; frame < 50; frame++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
            layout.computeScroll();
        }
        return layout.getPanelState() == SlidingUpPanelLayout.PanelState.EXPANDED;
    }

    static View row(RecyclerView list, int position) {
        BackendRule.waitUntil(() -> {
            list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
            list.layout(0, 0, 480, 4000);
            return list.findViewHolderForAdapterPosition(position) != null;
        });
        return list.findViewHolderForAdapterPosition(position).itemView;
    }
}
