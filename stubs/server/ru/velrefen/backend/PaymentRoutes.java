package ru.velrefen.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.UUID;
import java.util.regex.Pattern;

/**
 * The calls of the payments area (paths named after the app's APIMethods / RouterAPIMethods methods,
 * under the "// payments" marker), working on the state seeded by seed/payments.json.
 *
 * Balances live in the personal accounts of the configuration items (rubles, negative = debt);
 * "payments" records what was paid. A payment goes through the provider's widget (getPaymoWidget
 * gives its page, paymo/pay pays it once a test has set state "providerPays") or Google Pay
 * (googlePay, with a 3-DS step for some cards);
 * either way the account's balance, an invoice's status or an autopayment changes. Sums sent by
 * the app are in kopecks; commissions are in hundredths of a percent.
 */
public class PaymentRoutes {

    static final String AUTO_PAYMENT_ON = "WAITING_FOR_RECALCULATION";
    static final String AUTO_PAYMENT_OFF = "STOPPED";
    /** Card numbers (or Google Pay card details ending so) the stand-in provider declines / asks 3-DS for. */
    static final String DECLINED_CARD_END = "0002";
    static final String THREE_DS_CARD_END = "0006";
    private static final Pattern EMAIL = Pattern.compile("[^@\\s]+@[^@\\s]+\\.[^@\\s]+");

    static void register(Backend backend) {
        // A resident whose two addresses both owe, so that bulk payments are offered to them.
        backend.state().list("residents").addAll(backend.state().list("paymentResidents"));
        backend.state().list("configurationItems").addAll(backend.state().list("paymentConfigurationItems"));
        mergeAccountSettings(backend.state());

        // A page of the payments of an account of the resident, of one type, newest first.
        backend.route("getPayments", request -> {
            JsonObject account = ownAccount(request, request.queryLong("personalAccountId"));
            List<String> types = new ArrayList<>();
            types.add(request.query("serviceType"));
            return paymentsPage(request, account, types);
        });
        backend.route("getUtilitiesAndTicketsPayments", request -> {
            JsonObject account = ownAccount(request, request.queryLong("personalAccountId"));
            return paymentsPage(request, account, request.queries("serviceTypes"));
        });
        backend.route("getQrPayments", request -> {
            long residentId = request.resident().get("id").getAsLong();
            JsonArray all = Json.array(request.state().where("qrPayments", "residentId", residentId));
            int size = request.queryInt("size", 10);
            return Json.page(all, request.queryInt("page", 0) * size, size);
        });
        // The receipts issued to the account (profile's "receipts", by account number), newest first.
        backend.route("getReceipts", request -> {
            JsonObject account = ownAccount(request, request.queryLong("personalAccountId"));
            JsonArray all = new JsonArray();
            List<JsonObject> receipts = request.state().where("receipts", "accountNumber", Json.string(account, "number"));
            receipts.sort(Comparator.comparing((JsonObject r) -> Json.string(r, "period")).reversed());
            for (JsonObject receipt : receipts) {
                long sum = receipt.get("sum").getAsLong();
                all.add(Json.obj("id", Math.abs((Json.string(account, "number") + Json.string(receipt, "period")).hashCode()),
                        "period", Json.string(receipt, "period"), "sum", sum / 100.0,
                        "url", request.backend().url() + "receipt?period=" + Json.string(receipt, "period")));
            }
            int size = request.queryInt("size", 10);
            return Json.page(all, request.queryInt("page", 0) * size, size);
        });
        // The account of an address as it is now (after a payment).
        backend.route("getPaymentStatistics", request -> {
            JsonObject item = MainRoutes.configurationItem(request, request.queryLong("configurationItemId"));
            return Json.obj("personalAccount", item.get("personalAccount"));
        });
        // Month by month: what was charged and paid, and the balance at the start and end.
        backend.route("getOperationHistory", request -> {
            JsonObject account = ownAccount(request, request.queryLong("personalAccountId"));
            String debtType = request.query("debtType");
            int size = request.queryInt("size", 10);
            return Json.page(turnovers(request, account, debtType), request.queryInt("page", 0) * size, size);
        });

        backend.route("getHCSPaymoInfo", request -> terminalOf(request, "UTILITIES"));
        backend.route("getRepairPaymoInfo", request -> terminalOf(request, "REPAIR"));
        backend.route("getCommission", request -> commission(request, request.queryLong("paymoId"), request.queryLong("amount"), 0));
        backend.route("getCommissionWithInsurance", request -> {
            JsonObject terminal = terminal(request, request.queryLong("paymoId"));
            long insurance = terminal.has("insuranceSum") ? terminal.get("insuranceSum").getAsLong() : 0;
            return commission(request, request.queryLong("paymoId"), request.queryLong("amount"), insurance);
        });

        // The provider's widget: a pending payment and the page that pays it.
        backend.route("getPaymoWidget", request -> {
            JsonObject pending = newPending(request);
            return Reply.text("text/html; charset=utf-8", widgetPage(request, pending));
        });
        backend.route("paymo/pay", request -> {
            JsonObject pending = pending(request, request.query("payment"));
            String card = request.query("card") == null ? "" : request.query("card").replaceAll("\\D", "");
            String base = request.backend().url();
            // The stand-in provider declines unless a test has switched it to pay (state "providerPays").
            if (!Boolean.TRUE.equals(Json.bool(request.state().data(), "providerPays")) || card.length() < 12 || card.endsWith(DECLINED_CARD_END)) {
                pending.addProperty("status", "DECLINED");
                return Reply.text("text/html; charset=utf-8", resultPage(base + "paymo/fail?payment=" + pending.get("id").getAsString()));
            }
            pay(request, pending);
            return Reply.text("text/html; charset=utf-8", resultPage(base + "paymo/success?payment=" + pending.get("id").getAsString()));
        });
        backend.route("paymo/success", request -> Reply.text("text/html; charset=utf-8", "<html><body>Paid</body></html>"));
        backend.route("paymo/fail", request -> Reply.text("text/html; charset=utf-8", "<html><body>Declined</body></html>"));
        // The widget address for paying, without signing in, the account (code) of a receipt's QR code.
        backend.routerRoute("getUnauthorizedPaymoWidgetUrl", request -> {
            checkReceiptAccount(request.state(), request.query("code"));
            return Json.obj("url", request.backend().url());
        });

        // Google Pay: the token's card decides: declined, 3-DS first, or paid at once.
        backend.route("googlePay", request -> {
            JsonObject pending = newPending(request);
            String card = cardOf(request.json());
            if (card.endsWith(DECLINED_CARD_END)) {
                pending.addProperty("status", "DECLINED");
                return Json.obj("result", false, "code", 5);
            }
            if (card.endsWith(THREE_DS_CARD_END)) {
                String md = UUID.randomUUID().toString();
                pending.addProperty("md", md);
                String base = request.backend().url();
                return Json.obj("result", true, "code", 6, "acsUrl", base + "paymo/acs", "termUrl", base + "paymo/term",
                        "md", md, "paReq", "PAREQ-" + pending.get("id").getAsString());
            }
            pay(request, pending);
            return Json.obj("result", true, "code", 0);
        });
        backend.route("googlePayNonTokenizedCardCallback", request -> {
            String md = Json.string(request.json(), "paymoPaymentMD");
            List<JsonObject> found = request.state().where("paymoPayments", "md", md);
            if (md == null || found.isEmpty() || !"NEW".equals(Json.string(found.get(0), "status"))) {
                return Json.obj("result", false, "code", 7);
            }
            pay(request, found.get(0));
            return Json.obj("result", true, "code", 0);
        });

        backend.route("startAutoPayment", request -> {
            JsonObject autoPayment = ownAutoPayment(request, Json.number(request.json(), "autoPaymentId"));
            String email = Json.string(request.json(), "email");
            if (email != null) {
                if (!EMAIL.matcher(email).matches()) throw new ApiError(400, "Wrong e-mail");
                autoPayment.addProperty("email", email);
            }
            autoPayment.addProperty("status", AUTO_PAYMENT_ON);
            autoPayment.addProperty("nextPayDate", LocalDate.now().plusMonths(1).withDayOfMonth(1).toString());
            return autoPayment;
        });
        backend.route("stopAutoPayment", request -> {
            JsonObject autoPayment = ownAutoPayment(request, Json.number(request.json(), "autoPaymentId"));
            autoPayment.addProperty("status", AUTO_PAYMENT_OFF);
            return autoPayment;
        });
        backend.route("setAutoPaymentEmail", request -> {
            JsonObject autoPayment = ownAutoPayment(request, Json.number(request.json(), "autoPaymentId"));
            String email = Json.string(request.json(), "email");
            if (email == null || !EMAIL.matcher(email).matches()) throw new ApiError(400, "Wrong e-mail");
            autoPayment.addProperty("email", email);
            return autoPayment;
        });

        // Invoices are those of the resident's requests (services' "serviceRequests").
        backend.route("getBillings", request -> {
            int size = request.queryInt("size", 10);
            return Json.page(Json.array(invoices(request)), request.queryInt("page", 0) * size, size);
        });
        backend.route("getBilling", request -> invoice(request, request.queryLong("id")));
        backend.route("getPaymentWaitingCount", request -> {
            int count = 0;
            for (JsonObject invoice : invoices(request)) {
                if ("NOT_PAID".equals(Json.string(invoice, "status"))) count++;
            }
            return Json.obj("count", count);
        });
        backend.route("rejectInvoice", request -> {
            JsonObject invoice = invoice(request, request.queryLong("id"));
            if (!"NOT_PAID".equals(Json.string(invoice, "status"))) throw new ApiError(400, "The invoice is not waiting for payment");
            invoice.addProperty("status", "REJECTED");
            return invoice;
        });

        backend.route("getTariffs", request -> {
            request.resident();
            return request.state().list("tariffs");
        });
        backend.route("getTariffDescription", request -> {
            request.resident();
            String head = request.query("headService");
            StringBuilder html = new StringBuilder("<html><body><table>");
            for (JsonObject tariff : request.state().where("tariffs", "headService", head)) {
                html.append("<tr><td>").append(Json.string(tariff, "name")).append("</td><td>")
                        .append(tariff.get("price").getAsDouble()).append(" ₽/").append(Json.string(tariff, "unit")).append("</td></tr>");
            }
            return Reply.text("text/html; charset=utf-8", html.append("</table></body></html>").toString());
        });
        // The charges of the account for the month of date (yyyy-MM-...), or its latest month charged.
        backend.route("getDetailsPayment", request -> {
            JsonObject account = ownAccount(request, request.queryLong("personalAccountId"));
            String date = request.query("date");
            List<JsonObject> charges = request.state().where("charges", "personalAccountId", account.get("id").getAsLong());
            String period = null;
            for (JsonObject charge : charges) {
                String p = Json.string(charge, "period");
                if (date != null && date.startsWith(p)) period = p;
            }
            if (period == null) {
                for (JsonObject charge : charges) {
                    String p = Json.string(charge, "period");
                    if (period == null || p.compareTo(period) > 0) period = p;
                }
            }
            JsonArray details = new JsonArray();
            for (JsonObject charge : charges) {
                if (Json.string(charge, "period").equals(period)) {
                    details.add(Json.obj("headService", Json.string(charge, "headService"), "service", Json.string(charge, "service"),
                            "accrued", charge.get("accrued").getAsDouble(), "paid", charge.get("paid").getAsDouble()));
                }
            }
            return Json.obj("dt_period", period == null ? date : period, "chargeDetails", details);
        });
    }

    /**
     * The debts with the bulk payments offered on top: a kind owed on more than one address gets
     * the total of that kind, and all owed on more than one address the grand total, each with the
     * terminal that takes it.
     */
    static JsonArray withBulkDebts(ApiRequest request, JsonArray debts) {
        String[] types = {"BULK_UTILITIES_PAYMENT", "BULK_REPAIR_PAYMENT", "BULK_TOTAL_PAYMENT"};
        double[] owed = new double[3];
        List<List<JsonElement>> owing = List.of(new ArrayList<>(), new ArrayList<>(), new ArrayList<>());
        for (JsonElement element : debts) {
            JsonObject debt = element.getAsJsonObject();
            double sum = debt.get("sum").getAsDouble();
            if (sum >= 0) continue;
            JsonElement item = debt.getAsJsonArray("items").get(0).getAsJsonObject().get("id");
            for (int kind : new int[]{"REPAIR".equals(Json.string(debt, "type")) ? 1 : 0, 2}) {
                owed[kind] += sum;
                if (!owing.get(kind).contains(item)) owing.get(kind).add(item);
            }
        }
        for (int kind = 0; kind < 3; kind++) {
            if (owing.get(kind).size() > 1) {
                JsonObject terminal = request.state().where("paymentTerminals", "serviceType", kind == 1 ? "REPAIR" : "UTILITIES").get(0);
                debts.add(Json.obj("type", types[kind], "sum", round(owed[kind]), "paymoInfo", terminal));
            }
        }
        return debts;
    }

    /** Puts the seeded autopayments and payment settings into the personal accounts they belong to. */
    private static void mergeAccountSettings(State state) {
        for (JsonElement element : state.list("accountPaymentSettings")) {
            JsonObject settings = element.getAsJsonObject();
            JsonObject account = accountById(state, settings.get("personalAccountId").getAsLong());
            if (account == null) continue;
            for (String key : settings.keySet()) {
                if (!key.equals("personalAccountId")) account.add(key, settings.get(key).deepCopy());
            }
        }
    }

    public static JsonObject accountById(State state, long id) {
        for (JsonElement element : state.list("configurationItems")) {
            JsonObject account = element.getAsJsonObject().getAsJsonObject("personalAccount");
            if (account != null && account.get("id").getAsLong() == id) return account;
        }
        return null;
    }

    /** The personal account of one of the resident's addresses. */
    static JsonObject ownAccount(ApiRequest request, Long id) throws ApiError {
        for (JsonObject item : MainRoutes.configurationItems(request)) {
            JsonObject account = item.getAsJsonObject("personalAccount");
            if (account != null && id != null && account.get("id").getAsLong() == id) return account;
        }
        throw new ApiError(404, "No such personal account");
    }

    private static JsonObject paymentsPage(ApiRequest request, JsonObject account, List<String> types) {
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject payment : request.state().where("payments", "personalAccountId", account.get("id").getAsLong())) {
            if (types.contains(Json.string(payment, "serviceType"))) found.add(payment);
        }
        found.sort(Comparator.comparing((JsonObject p) -> Json.string(p, "date")).thenComparing(p -> p.get("id").getAsLong()).reversed());
        int size = request.queryInt("size", 10);
        return Json.page(Json.array(found), request.queryInt("page", 0) * size, size);
    }

    private static JsonArray turnovers(ApiRequest request, JsonObject account, String debtType) {
        String type = debtType == null ? "UTILITIES" : debtType;
        double balance = account.get("REPAIR".equals(type) ? "repairsBalance" : "utilitiesBalance").getAsDouble();
        List<String> months = new ArrayList<>();
        List<JsonObject> accruals = new ArrayList<>();
        for (JsonObject charge : request.state().where("charges", "personalAccountId", account.get("id").getAsLong())) {
            if (type.equals(Json.string(charge, "debtType"))) accruals.add(charge);
        }
        List<JsonObject> payments = new ArrayList<>();
        for (JsonObject payment : request.state().where("payments", "personalAccountId", account.get("id").getAsLong())) {
            if (type.equals(Json.string(payment, "serviceType"))) payments.add(payment);
        }
        for (JsonObject a : accruals) if (!months.contains(Json.string(a, "period"))) months.add(Json.string(a, "period"));
        for (JsonObject p : payments) if (!months.contains(Json.string(p, "date").substring(0, 7))) months.add(Json.string(p, "date").substring(0, 7));
        months.sort(Comparator.reverseOrder());
        JsonArray result = new JsonArray();
        double end = balance;
        for (String month : months) {
            double charged = 0, paid = 0;
            for (JsonObject a : accruals) if (month.equals(Json.string(a, "period"))) charged += a.get("accrued").getAsDouble();
            for (JsonObject p : payments) if (Json.string(p, "date").startsWith(month)) paid += p.get("paymentSum").getAsDouble();
            double start = end + charged - paid;
            result.add(Json.obj("id", Math.abs((account.get("id").getAsString() + type + month).hashCode()),
                    "year", Integer.parseInt(month.substring(0, 4)), "month", Integer.parseInt(month.substring(5, 7)),
                    "debtType", type, "balanceStart", round(start), "balanceEnd", round(end), "insurance", 0,
                    "accrualsAmount", round(charged), "paymentAmount", round(paid)));
            end = start;
        }
        return result;
    }

    private static double round(double rubles) {
        return Math.round(rubles * 100) / 100.0;
    }

    private static JsonObject terminalOf(ApiRequest request, String serviceType) throws ApiError {
        JsonObject item = MainRoutes.configurationItem(request, request.queryLong("configurationItemId"));
        if (item.getAsJsonObject("personalAccount") == null) throw new ApiError(404, "The address has no personal account");
        List<JsonObject> found = request.state().where("paymentTerminals", "serviceType", serviceType);
        if (found.isEmpty()) throw new ApiError(404, "No payment terminal");
        return found.get(0);
    }

    private static JsonObject terminal(ApiRequest request, Long id) throws ApiError {
        request.resident();
        JsonObject terminal = id == null ? null : request.state().byId("paymentTerminals", id);
        if (terminal == null) throw new ApiError(404, "No such payment terminal");
        return terminal;
    }

    /** The commission in kopecks of a payment of amount (+ insurance) kopecks: the rate, at least the minimum. */
    static long commission(ApiRequest request, Long terminalId, Long amount, long insurance) throws ApiError {
        JsonObject terminal = terminal(request, terminalId);
        if (amount == null || amount <= 0) throw new ApiError(400, "The sum must be positive");
        return commission(terminal, amount + insurance);
    }

    public static long commission(JsonObject terminal, long amount) {
        long rate = terminal.has("commission") && !terminal.get("commission").isJsonNull() ? terminal.get("commission").getAsLong() : 0;
        if (rate <= 0) return 0;
        long value = Math.round(amount * rate / 10000.0);
        long minimum = terminal.has("minCommission") && !terminal.get("minCommission").isJsonNull() ? terminal.get("minCommission").getAsLong() : 0;
        return Math.max(value, minimum);
    }

    /** Records what a widget or Google Pay is opened for, checking that it may be paid. */
    private static JsonObject newPending(ApiRequest request) throws ApiError {
        JsonObject settings = request.json();
        if (request.token() == null) {
            // A payment without sign-in (its widget address came from getUnauthorizedPaymoWidgetUrl).
            checkReceiptAccount(request.state(), Json.string(settings, "accountNumber"));
            Long sum = Json.number(settings, "sum");
            if (sum == null || sum <= 0) throw new ApiError(400, "The sum must be positive");
            JsonObject pending = settings.deepCopy();
            pending.addProperty("id", request.state().nextId());
            pending.addProperty("status", "NEW");
            pending.addProperty("unauthorized", true);
            request.state().list("paymoPayments").add(pending);
            return pending;
        }
        JsonObject resident = request.resident();
        Long sum = Json.number(settings, "sum");
        String type = Json.string(settings, "paymentType");
        if (sum == null || sum <= 0) throw new ApiError(400, "The sum must be positive");
        if (type == null) throw new ApiError(400, "No payment type");
        if ("BILL".equals(type)) {
            JsonObject invoice = invoice(request, Json.number(settings, "billId"));
            if (!"NOT_PAID".equals(Json.string(invoice, "status"))) throw new ApiError(400, "The invoice is not waiting for payment");
            if (Math.round(invoice.get("sum").getAsDouble() * 100) != sum) throw new ApiError(400, "The sum differs from the invoice");
        } else if ("PERSONAL_ACCOUNT".equals(type)) {
            JsonObject item = MainRoutes.configurationItem(request, Json.number(settings, "configurationItemId"));
            if (item.getAsJsonObject("personalAccount") == null) throw new ApiError(400, "The address has no personal account");
            if (Json.string(settings, "serviceType") == null) throw new ApiError(400, "No service type");
        }
        JsonObject pending = settings.deepCopy();
        pending.addProperty("id", request.state().nextId());
        pending.addProperty("residentId", resident.get("id").getAsLong());
        pending.addProperty("status", "NEW");
        request.state().list("paymoPayments").add(pending);
        return pending;
    }

    /** The account of the accounting system a receipt's QR code names; 404 for an unknown one. */
    private static void checkReceiptAccount(State state, String number) throws ApiError {
        if (state.where("aisAccounts", "accountNumber", number).isEmpty()) throw new ApiError(404, "No account with this number");
    }

    private static JsonObject pending(ApiRequest request, String id) throws ApiError {
        JsonObject pending = id == null ? null : request.state().byId("paymoPayments", Long.parseLong(id));
        if (pending == null) throw new ApiError(404, "No such payment");
        if (!"NEW".equals(Json.string(pending, "status"))) throw new ApiError(400, "The payment is already " + Json.string(pending, "status"));
        return pending;
    }

    /** Pays what the pending payment is for: an account, the resident's debts of a kind, or an invoice. */
    static void pay(ApiRequest request, JsonObject pending) throws ApiError {
        long sum = pending.get("sum").getAsLong();
        String type = Json.string(pending, "paymentType");
        String date = LocalDate.now().toString();
        Long residentId = Json.number(pending, "residentId");
        if (Boolean.TRUE.equals(Json.bool(pending, "unauthorized"))) {
            request.state().list("qrPayments").add(Json.obj("id", request.state().nextId(), "residentId", null, "date", date, "sum", sum / 100.0,
                    "account", Json.string(pending, "accountNumber")));
        } else if ("BILL".equals(type)) {
            JsonObject invoice = invoiceOf(request.state(), residentId, Json.number(pending, "billId"));
            invoice.addProperty("status", "PAID");
            invoice.addProperty("paidDate", date);
        } else if ("PERSONAL_ACCOUNT".equals(type)) {
            JsonObject item = null;
            for (JsonObject own : request.state().where("configurationItems", "residentId", residentId)) {
                if (own.get("id").getAsLong() == pending.get("configurationItemId").getAsLong()) item = own;
            }
            if (item == null) throw new ApiError(404, "No such address");
            JsonObject account = item.getAsJsonObject("personalAccount");
            String serviceType = "REPAIR".equals(Json.string(pending, "serviceType")) ? "REPAIR" : "UTILITIES";
            JsonObject terminal = request.state().where("paymentTerminals", "serviceType", serviceType).stream().findFirst().orElse(null);
            long insurance = "UTILITIES_WITH_INSURANCE".equals(Json.string(pending, "serviceType")) && terminal != null && terminal.has("insuranceSum")
                    ? terminal.get("insuranceSum").getAsLong() : 0;
            credit(request, account, serviceType, sum, terminal == null ? 0 : commission(terminal, sum + insurance), date);
            if (Boolean.TRUE.equals(Json.bool(pending, "rebill"))) {
                startAutoPaymentOf(request, account, serviceType, Json.string(pending, "email"));
            }
        } else {
            // Bulk: the debts of the kind, account by account, then any rest to the first account.
            List<String> kinds = new ArrayList<>();
            if (!"COMMON_REPAIRS".equals(type)) kinds.add("UTILITIES");
            if (!"COMMON_UTILITIES".equals(type)) kinds.add("REPAIR");
            long rest = sum;
            JsonObject first = null;
            for (JsonObject item : request.state().where("configurationItems", "residentId", residentId)) {
                JsonObject account = item.getAsJsonObject("personalAccount");
                if (account == null) continue;
                if (first == null) first = account;
                for (String kind : kinds) {
                    long debt = -Math.round(account.get(balanceKey(kind)).getAsDouble() * 100);
                    long part = Math.min(Math.max(debt, 0), rest);
                    if (part > 0) {
                        credit(request, account, kind, part, 0, date);
                        rest -= part;
                    }
                }
            }
            if (rest > 0 && first != null) credit(request, first, kinds.get(0), rest, 0, date);
        }
        pending.addProperty("status", "PAID");
    }

    private static String balanceKey(String serviceType) {
        return "REPAIR".equals(serviceType) ? "repairsBalance" : "utilitiesBalance";
    }

    private static void credit(ApiRequest request, JsonObject account, String serviceType, long kopecks, long commission, String date) {
        String key = balanceKey(serviceType);
        long balance = Math.round(account.get(key).getAsDouble() * 100) + kopecks;
        account.addProperty(key, balance / 100.0);
        request.state().list("payments").add(Json.obj("id", request.state().nextId(), "personalAccountId", account.get("id").getAsLong(),
                "serviceType", serviceType, "date", date, "paymentSum", kopecks / 100.0, "commission", commission / 100.0, "status", "PAID"));
    }

    private static void startAutoPaymentOf(ApiRequest request, JsonObject account, String serviceType, String email) {
        String key = "REPAIR".equals(serviceType) ? "autoPaymentRepair" : "autoPaymentUtilities";
        JsonObject autoPayment = account.has(key) && account.get(key).isJsonObject() ? account.getAsJsonObject(key) : new JsonObject();
        if (!autoPayment.has("id") || autoPayment.get("id").isJsonNull()) autoPayment.addProperty("id", request.state().nextId());
        autoPayment.addProperty("serviceType", serviceType);
        autoPayment.addProperty("status", AUTO_PAYMENT_ON);
        autoPayment.addProperty("nextPayDate", LocalDate.now().plusMonths(1).withDayOfMonth(1).toString());
        if (email != null) autoPayment.addProperty("email", email);
        account.add(key, autoPayment);
    }

    private static JsonObject ownAutoPayment(ApiRequest request, Long id) throws ApiError {
        for (JsonObject item : MainRoutes.configurationItems(request)) {
            JsonObject account = item.getAsJsonObject("personalAccount");
            if (account == null) continue;
            for (String key : new String[]{"autoPaymentUtilities", "autoPaymentRepair"}) {
                JsonElement autoPayment = account.get(key);
                if (autoPayment != null && autoPayment.isJsonObject() && id != null && Json.number(autoPayment.getAsJsonObject(), "id") != null
                        && Json.number(autoPayment.getAsJsonObject(), "id").longValue() == id) {
                    return autoPayment.getAsJsonObject();
                }
            }
        }
        throw new ApiError(404, "No such autopayment");
    }

    private static String cardOf(JsonObject settings) {
        JsonObject token = settings.getAsJsonObject("paymentToken");
        if (token == null || !token.has("paymentMethodData")) return "";
        JsonObject data = token.getAsJsonObject("paymentMethodData");
        JsonObject info = data.getAsJsonObject("info");
        return info == null ? "" : String.valueOf(Json.string(info, "cardDetails"));
    }

    private static List<JsonObject> invoices(ApiRequest request) throws ApiError {
        return invoicesOf(request.state(), request.resident().get("id").getAsLong());
    }

    private static JsonObject invoiceOf(State state, long residentId, Long id) throws ApiError {
        for (JsonObject invoice : invoicesOf(state, residentId)) {
            if (id != null && invoice.get("id").getAsLong() == id) return invoice;
        }
        throw new ApiError(404, "No such invoice");
    }

    private static List<JsonObject> invoicesOf(State state, long residentId) {
        List<JsonObject> invoices = new ArrayList<>();
        for (JsonObject r : state.where("serviceRequests", "residentId", residentId)) {
            if (r.has("invoices")) r.getAsJsonArray("invoices").forEach(i -> invoices.add(i.getAsJsonObject()));
        }
        return invoices;
    }

    private static JsonObject invoice(ApiRequest request, Long id) throws ApiError {
        for (JsonObject invoice : invoices(request)) {
            if (id != null && invoice.get("id").getAsLong() == id) return invoice;
        }
        throw new ApiError(404, "No such invoice");
    }

    private static String widgetPage(ApiRequest request, JsonObject pending) {
        String base = request.backend().url();
        return "<html><body><h3>Payment " + pending.get("sum").getAsLong() / 100.0 + " ₽</h3>"
                + "<form id=\"pay\" method=\"get\" action=\"" + base + "paymo/pay\">"
                + "<input type=\"hidden\" name=\"payment\" value=\"" + pending.get("id").getAsString() + "\"/>"
                + "<input name=\"card\" placeholder=\"Card number\"/>"
                + "<button type=\"submit\">Pay</button></form></body></html>";
    }

    private static String resultPage(String url) {
        return "<html><head><meta http-equiv=\"refresh\" content=\"0; url=" + url + "\"/></head><body><a id=\"result\" href=\"" + url + "\">"
                + url + "</a></body></html>";
    }
}
