package ru.velrefen;

import com.google.gson.Gson;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import ru.velrefen.domain.models.ConfigurationItem;
import ru.velrefen.domain.models.PaymentInfo;

/**
 * Helpers of the payment tests: an address of the backend's seed, a page of the backend, a sum to pay,
 * a row of a list once it is laid out.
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

    static View row(RecyclerView list, int position) {
        BackendRule.waitUntil(() -> {
            list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
            list.layout(0, 0, 480, 4000);
            return list.findViewHolderForAdapterPosition(position) != null;
        });
        return list.findViewHolderForAdapterPosition(position).itemView;
    }
}
