package ru.velrefen.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.security.SecureRandom;
import java.util.List;
import java.util.regex.Pattern;

/**
 * The calls of the profile area (paths named after the app's APIMethods methods, under the
 * "// profile" marker), working on the resident (seed/core.json) and on seed/profile.json:
 * "receipts" (receipts that verify a resident: accountNumber, period "yyyy-MM", sum in kopecks)
 * and "userFiles".
 *
 * A new phone waits in the resident's newPhone until the code sent to it (LoginRoutes.sendCode)
 * is confirmed by confirmPhone; a new e-mail waits in newNotConfirmedEmail until the link of the letter
 * (/confirmEmail?code=..., code in emailCode) is opened. Letters sent are listed in "letters".
 *
 * Also the log intake of the log sending (bugfender/sending): bugfenderSession registers a log
 * session and answers its sendingId, bugfenderEvent and bugfenderLogs store what is sent, in
 * "logSessions".
 */
class ProfileRoutes {

    private static final Pattern EMAIL = Pattern.compile("[^@\\s]+@[^@\\s]+\\.[^@\\s]+");
    private static final SecureRandom RANDOM = new SecureRandom();

    static void register(Backend backend) {
        backend.route("updateUserName", request -> {
            JsonObject resident = request.resident();
            JsonObject body = request.json();
            String first = trimmed(body, "firstName");
            String last = trimmed(body, "lastName");
            if (first == null || last == null) throw new ApiError(400, "Enter the first and the last name");
            resident.addProperty("firstName", first);
            resident.addProperty("lastName", last);
            resident.addProperty("middleName", trimmed(body, "middleName"));
            return null;
        });

        // Sends a code to the new phone; confirmPhone (sign-in calls) makes it the main phone.
        backend.route("updatePhone", request -> {
            JsonObject resident = request.resident();
            String phone = digits(Json.string(request.json(), "phone"));
            if (phone.length() != 11) throw new ApiError(400, "Enter a phone of 11 digits");
            if (phone.equals(Json.string(resident, "mainPhone"))) throw new ApiError(400, "This is your phone already");
            JsonObject other = request.state().residentByPhone(phone);
            if (other == null) {
                for (JsonElement r : request.state().list("residents")) {
                    if (phone.equals(Json.string(r.getAsJsonObject(), "mainPhone"))) other = r.getAsJsonObject();
                }
            }
            if (other != null && other != resident) throw new ApiError(400, "The phone belongs to another resident");
            LoginRoutes.sendCode(request.state(), phone);
            resident.addProperty("newPhone", phone);
            return null;
        });

        // Sets (or, for the same address, sends again) the e-mail waiting for confirmation.
        backend.route("updateEmail", request -> {
            JsonObject resident = request.resident();
            String email = trimmed(request.json(), "email");
            if (email == null || !EMAIL.matcher(email).matches()) throw new ApiError(400, "Enter a valid e-mail");
            for (JsonElement e : list(resident, "emails")) {
                if (email.equalsIgnoreCase(Json.string(e.getAsJsonObject(), "email"))) throw new ApiError(400, "This e-mail is confirmed already");
            }
            resident.addProperty("newNotConfirmedEmail", email);
            String code = Long.toHexString(RANDOM.nextLong());
            resident.addProperty("emailCode", code);
            request.state().list("letters").add(Json.obj("to", email, "kind", "confirmEmail", "code", code));
            return null;
        });

        backend.route("cancelUpdateEmail", request -> {
            JsonObject resident = request.resident();
            String email = trimmed(request.json(), "email");
            if (email == null || !email.equals(Json.string(resident, "newNotConfirmedEmail"))) {
                throw new ApiError(400, "No change of this e-mail is waiting");
            }
            resident.add("newNotConfirmedEmail", null);
            resident.remove("emailCode");
            return null;
        });

        // The link of the confirmation letter, opened in a browser.
        backend.route("confirmEmail", request -> {
            String code = request.query("code");
            for (JsonElement e : request.state().list("residents")) {
                JsonObject resident = e.getAsJsonObject();
                if (code != null && code.equals(Json.string(resident, "emailCode"))) {
                    JsonArray emails = list(resident, "emails");
                    for (JsonElement old : emails) old.getAsJsonObject().addProperty("basic", false);
                    emails.add(Json.obj("email", Json.string(resident, "newNotConfirmedEmail"), "basic", true));
                    resident.add("newNotConfirmedEmail", null);
                    resident.remove("emailCode");
                    return Reply.text("text/html; charset=utf-8", "<html><body>The e-mail is confirmed.</body></html>");
                }
            }
            return new Reply(404, "text/html; charset=utf-8", "<html><body>The link is not valid.</body></html>".getBytes());
        });

        // The resident and their sessions are removed; their addresses are left without an owner.
        backend.route("deleteProfile", request -> {
            JsonObject resident = request.resident();
            request.state().revokeTokens(resident);
            request.state().list("residents").remove(resident);
            for (JsonObject item : request.state().where("configurationItems", "residentId", resident.get("id").getAsLong())) {
                item.add("residentId", null);
            }
            return null;
        });

        // The code the public services sign-in gave links that account: its id, as authEsia matches it.
        backend.route("bindEsia", request -> {
            JsonObject resident = request.resident();
            JsonObject person = request.state().object("esiaCodes").getAsJsonObject(String.valueOf(Json.string(request.json(), "code")));
            if (person == null) throw new ApiError(400, "The public services sign-in failed");
            String esiaId = Json.string(person, "esiaId");
            for (JsonElement e : request.state().list("residents")) {
                JsonObject other = e.getAsJsonObject();
                if (other != resident && esiaId.equals(Json.string(other, "esiaId"))) {
                    throw new ApiError(400, "This public services account is linked to another resident");
                }
            }
            resident.addProperty("esiaId", esiaId);
            return null;
        });

        backend.route("unbindEsia", request -> {
            JsonObject resident = request.resident();
            if (Json.string(resident, "esiaId") == null) throw new ApiError(400, "No public services account is linked");
            resident.add("esiaId", null);
            return null;
        });

        // Receipts of the account by e-mail (to the address given) or not; answers the account.
        backend.route("setReceiveTypeForReceipts", request -> {
            JsonObject account = personalAccount(request, request.queryLong("personalAccountId"));
            JsonObject body = request.json();
            boolean value = Boolean.TRUE.equals(Json.bool(body, "value"));
            String email = trimmed(body, "email");
            if (value && (email == null || !EMAIL.matcher(email).matches())) throw new ApiError(400, "Enter a valid e-mail");
            account.addProperty("receiveReceiptsByEmail", value);
            if (value) account.addProperty("receiptsEmail", email);
            return account;
        });

        backend.route("resendEmailForReceipts", request -> {
            JsonObject account = personalAccount(request, request.queryLong("personalAccountId"));
            String email = trimmed(request.json(), "email");
            if (!Boolean.TRUE.equals(Json.bool(account, "receiveReceiptsByEmail"))) {
                throw new ApiError(400, "Receipts of this account are not sent by e-mail");
            }
            if (email == null || !EMAIL.matcher(email).matches()) throw new ApiError(400, "Enter a valid e-mail");
            request.state().list("letters").add(Json.obj("to", email, "kind", "receipts", "account", Json.string(account, "number")));
            return null;
        });

        // The resident's documents whose name holds the query, a page at a time ("page" = skip).
        backend.route("getUserFiles", request -> {
            long residentId = request.resident().get("id").getAsLong();
            String query = request.query("query");
            JsonArray files = new JsonArray();
            for (JsonObject file : request.state().where("userFiles", "residentId", residentId)) {
                if (query == null || Json.string(file, "name").toLowerCase().contains(query.toLowerCase())) files.add(file);
            }
            return Json.page(files, request.queryInt("page", 0), request.queryInt("size", 20));
        });

        // The resident is verified when the account, sum and period match a receipt.
        backend.route("autoVerification", request -> {
            JsonObject resident = request.resident();
            JsonObject body = request.json();
            receipt(request, Json.string(body, "accountNumber"), Json.number(body, "utilitiesBalance"), Json.string(body, "date"));
            resident.addProperty("isVerified", true);
            return null;
        });

        // The log intake.
        backend.route("bugfenderSession", request -> {
            JsonObject body = request.json();
            if (Json.string(body, "appKey") == null || Json.string(body, "key") == null) throw new ApiError(400, "No app key or session key");
            long sendingId = request.state().nextId();
            request.state().list("logSessions").add(Json.obj("sendingId", sendingId, "appKey", Json.string(body, "appKey"),
                    "key", Json.string(body, "key"), "start", Json.number(body, "start"), "batches", new JsonArray(), "events", new JsonArray()));
            return Json.obj("sendingId", sendingId);
        });

        backend.route("bugfenderEvent", request -> {
            JsonObject body = request.json();
            logSession(request, Json.number(body, "sendingId")).getAsJsonArray("events").add(body);
            return null;
        });

        backend.route("bugfenderLogs", request -> {
            JsonObject body = request.json();
            JsonArray items = body.getAsJsonArray("items");
            if (items == null || items.size() == 0) throw new ApiError(400, "An empty batch");
            logSession(request, Json.number(body, "sendingId")).getAsJsonArray("batches").add(items);
            return null;
        });

        // The help page the profile shows.
        backend.route("profileHelp", request -> Reply.text("text/html; charset=utf-8",
                "<html><body><h3>Help</h3><p>Write to the management company from the requests section.</p></body></html>"));
    }

    /** The receipt of the account with that sum (kopecks) for the month of the date ("yyyy-MM-dd"). */
    static JsonObject receipt(ApiRequest request, String accountNumber, Long sum, String date) throws ApiError {
        if (accountNumber == null || accountNumber.trim().isEmpty()) throw new ApiError(400, "Enter the account number");
        if (sum == null) throw new ApiError(400, "Enter the sum of the receipt");
        if (date == null || date.length() < 7) throw new ApiError(400, "Choose the month of the receipt");
        List<JsonObject> receipts = request.state().where("receipts", "accountNumber", accountNumber.trim());
        if (receipts.isEmpty()) throw new ApiError(404, "No such personal account");
        for (JsonObject receipt : receipts) {
            if (date.startsWith(Json.string(receipt, "period")) && receipt.get("sum").getAsLong() == Math.abs(sum)) return receipt;
        }
        throw new ApiError(400, "The sum or the month does not match a receipt of this account");
    }

    private static JsonObject personalAccount(ApiRequest request, Long id) throws ApiError {
        for (JsonObject item : MainRoutes.configurationItems(request)) {
            JsonObject account = item.getAsJsonObject("personalAccount");
            if (account != null && id != null && account.get("id").getAsLong() == id) return account;
        }
        throw new ApiError(404, "No such personal account");
    }

    private static JsonObject logSession(ApiRequest request, Long sendingId) throws ApiError {
        JsonObject session = null;
        for (JsonObject s : request.state().where("logSessions", "sendingId", sendingId)) session = s;
        if (session == null) throw new ApiError(404, "Unknown log session");
        return session;
    }

    private static JsonArray list(JsonObject object, String key) {
        if (!object.has(key) || !object.get(key).isJsonArray()) object.add(key, new JsonArray());
        return object.getAsJsonArray(key);
    }

    private static String trimmed(JsonObject body, String key) {
        String value = Json.string(body, key);
        return value == null || value.trim().isEmpty() ? null : value.trim();
    }

    private static String digits(String text) {
        return text == null ? "" : text.replaceAll("\\D", "");
    }
}
