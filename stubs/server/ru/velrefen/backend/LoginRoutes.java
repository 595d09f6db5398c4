/*
 * Registers the login-area calls on the backend and keeps their progress in the shared State;
 * Backend runs every handler while it holds the state's lock. A sign-up or recovery goes through a
 * "tmp-" token in "tmpTokens": getConfirmationCode creates an unconfirmed one, checkCode confirms
 * it once the code that sendCode stored in "smsCodes" matches and is used up, and getStatus and
 * authEsia may hand out one that is already confirmed. setShortPassword, setNewPassword and
 * newRegister refuse a token until it is confirmed. Password sign-in counts failures per resident
 * id in "loginAttempts" and, on reaching "maxPasswordAttempts", answers a TRC112 lockout for
 * "lockoutSeconds". register must run once per backend: a second run appends "loginResidents" to
 * "residents" again and then throws, because each call is already registered.
 */
package ru.velrefen.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;
import java.util.UUID;

/**
 * The calls of the login area (paths named after the app's APIMethods / RouterAPIMethods methods,
 * under the "// login" marker), working on the state seeded by seed/login.json:
 * "loginResidents" (more residents, joined to "residents" at start), "brands" (registration
 * settings of a brand, by router context), "houses" (addresses the instance serves), "aisAccounts"
 * (accounts of the accounting system with the sum of their monthly receipt), "esiaCodes" (what the
 * public-services sign-in answers for a code), "toggles", and the timings "codeResendSeconds",
 * "maxPasswordAttempts", "lockoutSeconds".
 * What the calls add: "smsCodes" {phone: {code, sentAt}} (the codes "sent" by SMS),
 * "tmpTokens" {token: {phone, confirmed, esiaId of a public services sign-in}}, "loginAttempts", "connectionRequests".
 */
class LoginRoutes {

    private static final Random RANDOM = new Random();

    static void register(Backend backend) {
        State state = backend.state();
        for (JsonElement resident : state.list("loginResidents")) {
            state.list("residents").add(resident);
        }

        // ---- router ----

        // The instance of the resident with this phone; 404 for a phone no instance knows.
        backend.routerRoute("getInstancesByPhone", request -> {
            brand(request, request.query("context"));
            if (residentByPhone(request.state(), request.query("phone")) == null) {
                throw new ApiError(404, "No resident with this phone");
            }
            JsonArray instances = new JsonArray();
            instances.add(Json.obj("url", request.backend().url()));
            return instances;
        });

        backend.routerRoute("getInstanceByBrand", request -> {
            checkSecret(request, request.query("secretKey"), request.query("brandName"));
            return Json.obj("url", request.backend().url());
        });

        backend.routerRoute("getRegistrationSettings", request -> {
            JsonObject brand = checkSecret(request, request.query("secretKey"), request.query("brandName"));
            JsonObject settings = settings(brand);
            settings.addProperty("url", request.backend().url());
            return settings;
        });

        // The instance serving the house; 404 for an address no one serves.
        backend.routerRoute("getInstanceByAddress", request -> {
            brand(request, request.query("context"));
            if (house(request.state(), request.query("city"), request.query("street"), request.query("house")) == null) {
                throw new ApiError(404, "No instance serves this address");
            }
            return Json.obj("url", request.backend().url());
        });

        backend.routerRoute("getRegistrationAddresses", request -> {
            checkSecret(request, request.query("secretKey"), request.query("brandName"));
            int page = request.queryInt("page", 0);
            int size = request.queryInt("size", 20);
            JsonArray items = new JsonArray();
            for (JsonElement house : request.state().list("houses")) {
                items.add(configurationItem(house.getAsJsonObject(), null));
            }
            return Json.page(items, page * size, size);
        });

        backend.routerRoute("getInstanceList", request -> {
            JsonArray instances = new JsonArray();
            instances.add(Json.obj("url", request.backend().url()));
            return instances;
        });

        // ---- instance ----

        // {activated, reregistrationRequired, token}: an account to re-register gets a token
        // that allows setting its new password.
        backend.route("getStatus", request -> {
            JsonObject resident = residentByPhone(request.state(), request.query("phone"));
            if (resident == null) {
                throw new ApiError(404, "No resident with this phone");
            }
            boolean reregistration = flag(resident, "reregistrationRequired", false);
            String token = null;
            if (reregistration) {
                token = tmpToken(request.state(), digits(Json.string(resident, "mainPhone")), true);
            }
            return Json.obj("activated", flag(resident, "activated", true), "reregistrationRequired", reregistration, "token", token);
        });

        // A free email is a 400 with TRC428.
        backend.route("getStatusEmail", request -> {
            JsonObject resident = residentByEmail(request.state(), request.query("email"));
            if (resident == null) {
                throw new ApiError(400, "No resident with this email", "TRC428");
            }
            return Json.obj("activated", flag(resident, "activated", true), "reregistrationRequired", false, "token", null);
        });

        // Sign-in with a password (body {phone|email, password}: answers {token}), or with the SMS
        // code (body {phone, code}: answers the token as a JSON string). Too many wrong passwords
        // lock the account for a while (400 TRC112 with data.seconds).
        backend.route("login", request -> {
            JsonObject body = request.json();
            State s = request.state();
            if (body.has("password")) {
                String phone = Json.string(body, "phone");
                JsonObject resident = phone != null ? residentByPhone(s, phone) : residentByEmail(s, Json.string(body, "email"));
                if (resident == null) {
                    throw new ApiError(400, "Wrong login or password", "TRC111");
                }
                JsonObject attempts = s.object("loginAttempts");
                String key = resident.get("id").getAsString();
                JsonObject record = attempts.has(key) ? attempts.getAsJsonObject(key) : Json.obj("failures", 0, "lockedUntil", 0);
                attempts.add(key, record);
                long now = System.currentTimeMillis();
                long lockedUntil = record.get("lockedUntil").getAsLong();
                if (lockedUntil > now) {
                    return lockout((lockedUntil - now + 999) / 1000);
                }
                if (!body.get("password").getAsString().equals(Json.string(resident, "password"))) {
                    int failures = record.get("failures").getAsInt() + 1;
                    record.addProperty("failures", failures);
                    if (failures >= s.data().get("maxPasswordAttempts").getAsInt()) {
                        long seconds = s.data().get("lockoutSeconds").getAsLong();
                        record.addProperty("failures", 0);
                        record.addProperty("lockedUntil", now + seconds * 1000);
                        return lockout(seconds);
                    }
                    throw new ApiError(400, "Wrong login or password", "TRC111");
                }
                record.addProperty("failures", 0);
                return Json.obj("token", s.issueToken(resident));
            }
            String phone = Json.string(body, "phone");
            JsonObject resident = residentByPhone(s, phone);
            if (resident == null) {
                throw new ApiError(404, "No resident with this phone");
            }
            if (!takeCode(s, phone, Json.string(body, "code"))) {
                throw new ApiError(403, "Wrong code");
            }
            resident.addProperty("activated", true);
            return s.issueToken(resident);
        });

        // A code by SMS to the phone; answers a token for the next steps and the seconds to wait
        // before another code may be asked for.
        backend.route("getConfirmationCode", request -> {
            String phone = Json.string(request.json(), "phone");
            if (digits(phone).length() != 11) {
                throw new ApiError(400, "Wrong phone");
            }
            int wait = sendCode(request.state(), phone);
            String token = tmpToken(request.state(), digits(phone), false);
            // A phone given after the public services sign-in keeps the service's id of that sign-in's token.
            JsonObject esia = request.token() == null ? null : request.state().object("tmpTokens").getAsJsonObject(request.token());
            if (esia != null && esia.has("esiaId")) request.state().object("tmpTokens").getAsJsonObject(token).add("esiaId", esia.get("esiaId"));
            return Json.obj("token", token, "secondsToNextCode", wait);
        });

        // The older code request: only to a phone the backend knows (404 otherwise).
        backend.route("getOldConfirmationCode", request -> {
            String phone = Json.string(request.json(), "phone");
            if (residentByPhone(request.state(), phone) == null) {
                throw new ApiError(404, "No resident with this phone");
            }
            sendCode(request.state(), phone);
            return null;
        });

        // Checks the code sent to the phone of the call's temporary token; 400 when it is wrong.
        backend.route("checkCode", request -> {
            JsonObject tmpSession = tmpSession(request, false);
            if (!takeCode(request.state(), Json.string(tmpSession, "phone"), Json.string(request.json(), "code"))) {
                throw new ApiError(400, "Wrong code", "TRC401");
            }
            tmpSession.addProperty("confirmed", true);
            return Json.obj("token", request.token());
        });

        // The code sent to the new phone of the profile: the phone becomes the resident's.
        backend.route("confirmPhone", request -> {
            JsonObject resident = request.resident();
            String newPhone = Json.string(resident, "newPhone");
            if (newPhone == null || !takeCode(request.state(), newPhone, Json.string(request.json(), "code"))) {
                throw new ApiError(403, "Wrong code");
            }
            setPhone(resident, digits(newPhone));
            resident.remove("newPhone");
            return request.token();
        });

        backend.route("getRegistrationSettings", request -> settings(brand(request, "residents")));

        // The short registration of a confirmed phone: its password (a new resident, or the new
        // password of an account to re-register); answers the resident's token.
        backend.route("setShortPassword", request -> {
            JsonObject tmpSession = tmpSession(request, true);
            String password = Json.string(request.json(), "password");
            if (password == null || password.isEmpty()) {
                throw new ApiError(400, "Empty password", "TRC420");
            }
            JsonObject resident = residentByPhone(request.state(), Json.string(tmpSession, "phone"));
            if (resident == null) {
                resident = newResident(request.state(), Json.string(tmpSession, "phone"));
            }
            resident.addProperty("password", password);
            resident.addProperty("reregistrationRequired", false);
            resident.addProperty("activated", true);
            return Json.obj("token", request.state().issueToken(resident));
        });

        backend.route("setShortEmail", request -> {
            JsonObject tmpSession = tmpSession(request, true);
            String email = Json.string(request.json(), "email");
            JsonObject other = residentByEmail(request.state(), email);
            JsonObject resident = residentByPhone(request.state(), Json.string(tmpSession, "phone"));
            if (resident == null) {
                throw new ApiError(404, "Set the password first");
            }
            if (other != null && other != resident) {
                throw new ApiError(400, "The email is used by another resident", "TRC427");
            }
            setEmail(resident, email);
            return Json.obj("token", request.state().issueToken(resident));
        });

        // A forgotten password: the new one, for the phone confirmed by the code.
        backend.route("setNewPassword", request -> {
            JsonObject tmpSession = tmpSession(request, true);
            JsonObject resident = residentByPhone(request.state(), Json.string(tmpSession, "phone"));
            if (resident == null) {
                throw new ApiError(404, "No resident with this phone");
            }
            String password = Json.string(request.json(), "password");
            if (password == null || password.isEmpty()) {
                throw new ApiError(400, "Empty password", "TRC420");
            }
            resident.addProperty("password", password);
            request.state().object("loginAttempts").remove(resident.get("id").getAsString());
            request.state().object("tmpTokens").remove(request.token());
            return null;
        });

        // Registration of the resident whose phone the code confirmed, with everything entered;
        // answers {token}.
        backend.route("newRegister", request -> {
            JsonObject tmpSession = tmpSession(request, true);
            JsonObject info = request.json();
            String phone = Json.string(tmpSession, "phone");
            JsonObject existing = residentByPhone(request.state(), phone);
            if (existing != null && flag(existing, "activated", true)) {
                throw new ApiError(400, "The phone is registered already", "TRC410");
            }
            JsonObject resident = existing != null ? existing : newResident(request.state(), phone);
            fill(request.state(), resident, info);
            if (tmpSession.has("esiaId")) resident.addProperty("esiaId", Json.string(tmpSession, "esiaId"));
            resident.addProperty("password", Json.string(info, "password"));
            resident.addProperty("activated", true);
            request.state().object("tmpTokens").remove(request.token());
            return Json.obj("token", request.state().issueToken(resident));
        });

        // The older registration: the tenant is recorded, not activated until the SMS code signs
        // them in; answers the user.
        backend.route("register", request -> {
            JsonObject info = request.json();
            String phone = Json.string(info, "phone");
            if (digits(phone).length() != 11) {
                throw new ApiError(400, "Wrong phone");
            }
            JsonObject resident = residentByPhone(request.state(), phone);
            if (resident != null && flag(resident, "activated", true)) {
                throw new ApiError(400, "The phone is registered already", "TRC410");
            }
            if (resident == null) {
                resident = newResident(request.state(), phone);
                resident.addProperty("activated", false);
            }
            fill(request.state(), resident, info);
            return Json.obj("id", resident.get("id"), "firstName", Json.string(resident, "firstName"),
                    "lastName", Json.string(resident, "lastName"), "mainPhone", Json.string(resident, "mainPhone"));
        });

        // Finds an account of the accounting system by number and checks the sum of its receipt.
        backend.route("findAccount", request -> {
            JsonObject data = request.json();
            JsonObject account = checkAccount(request.state(), data);
            long sum = Json.number(data, "utilitiesBalance");
            boolean correct = sum == Json.number(account, "receiptSum");
            return Json.obj("account", aisAccount(account), "isSumCorrect", correct, "isVerified", correct,
                    "sum", sum, "date", Json.string(data, "date"));
        });

        backend.route("findAccounts", request -> {
            String number = Json.string(request.json(), "accountNumber");
            JsonArray accounts = new JsonArray();
            for (JsonObject account : request.state().where("aisAccounts", "accountNumber", number)) {
                accounts.add(aisAccount(account));
            }
            return Json.obj("accounts", accounts);
        });

        backend.route("checkAccountSum", request -> {
            JsonObject data = request.json();
            JsonObject account = checkAccount(request.state(), data);
            return Json.obj("isSumCorrect", Json.number(data, "utilitiesBalance").equals(Json.number(account, "receiptSum")));
        });

        // A signed-in resident adds an account (number and the sum of its receipt) to their addresses.
        backend.route("addPersonalAccount", request -> {
            JsonObject resident = request.resident();
            JsonObject data = request.json();
            JsonObject account = checkAccount(request.state(), data);
            // A receipt is issued for a month that has begun: "yyyy-MM" of the period against today's.
            String period = Json.string(data, "date");
            if (period == null || period.substring(0, 7).compareTo(new java.text.SimpleDateFormat("yyyy-MM").format(new java.util.Date())) > 0) {
                throw new ApiError(400, "There is no receipt for this period");
            }
            if (!Json.number(data, "utilitiesBalance").equals(Json.number(account, "receiptSum"))) {
                throw new ApiError(400, "The sum does not match the receipt", "TRC490");
            }
            addAccount(request.state(), resident, account);
            return null;
        });

        // The place of the flat in a house the instance serves; 404 for an unknown address.
        backend.route("checkOwner", request -> {
            JsonObject data = request.json();
            JsonObject house = house(request.state(), Json.string(data, "city"), Json.string(data, "street"), Json.string(data, "house"));
            if (house == null) {
                throw new ApiError(404, "Address not found");
            }
            return configurationItem(house, null);
        });

        backend.route("checkAddress", request -> {
            JsonObject data = request.json();
            Long id = Json.number(data, "configurationItemId");
            JsonObject house = id == null ? null : request.state().byId("houses", id);
            if (house == null) {
                throw new ApiError(404, "Address not found");
            }
            return configurationItem(house, Json.string(data, "flat"));
        });

        backend.route("authEsia", request -> {
            JsonObject data = request.json();
            JsonObject person = request.state().object("esiaCodes").getAsJsonObject(String.valueOf(Json.string(data, "code")));
            if (person == null || Json.string(data, "redirectedUrl") == null) {
                throw new ApiError(400, "The sign-in code is not valid");
            }
            for (JsonElement element : request.state().list("residents")) {
                JsonObject resident = element.getAsJsonObject();
                if (Json.string(person, "esiaId").equals(Json.string(resident, "esiaId"))) {
                    JsonObject esiaData = person.deepCopy();
                    esiaData.addProperty("phone", "+" + digits(Json.string(resident, "mainPhone")));
                    return Json.obj("status", "TENANT_LOGGED_IN", "token", request.state().issueToken(resident), "esiaData", esiaData);
                }
            }
            String phone = Json.string(person, "phone");
            // The service vouches for the phone it gives, so that phone counts as confirmed.
            String token = tmpToken(request.state(), digits(phone), !digits(phone).isEmpty());
            // The token carries the service's id, which the registration links to the new resident.
            request.state().object("tmpTokens").getAsJsonObject(token).addProperty("esiaId", Json.string(person, "esiaId"));
            return Json.obj("status", "TENANT_NOT_FOUND", "token", token, "esiaData", person);
        });

        backend.route("sendRequestConnection", request -> connectionRequest(request, "REQUEST"));
        backend.route("sendNewRequestConnection", request -> connectionRequest(request, "NEW_REQUEST"));

        backend.route("loadToggles", request -> Json.obj("success", true, "toggles", request.state().list("toggles")));

        backend.route("getInstanceByLs", request -> {
            if (request.state().where("aisAccounts", "accountNumber", request.query("lsnumber")).isEmpty()) {
                throw new ApiError(404, "No account with this number");
            }
            return Json.obj("instanceUrl", request.backend().url());
        });
    }

    /** Sends a code by SMS (stores it); a new one is refused until the wait of the last ends. Answers the wait. */
    static int sendCode(State state, String phone) throws ApiError {
        int wait = state.data().get("codeResendSeconds").getAsInt();
        JsonObject codes = state.object("smsCodes");
        JsonObject last = codes.getAsJsonObject(digits(phone));
        long now = System.currentTimeMillis();
        if (last != null && now - last.get("sentAt").getAsLong() < wait * 1000L) {
            throw new ApiError(400, "Wait before asking for a new code", "TRC405");
        }
        String code = String.format("%04d", RANDOM.nextInt(10000));
        codes.add(digits(phone), Json.obj("code", code, "sentAt", now));
        return wait;
    }

    /** True, and the code is used up, when it is the one sent to the phone. */
    private static boolean takeCode(State state, String phone, String code) {
        JsonObject sent = state.object("smsCodes").getAsJsonObject(digits(phone));
        if (sent == null || code == null || !code.equals(Json.string(sent, "code"))) {
            return false;
        }
        sent.addProperty("code", "used");
        return true;
    }

    private static String tmpToken(State state, String phone, boolean confirmed) {
        String token = "tmp-" + UUID.randomUUID();
        state.object("tmpTokens").add(token, Json.obj("phone", phone, "confirmed", confirmed));
        return token;
    }

    /** The temporary token of the call (401 without one; 403 when it must be confirmed and is not). */
    private static JsonObject tmpSession(ApiRequest request, boolean confirmed) throws ApiError {
        JsonObject tmpSession = request.token() == null ? null : request.state().object("tmpTokens").getAsJsonObject(request.token());
        if (tmpSession == null) {
            throw new ApiError(401, "Not authorized");
        }
        if (confirmed && !tmpSession.get("confirmed").getAsBoolean()) {
            throw new ApiError(403, "The phone is not confirmed");
        }
        return tmpSession;
    }

    private static Reply lockout(long seconds) {
        JsonObject error = Json.obj("message", "Too many attempts");
        JsonArray errors = new JsonArray();
        errors.add(Json.obj("code", "TRC112", "data", Json.obj("seconds", seconds)));
        error.add("errors", errors);
        return new Reply(400, "application/json; charset=utf-8", error.toString().getBytes(java.nio.charset.StandardCharsets.UTF_8));
    }

    static String digits(String phone) {
        return phone == null ? "" : phone.replaceAll("[^0-9]", "");
    }

    static JsonObject residentByPhone(State state, String phone) {
        String wanted = digits(phone);
        if (wanted.isEmpty()) return null;
        for (JsonElement element : state.list("residents")) {
            JsonObject resident = element.getAsJsonObject();
            if (wanted.equals(digits(Json.string(resident, "mainPhone")))) return resident;
        }
        return null;
    }

    private static JsonObject residentByEmail(State state, String email) {
        if (email == null) return null;
        for (JsonElement element : state.list("residents")) {
            JsonObject resident = element.getAsJsonObject();
            if (resident.has("emails")) {
                for (JsonElement e : resident.getAsJsonArray("emails")) {
                    if (email.equalsIgnoreCase(Json.string(e.getAsJsonObject(), "email"))) return resident;
                }
            }
        }
        return null;
    }

    private static boolean flag(JsonObject object, String key, boolean otherwise) {
        Boolean value = Json.bool(object, key);
        return value == null ? otherwise : value;
    }

    private static JsonObject brand(ApiRequest request, String context) throws ApiError {
        JsonObject brand = request.state().object("brands").getAsJsonObject(String.valueOf(context));
        if (brand == null) {
            throw new ApiError(404, "Unknown brand " + context);
        }
        return brand;
    }

    private static JsonObject checkSecret(ApiRequest request, String secret, String brandName) throws ApiError {
        JsonObject brand = brand(request, brandName);
        if (!Json.string(brand, "secretKey").equals(secret)) {
            throw new ApiError(403, "Wrong secret key");
        }
        return brand;
    }

    private static JsonObject settings(JsonObject brand) {
        return Json.obj("termsOfUseUrl", Json.string(brand, "termsOfUseUrl"),
                "noticeMessage", Json.string(brand, "noticeMessage"),
                "isClientRegistrationEnable", brand.get("clientRegistrationEnable").getAsBoolean(),
                "isRegistrationRestrictedByAddresses", brand.get("registrationRestrictedByAddresses").getAsBoolean());
    }

    private static JsonObject house(State state, String city, String street, String house) {
        for (JsonElement element : state.list("houses")) {
            JsonObject h = element.getAsJsonObject();
            if (same(Json.string(h, "city"), city) && same(Json.string(h, "street"), street) && same(Json.string(h, "house"), house)) {
                return h;
            }
        }
        return null;
    }

    private static boolean same(String a, String b) {
        return a != null && b != null && a.trim().equalsIgnoreCase(b.trim());
    }

    private static JsonObject configurationItem(JsonObject house, String flat) {
        String name = Json.string(house, "city") + ", " + Json.string(house, "street") + ", " + Json.string(house, "house")
                + (flat == null || flat.isEmpty() ? "" : ", apt. " + flat);
        return Json.obj("id", house.get("id"), "name", name, "nameForClient", name, "available", true,
                "address", Json.obj("location", name));
    }

    /** The account of the request's accountNumber; 400 TRC475 when blank, TRC493 without a sum, TRC484 when unknown. */
    private static JsonObject checkAccount(State state, JsonObject data) throws ApiError {
        String number = Json.string(data, "accountNumber");
        if (number == null || number.trim().isEmpty()) {
            throw new ApiError(400, "Enter the account number", "TRC475");
        }
        if (Json.number(data, "utilitiesBalance") == null || Json.number(data, "utilitiesBalance") == 0) {
            throw new ApiError(400, "Enter the sum", "TRC493");
        }
        List<JsonObject> found = state.where("aisAccounts", "accountNumber", number.trim());
        if (found.isEmpty()) {
            throw new ApiError(400, "No account with this number", "TRC484");
        }
        return found.get(0);
    }

    private static JsonObject aisAccount(JsonObject account) {
        JsonObject copy = account.deepCopy();
        copy.remove("receiptSum");
        return copy;
    }

    private static JsonObject newResident(State state, String phone) {
        JsonObject resident = Json.obj("id", state.nextId(), "mainPhone", digits(phone), "activated", true,
                "isVerified", false, "isDebtor", false, "debts", new JsonArray(), "emails", new JsonArray());
        JsonArray phones = new JsonArray();
        phones.add(Json.obj("phone", digits(phone), "basic", true));
        resident.add("phones", phones);
        state.list("residents").add(resident);
        return resident;
    }

    private static void setPhone(JsonObject resident, String phone) {
        resident.addProperty("mainPhone", phone);
        JsonArray phones = new JsonArray();
        phones.add(Json.obj("phone", phone, "basic", true));
        resident.add("phones", phones);
    }

    private static void setEmail(JsonObject resident, String email) {
        JsonArray emails = new JsonArray();
        if (email != null && !email.isEmpty()) emails.add(Json.obj("email", email, "basic", true));
        resident.add("emails", emails);
    }

    /** Fills a resident from RegisterTenantInfo: names, email, and the account or the address given. */
    private static void fill(State state, JsonObject resident, JsonObject info) {
        for (String key : new String[]{"firstName", "lastName", "middleName"}) {
            if (Json.string(info, key) != null) resident.addProperty(key, Json.string(info, key));
        }
        if (Json.string(info, "email") != null) setEmail(resident, Json.string(info, "email"));
        JsonObject verification = info.has("verificationForm") && info.get("verificationForm").isJsonObject()
                ? info.getAsJsonObject("verificationForm") : null;
        if (verification != null && Json.string(verification, "accountNumber") != null) {
            List<JsonObject> accounts = state.where("aisAccounts", "accountNumber", Json.string(verification, "accountNumber"));
            if (!accounts.isEmpty()) {
                addAccount(state, resident, accounts.get(0));
                resident.addProperty("isVerified", true);
            }
        }
        Long houseId = Json.number(info, "configurationItemId");
        JsonObject house = houseId == null ? null : state.byId("houses", houseId);
        if (house != null) {
            JsonObject item = configurationItem(house, Json.string(info, "flat"));
            item.addProperty("id", state.nextId());
            item.add("residentId", resident.get("id"));
            item.addProperty("basic", state.where("configurationItems", "residentId", resident.get("id").getAsLong()).isEmpty());
            item.addProperty("relationType", "OWNER");
            item.addProperty("isPersonalAccountExist", false);
            state.list("configurationItems").add(item);
        }
    }

    /** The account becomes an address of the resident (a configuration item with its personal account). */
    private static void addAccount(State state, JsonObject resident, JsonObject account) {
        long residentId = resident.get("id").getAsLong();
        List<JsonObject> items = new ArrayList<>(state.where("configurationItems", "residentId", residentId));
        for (JsonObject item : items) {
            JsonObject personalAccount = item.getAsJsonObject("personalAccount");
            if (personalAccount != null && Json.string(account, "accountNumber").equals(Json.string(personalAccount, "number"))) {
                return;
            }
        }
        JsonObject item = Json.obj("id", state.nextId(), "residentId", residentId, "basic", items.isEmpty(),
                "name", Json.string(account, "fullAddress"), "nameForClient", Json.string(account, "fullAddress"),
                "available", true, "relationType", "OWNER", "isPersonalAccountExist", true,
                "personalAccount", Json.obj("id", state.nextId(), "number", Json.string(account, "accountNumber"),
                        "utilitiesBalance", -Json.number(account, "receiptSum") / 100.0, "repairsBalance", 0.0));
        state.list("configurationItems").add(item);
    }

    private static Object connectionRequest(ApiRequest request, String kind) throws ApiError {
        JsonObject data = request.json();
        for (String key : new String[]{"lastName", "firstName", "address"}) {
            String value = Json.string(data, key);
            if (value == null || value.trim().isEmpty()) {
                throw new ApiError(400, "Fill in " + key);
            }
        }
        data.addProperty("id", request.state().nextId());
        data.addProperty("kind", kind);
        request.state().list("connectionRequests").add(data);
        return null;
    }
}
