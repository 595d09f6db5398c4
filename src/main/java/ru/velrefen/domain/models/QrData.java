/*
 * Parses a receipt QR string once, in the constructor, into a map keyed by lower-cased names. The
 * getters then read and convert single entries, giving null when an entry is missing or malformed.
 */
package ru.velrefen.domain.models;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * The fields of a payment receipt's QR code ("ST00012|Name=...|PersAcc=...|Sum=...|PaymPeriod=MMyyyy").
 * Sum is in kopecks.
 */
public class QrData {
    private final Map<String, String> fields = new HashMap<>();

    public QrData(String raw) {
        if (raw == null) return;
        // Parts without '=' or with an empty key are skipped, and a repeated key keeps its last
        // value. Example: in ST00012|Sum=150050 only sum maps, to 150050.
        for (String part : raw.split("\\|")) {
            int eq = part.indexOf('=');
            if (eq > 0) fields.put(part.substring(0, eq).trim().toLowerCase(Locale.ROOT), part.substring(eq + 1).trim());
        }
    }

    public String getPersAcc() {
        return fields.get("persacc");
    }

    public Number getSum() {
        String sum = fields.get("sum");
        try {
            return sum == null ? null : Long.parseLong(sum);
        } catch (NumberFormatException e) {
            return null;
        }
    }

    public Date getPaymPeriodDate() {
        String period = fields.get("paymperiod");
        if (period == null) return null;
        try {
            // Lenient by default, so a month of 13 rolls into the next year instead of failing.
            return new SimpleDateFormat("MMyyyy", Locale.ROOT).parse(period);
        } catch (ParseException e) {
            return null;
        }
    }
}
