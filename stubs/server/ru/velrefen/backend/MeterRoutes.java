package ru.velrefen.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;

/**
 * Meter calls. Seed meters.json: "meters" (id, configurationItemId, name, number, type,
 * unit, tariffCount, capacity, attorneyDeadline, isAttorney, automaticOnly, maxConsumption) and
 * "meterReadings" (id, meterId, values [t1, t2?, t3?], receivedDate, senderId, period {year,
 * month}). Readings are taken on the days "meterIndicationDates" ({itemId: {from, to}}) gives for
 * the meter's configuration item (every day when it gives none); "meterToday" ("yyyy-MM-dd", when
 * set) stands for today. A reading counts for the month it is sent in, or for the next month when it is sent
 * after the period; a second reading for a month replaces the first.
 */
class MeterRoutes {

    static void register(Backend backend) {
        backend.route("getConfigurationItemList", MeterRoutes::getConfigurationItemList);
        backend.route("getMeters", MeterRoutes::getMeters);
        backend.route("getMeterValueList", MeterRoutes::getMeterValueList);
        backend.route("sendMeterNewValueWithCheck", r -> sendMeterNewValue(r, true));
        backend.route("sendMeterNewValue", r -> sendMeterNewValue(r, false));
        backend.route("createNewCounter", MeterRoutes::createNewCounter);
        backend.route("editCounter", MeterRoutes::editCounter);
        backend.route("deleteCounter", MeterRoutes::deleteCounter);
    }

    // --- the resident's configuration items (see items()) ---

    /** The addresses of the resident that have meters. */
    static Object getConfigurationItemList(ApiRequest r) throws ApiError {
        JsonArray items = new JsonArray();
        for (JsonObject item : items(r)) {
            if (!r.state().where("meters", "configurationItemId", item.get("id").getAsLong()).isEmpty()) items.add(item);
        }
        return Json.obj("items", items);
    }

    static Object getMeters(ApiRequest r) throws ApiError {
        JsonObject item = item(r, r.queryLong("itemId"));
        List<String> types = r.queries("meterTypes");
        JsonArray result = new JsonArray();
        for (JsonObject meter : r.state().where("meters", "configurationItemId", item.get("id").getAsLong())) {
            if (types.isEmpty() || types.contains(Json.string(meter, "type"))) result.add(meterInfo(r.state(), item, meter));
        }
        return result;
    }

    /** Readings of a meter, newest first: "page" is the number of readings to skip. */
    static Object getMeterValueList(ApiRequest r) throws ApiError {
        JsonObject meter = meter(r, r.queryLong("counterId"));
        List<JsonObject> readings = readings(r.state(), meter);
        JsonArray all = new JsonArray();
        for (int i = readings.size() - 1; i >= 0; i--) {
            all.add(value(r.state(), meter, readings.get(i), i > 0 ? readings.get(i - 1) : null));
        }
        return Json.page(all, r.queryInt("page", 0), r.queryInt("size", 20));
    }

    /**
     * Stores a reading: every tariff must be given and not be less than the bound (the previous
     * reading, or the meter's minimum); with the check, a consumption above the meter's
     * maxConsumption is refused with ME100.
     */
    static Object sendMeterNewValue(ApiRequest r, boolean check) throws ApiError {
        JsonObject meter = meter(r, r.queryLong("meterId"));
        JsonObject item = item(r, meter.get("configurationItemId").getAsLong());
        JsonObject sendInfo = sendInfo(r.state(), item, meter);
        if (!sendInfo.get("isAbleToSendMeterValues").getAsBoolean()) {
            throw new ApiError(400, "Readings of this meter cannot be sent now");
        }
        JsonObject period = sendInfo.getAsJsonObject("willBeCountForPeriod");
        JsonObject body = r.json();
        int tariffs = meter.get("tariffCount").getAsInt();
        JsonObject previous = previousReading(r.state(), meter, period);
        JsonArray values = new JsonArray();
        for (int t = 1; t <= tariffs; t++) {
            String text = Json.string(body, "value" + t);
            BigDecimal value;
            try {
                value = new BigDecimal(text);
            } catch (Exception e) {
                throw new ApiError(400, "Enter the reading of tariff " + t);
            }
            BigDecimal bound = lowerBound(meter, previous, t);
            if (bound != null && value.compareTo(bound) < 0) {
                throw new ApiError(400, "The reading of tariff " + t + " is less than the previous one (" + bound.stripTrailingZeros().toPlainString() + ")");
            }
            if (value.compareTo(capacity(meter)) > 0) {
                throw new ApiError(400, "The reading of tariff " + t + " is larger than the meter shows");
            }
            if (check && previous != null && meter.has("maxConsumption")) {
                BigDecimal consumption = value.subtract(reading(previous, t));
                if (consumption.compareTo(meter.get("maxConsumption").getAsBigDecimal()) > 0) {
                    throw new ApiError(400, "The consumption of " + consumption.stripTrailingZeros().toPlainString()
                            + " is much larger than usual. Check the reading or send it anyway.", "ME100");
                }
            }
            values.add(value);
        }
        JsonObject existing = null;
        for (JsonObject reading : r.state().where("meterReadings", "meterId", meter.get("id").getAsLong())) {
            if (reading.getAsJsonObject("period").equals(period)) existing = reading;
        }
        if (existing == null) {
            existing = new JsonObject();
            existing.addProperty("id", r.state().nextId());
            existing.addProperty("meterId", meter.get("id").getAsLong());
            existing.add("period", period);
            r.state().list("meterReadings").add(existing);
        }
        existing.add("values", values);
        existing.addProperty("receivedDate", today(r.state()).toString());
        meter.addProperty("lastValueDate", today(r.state()).toString());
        existing.addProperty("senderId", r.resident().get("id").getAsLong());
        return null;
    }

    static Object createNewCounter(ApiRequest r) throws ApiError {
        JsonObject body = r.json();
        JsonObject item = item(r, Json.number(body, "configurationItemId"));
        JsonObject meter = new JsonObject();
        meter.addProperty("id", r.state().nextId());
        meter.addProperty("configurationItemId", item.get("id").getAsLong());
        meter.addProperty("capacity", "99999.999");
        meter.addProperty("attorneyDeadline", "");
        meter.addProperty("isAttorney", true);
        meter.addProperty("tariffCount", 1);
        fill(meter, body);
        r.state().list("meters").add(meter);
        return meterJson(r.state(), meter);
    }

    /** Renames a meter (a body with "name" only) or replaces its data. */
    static Object editCounter(ApiRequest r) throws ApiError {
        JsonObject meter = meter(r, r.queryLong("id"));
        fill(meter, r.json());
        return meterJson(r.state(), meter);
    }

    static Object deleteCounter(ApiRequest r) throws ApiError {
        JsonObject meter = meter(r, r.queryLong("id"));
        long id = meter.get("id").getAsLong();
        r.state().list("meters").remove(meter);
        r.state().list("meterReadings").asList().removeIf(e -> e.getAsJsonObject().get("meterId").getAsLong() == id);
        return null;
    }

    private static void fill(JsonObject meter, JsonObject body) throws ApiError {
        String name = Json.string(body, "name");
        if (name == null || name.trim().isEmpty()) throw new ApiError(400, "Enter the name of the meter");
        meter.addProperty("name", name.trim());
        if (body.has("type")) {
            String type = Json.string(body, "type");
            if (!List.of("COLD_WATER", "HOT_WATER", "HEAT", "GAS", "ELECTRICITY").contains(type)) throw new ApiError(400, "Unknown meter type");
            meter.addProperty("type", type);
            meter.addProperty("unit", type.equals("HEAT") ? "GCAL" : type.equals("ELECTRICITY") ? "KWH" : "M3");
        }
        if (body.has("number")) meter.addProperty("number", Json.string(body, "number"));
        if (body.has("tariffCount")) {
            int tariffs = body.get("tariffCount").getAsInt();
            if (tariffs < 1 || tariffs > 3) throw new ApiError(400, "A meter has 1 to 3 tariffs");
            meter.addProperty("tariffCount", tariffs);
        }
    }

    // --- what the app reads ---

    private static JsonObject meterInfo(State state, JsonObject item, JsonObject meter) {
        return Json.obj("meter", meterJson(state, meter), "valueSendInfo", sendInfo(state, item, meter));
    }

    private static JsonObject meterJson(State state, JsonObject meter) {
        JsonObject json = new JsonObject();
        for (String key : new String[]{"id", "name", "number", "type", "unit", "tariffCount", "capacity", "attorneyDeadline", "isAttorney"}) {
            json.add(key, meter.get(key));
        }
        List<JsonObject> readings = readings(state, meter);
        if (!readings.isEmpty()) {
            int last = readings.size() - 1;
            json.add("lastValue", value(state, meter, readings.get(last), last > 0 ? readings.get(last - 1) : null));
        }
        return json;
    }

    /** A reading as MeterValue: tariff values with the consumption since the reading before. */
    private static JsonObject value(State state, JsonObject meter, JsonObject reading, JsonObject before) {
        JsonObject json = new JsonObject();
        json.addProperty("id", reading.get("id").getAsLong());
        JsonArray values = reading.getAsJsonArray("values");
        for (int t = 1; t <= values.size(); t++) {
            BigDecimal value = values.get(t - 1).getAsBigDecimal();
            JsonObject tariff = new JsonObject();
            tariff.addProperty("value", value);
            tariff.addProperty("displayValue", value.stripTrailingZeros().toPlainString());
            if (before != null) {
                BigDecimal consumption = value.subtract(reading(before, t));
                tariff.addProperty("consumptionValue", consumption.toPlainString());
                tariff.addProperty("displayConsumptionValue", consumption.stripTrailingZeros().toPlainString());
            }
            if (meter.has("minValue")) tariff.addProperty("minValue", meter.get("minValue").getAsString());
            json.add("tariff" + t, tariff);
        }
        json.addProperty("receivedDate", Json.string(reading, "receivedDate"));
        JsonObject sender = state.byId("residents", reading.get("senderId").getAsLong());
        if (sender != null) {
            json.add("sender", Json.obj("userId", sender.get("id").getAsLong(), "firstName", Json.string(sender, "firstName"),
                    "lastName", Json.string(sender, "lastName"), "middleName", Json.string(sender, "middleName"), "isTenant", false));
        }
        json.add("settlementPeriod", reading.get("period"));
        return json;
    }

    /** MeterSendInfo: when readings are taken, whether one can be sent and for which month. */
    static JsonObject sendInfo(State state, JsonObject item, JsonObject meter) {
        LocalDate today = today(state);
        JsonElement seeded = state.object("meterIndicationDates").get(item.get("id").getAsString());
        JsonObject dates = seeded != null && seeded.isJsonObject() ? seeded.getAsJsonObject() : null;
        int from = dates == null ? 1 : dates.get("from").getAsInt();
        int to = dates == null ? 31 : dates.get("to").getAsInt();
        boolean automatic = Boolean.TRUE.equals(Json.bool(meter, "automaticOnly"));
        boolean inPeriod = today.getDayOfMonth() >= from && today.getDayOfMonth() <= to;
        LocalDate month = today.getDayOfMonth() > to ? today.plusMonths(1) : today;
        JsonObject period = Json.obj("year", month.getYear(), "month", month.getMonthValue());
        boolean sent = false;
        for (JsonObject reading : state.where("meterReadings", "meterId", meter.get("id").getAsLong())) {
            sent |= reading.getAsJsonObject("period").equals(period);
        }
        JsonObject info = new JsonObject();
        if (!automatic) info.add("meterIndicationDate", Json.obj("from", from, "to", to));
        info.addProperty("isAbleToSendMeterValues", !automatic && meter.get("isAttorney").getAsBoolean());
        info.add("willBeCountForPeriod", period);
        info.addProperty("isValueSentForCurrentPeriod", sent);
        info.addProperty("isInAllowedPeriod", inPeriod);
        info.addProperty("isAutomaticModeOnly", automatic);
        return info;
    }

    // --- helpers ---

    private static LocalDate today(State state) {
        String today = Json.string(state.data(), "meterToday");
        return today == null ? LocalDate.now() : LocalDate.parse(today);
    }

    /** Readings of the meter, oldest first. */
    private static List<JsonObject> readings(State state, JsonObject meter) {
        List<JsonObject> readings = new ArrayList<>(state.where("meterReadings", "meterId", meter.get("id").getAsLong()));
        readings.sort((a, b) -> Integer.compare(month(a), month(b)));
        return readings;
    }

    private static int month(JsonObject reading) {
        JsonObject period = reading.getAsJsonObject("period");
        return period.get("year").getAsInt() * 12 + period.get("month").getAsInt();
    }

    /** The last reading for a month before the period. */
    private static JsonObject previousReading(State state, JsonObject meter, JsonObject period) {
        int month = period.get("year").getAsInt() * 12 + period.get("month").getAsInt();
        JsonObject previous = null;
        for (JsonObject reading : readings(state, meter)) {
            if (month(reading) < month) previous = reading;
        }
        return previous;
    }

    private static BigDecimal reading(JsonObject reading, int tariff) {
        JsonArray values = reading.getAsJsonArray("values");
        return values.size() >= tariff ? values.get(tariff - 1).getAsBigDecimal() : BigDecimal.ZERO;
    }

    private static BigDecimal lowerBound(JsonObject meter, JsonObject previous, int tariff) {
        BigDecimal last = previous == null ? null : reading(previous, tariff);
        BigDecimal min = meter.has("minValue") ? meter.get("minValue").getAsBigDecimal() : null;
        if (last == null) return min;
        if (min == null) return last;
        return last.signum() == 0 || last.compareTo(min) <= 0 ? min : last;
    }

    private static BigDecimal capacity(JsonObject meter) {
        return new BigDecimal(Json.string(meter, "capacity"));
    }

    /** A meter of one of the resident's configuration items; 404 otherwise. */
    private static JsonObject meter(ApiRequest r, Long id) throws ApiError {
        JsonObject meter = id == null ? null : r.state().byId("meters", id);
        if (meter == null) throw new ApiError(404, "Meter not found");
        item(r, meter.get("configurationItemId").getAsLong());
        return meter;
    }

    /** One of the resident's configuration items; 404 otherwise. */
    private static JsonObject item(ApiRequest r, Long id) throws ApiError {
        for (JsonObject item : items(r)) {
            if (id != null && item.get("id").getAsLong() == id) return item;
        }
        throw new ApiError(404, "Address not found");
    }

    /** The resident's configuration items (seed/main.json). */
    static List<JsonObject> items(ApiRequest r) throws ApiError {
        return MainRoutes.configurationItems(r);
    }
}
