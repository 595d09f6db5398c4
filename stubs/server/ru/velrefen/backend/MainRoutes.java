package ru.velrefen.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.time.YearMonth;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * The calls of the main area (paths named after the app's APIMethods methods, under the "// main"
 * marker): the resident (getUser, saveUserInfo), the version check, and what seed/main.json holds.
 */
class MainRoutes {

    static void register(Backend backend) {
        // The resident the token belongs to, and what they owe as a debtor.
        backend.route("getUser", request -> {
            JsonObject resident = request.resident();
            return Json.obj("user", user(resident), "debtorInfo", debtorInfo(resident));
        });

        // Stores the push address of the resident's device.
        backend.route("saveUserInfo", request -> {
            JsonObject resident = request.resident();
            Long id = request.queryLong("id");
            if (id == null || id != resident.get("id").getAsLong()) {
                throw new ApiError(403, "Not your account");
            }
            resident.add("deviceAddress", request.json());
            return user(resident);
        });

        // Compares the app's version with the latest and the minimum versions of its platform:
        // below the minimum an update is REQUIRED, below the latest OPTIONAL, else NONE.
        backend.route("checkVersion", request -> {
            JsonObject versions = request.state().object("appVersions");
            JsonObject platform = versions.getAsJsonObject(String.valueOf(request.query("platform")).toLowerCase());
            String version = request.query("versionName");
            String status = "NONE";
            if (platform != null && version != null) {
                if (compareVersions(version, Json.string(platform, "minimum")) < 0) {
                    status = "REQUIRED";
                } else if (compareVersions(version, Json.string(platform, "latest")) < 0) {
                    status = "OPTIONAL";
                }
            }
            JsonObject result = Json.obj("update_status", status);
            if (!"NONE".equals(status)) {
                result.addProperty("title", Json.string(platform, "title"));
                result.addProperty("desc", Json.string(platform, "desc"));
            }
            return result;
        });

        // The resident's addresses (configuration items): all of them and the basic one.
        backend.route("getConfigurationItems", request -> {
            List<JsonObject> items = configurationItems(request);
            JsonObject basic = null;
            for (JsonObject item : items) {
                if (basic == null || Boolean.TRUE.equals(Json.bool(item, "basic"))) basic = item;
            }
            return Json.obj("basicConfigurationItem", basic, "items", Json.array(items));
        });

        backend.route("getConfigurationItemsList", request -> Json.obj("items", Json.array(configurationItems(request))));

        backend.route("getConfigurationItemInfo", request -> configurationItem(request, request.queryLong("id")));

        // What the resident owes, per address: the utilities and (when there is one) the capital
        // repair balance of each personal account; a negative sum is a debt. Bulk payments follow.
        backend.route("getDebts", request -> PaymentRoutes.withBulkDebts(request, debts(request)));

        // Badges: bills = the debts the resident has, meters = the resident's meters with no
        // reading for this month yet.
        backend.route("getDebtsCounters", request -> {
            int bills = 0;
            for (JsonElement debt : debts(request)) {
                if (debt.getAsJsonObject().get("sum").getAsDouble() < 0) bills++;
            }
            return Json.obj("meters", metersWithoutReading(request), "bills", bills);
        });

        // The resident's unseen changes of their requests.
        backend.route("getRequestsNotifications", request -> requestsNotifications(request));

        // The change is seen: it is dropped; the rest is answered.
        backend.route("resetRequestNotification", request -> {
            long residentId = request.resident().get("id").getAsLong();
            Long requestId = request.queryLong("requestId");
            String key = request.query("key");
            Iterator<JsonElement> notifications = request.state().list("requestNotifications").iterator();
            while (notifications.hasNext()) {
                JsonObject notification = notifications.next().getAsJsonObject();
                if (notification.get("residentId").getAsLong() == residentId
                        && requestId != null && notification.get("requestId").getAsLong() == requestId
                        && (key == null || key.equals(Json.string(notification, "key")))) {
                    notifications.remove();
                }
            }
            return requestsNotifications(request);
        });

        backend.route("getLegalName", request -> {
            request.resident();
            return Json.obj("companyLegalName", Json.string(request.state().object("company"), "legalName"));
        });

        backend.route("getCompanyPaymentInfo", request -> {
            request.resident();
            JsonObject company = request.state().object("company").deepCopy();
            company.remove("legalName");
            return company;
        });

        backend.route("getProperties", request -> {
            request.resident();
            return request.state().object("properties");
        });

        backend.route("getFileParams", request -> {
            request.resident();
            return request.state().object("fileParams");
        });

        // The store page of the app, to share.
        backend.route("getAppLink", request -> {
            request.resident();
            return Json.obj("url", Json.string(request.state().object("appLinks"), "android"));
        });
    }

    /** The configuration items (addresses) of the resident the call comes from. */
    static List<JsonObject> configurationItems(ApiRequest request) throws ApiError {
        long residentId = request.resident().get("id").getAsLong();
        List<JsonObject> items = new ArrayList<>();
        for (JsonObject item : request.state().where("configurationItems", "residentId", residentId)) {
            items.add(item);
        }
        return items;
    }

    static JsonObject configurationItem(ApiRequest request, Long id) throws ApiError {
        for (JsonObject item : configurationItems(request)) {
            if (id != null && item.get("id").getAsLong() == id) return item;
        }
        throw new ApiError(404, "No such address");
    }

    /** [{type, sum, items: [the address]}] for each personal account of the resident. */
    static JsonArray debts(ApiRequest request) throws ApiError {
        JsonArray debts = new JsonArray();
        for (JsonObject item : configurationItems(request)) {
            JsonObject account = item.getAsJsonObject("personalAccount");
            if (account == null) continue;
            JsonArray items = new JsonArray();
            items.add(item);
            debts.add(Json.obj("type", "UTILITIES", "sum", account.get("utilitiesBalance").getAsDouble(), "items", items));
            if (account.has("repairsBalance") && account.get("repairsBalance").getAsDouble() != 0) {
                debts.add(Json.obj("type", "REPAIR", "sum", account.get("repairsBalance").getAsDouble(), "items", items));
            }
        }
        return debts;
    }

    /** The meters on the resident's addresses with no reading received this month. */
    static int metersWithoutReading(ApiRequest request) throws ApiError {
        // "This month" is the meters area's today (state "meterToday", else the real date).
        String today = Json.string(request.state().data(), "meterToday");
        String month = (today == null ? YearMonth.now() : YearMonth.from(LocalDate.parse(today))).toString();
        int count = 0;
        for (JsonObject item : configurationItems(request)) {
            for (JsonObject meter : request.state().where("meters", "configurationItemId", item.get("id").getAsLong())) {
                boolean read = false;
                for (JsonObject reading : request.state().where("meterReadings", "meterId", meter.get("id").getAsLong())) {
                    String date = Json.string(reading, "receivedDate");
                    read |= date != null && date.startsWith(month);
                }
                if (!read) count++;
            }
        }
        return count;
    }

    static JsonArray requestsNotifications(ApiRequest request) throws ApiError {
        return Json.array(request.state().where("requestNotifications", "residentId", request.resident().get("id").getAsLong()));
    }

    /** The resident as the app's User reads them: all they hold but the password. */
    static JsonObject user(JsonObject resident) {
        JsonObject user = resident.deepCopy();
        user.remove("password");
        user.remove("debts");
        user.remove("isDebtor");
        return user;
    }

    /** {isDebtor, serviceOverallDebt (the sum of the debts), personalAccountDebts [{number, debt}]}. */
    static JsonObject debtorInfo(JsonObject resident) {
        JsonArray debts = resident.has("debts") ? resident.getAsJsonArray("debts") : new JsonArray();
        double overall = 0;
        for (JsonElement debt : debts) {
            JsonElement sum = debt.getAsJsonObject().get("debt");
            if (sum != null && !sum.isJsonNull()) overall += sum.getAsDouble();
        }
        boolean isDebtor = Boolean.TRUE.equals(Json.bool(resident, "isDebtor"));
        return Json.obj("isDebtor", isDebtor, "serviceOverallDebt", isDebtor ? overall : null, "personalAccountDebts", debts);
    }

    /** Compares versions such as 3.4.2 part by part. */
    static int compareVersions(String a, String b) {
        if (b == null) return 0;
        String[] x = a.split("\\."), y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int p = i < x.length ? parse(x[i]) : 0, q = i < y.length ? parse(y[i]) : 0;
            if (p != q) return Integer.compare(p, q);
        }
        return 0;
    }

    private static int parse(String part) {
        String digits = part.replaceAll("\\D.*", "");
        return digits.isEmpty() ? 0 : Integer.parseInt(digits);
    }
}
