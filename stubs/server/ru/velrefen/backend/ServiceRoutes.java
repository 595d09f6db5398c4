package ru.velrefen.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;

import java.time.DayOfWeek;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;
import java.util.Locale;

/**
 * The calls of the services area (paths named after the app's APIMethods / RouterAPIMethods methods,
 * under the "// services" marker), working on the state seeded by seed/services.json: the catalogue
 * ("serviceCatalogue"), its reviews, the residents' requests with their chats, files and rates,
 * the free visit slots (from each service's "timeSlotTemplate" less the booked ones), checkpoint
 * passes, houses and the address directory.
 */
class ServiceRoutes {

    static void register(Backend backend) {
        // catalogue
        backend.route("services", request -> {
            request.resident();
            MainRoutes.configurationItem(request, request.queryLong("clientId"));
            JsonObject root = catalogue(request);
            Long categoryId = request.queryLong("categoryId");
            if (categoryId == null) return view(root, null, true);
            JsonObject node = find(root, categoryId);
            if (node == null) throw new ApiError(404, "No such category");
            return view(node, parentOf(root, categoryId), true);
        });
        backend.route("service", request -> {
            request.resident();
            JsonObject root = catalogue(request);
            Long id = request.queryLong("serviceId");
            JsonObject node = id == null ? null : find(root, id);
            if (node == null) throw new ApiError(404, "No such service");
            JsonObject service = view(node, parentOf(root, id), true);
            JsonArray reviews = new JsonArray();
            for (JsonObject review : request.state().where("serviceReviews", "serviceId", id)) reviews.add(review);
            service.add("reviews", reviews);
            return service;
        });
        backend.route("popularServices", request -> {
            request.resident();
            JsonObject root = catalogue(request);
            JsonArray result = new JsonArray();
            for (JsonObject node : all(root)) {
                if (Boolean.TRUE.equals(Json.bool(node, "popular"))) result.add(view(node, parentOf(root, node.get("id").getAsLong()), false));
            }
            return result;
        });
        backend.route("servicesForUtilities", request -> {
            request.resident();
            for (JsonObject node : all(catalogue(request))) {
                if (Boolean.TRUE.equals(Json.bool(node, "forUtilities"))) return view(node, null, true);
            }
            throw new ApiError(404, "No services for utilities");
        });
        backend.route("systemServiceInfo", request -> {
            request.resident();
            JsonObject root = catalogue(request);
            for (JsonObject node : all(root)) {
                if (String.valueOf(request.query("serviceName")).equals(Json.string(node, "systemName")))
                    return view(node, parentOf(root, node.get("id").getAsLong()), true);
            }
            throw new ApiError(404, "No such service");
        });
        // The address a service is ordered for: the resident's basic address.
        backend.route("getConnectedConfigurationItem", request -> {
            Long id = request.queryLong("serviceId");
            if (id == null || find(catalogue(request), id) == null) throw new ApiError(404, "No such service");
            List<JsonObject> items = MainRoutes.configurationItems(request);
            for (JsonObject item : items) {
                if (Boolean.TRUE.equals(Json.bool(item, "basic"))) return item;
            }
            return items.isEmpty() ? null : items.get(0);
        });
        backend.route("getTimeSlots", request -> {
            request.resident();
            JsonObject node = find(catalogue(request), request.queryLong("serviceId"));
            if (node == null) throw new ApiError(404, "No such service");
            JsonObject filter = request.json();
            return freeSlots(request, node, LocalDate.parse(Json.string(filter, "filterFrom")), LocalDate.parse(Json.string(filter, "filterTo")));
        });
        backend.route("addReview", request -> {
            JsonObject resident = request.resident();
            JsonObject data = request.json();
            int rate = data.get("rate").getAsInt();
            if (rate < 1 || rate > 5) throw new ApiError(400, "The rate is from 1 to 5");
            JsonObject review = Json.obj("id", request.state().nextId(), "serviceId", Json.number(data, "serviceId"), "requestId", Json.number(data, "requestId"),
                    "rate", rate, "text", Json.string(data, "text"), "author", Json.string(resident, "firstName"), "photos", storeFiles(request, "files").size());
            request.state().list("serviceReviews").add(review);
            return null;
        });

        // requests
        backend.route("createRequest", request -> {
            JsonObject resident = request.resident();
            JsonObject data = request.json();
            JsonObject root = catalogue(request);
            Long serviceId = Json.number(data, "serviceId");
            JsonObject service = serviceId == null ? null : find(root, serviceId);
            if (service == null || Boolean.TRUE.equals(Json.bool(service, "category"))) throw new ApiError(400, "No such service");
            MainRoutes.configurationItem(request, Json.number(data, "configurationItemId"));
            JsonArray fields = fieldValues(service, data.getAsJsonArray("dynamicFields"), request.files(), "fieldsFiles");
            String visitDate = null;
            JsonObject date = data.has("date") && data.get("date").isJsonObject() ? data.getAsJsonObject("date") : null;
            if (Boolean.TRUE.equals(Json.bool(service, "withTimeSlots"))) {
                if (date == null) throw new ApiError(400, "Choose a visit time");
                if (!slotIsFree(request, service, Json.string(date, "date"), Json.string(date, "timeFrom"))) throw new ApiError(409, "This time is already taken");
                visitDate = Json.string(date, "date") + " " + Json.string(date, "timeFrom") + "-" + Json.string(date, "timeTo");
            }
            JsonObject created = newRequest(request, resident, service, Json.string(data, "subject"), Json.string(data, "description"), fields);
            created.addProperty("configurationItemId", Json.number(data, "configurationItemId"));
            created.addProperty("visitDate", visitDate);
            if (date != null) created.add("slot", date);
            for (JsonObject file : storeFiles(request, "files")) addRequestFile(request, created, file);
            for (JsonObject file : storeFiles(request, "fieldsFiles")) addRequestFile(request, created, file);
            return requestView(request, created);
        });
        backend.route("actualRequests", request -> page(request, false));
        backend.route("completedRequests", request -> page(request, true));
        backend.route("unratedRequests", request -> {
            JsonObject resident = request.resident();
            JsonArray list = new JsonArray();
            if (!Boolean.FALSE.equals(Json.bool(resident, "askRateRequests"))) {
                for (JsonObject serviceRequest : residentRequests(request)) {
                    if (serviceRequest.get("closed").getAsBoolean() && (!serviceRequest.has("rate") || serviceRequest.get("rate").isJsonNull())) list.add(requestView(request, serviceRequest));
                }
            }
            return Json.page(list, request.queryInt("offset", 0), request.queryInt("limit", 20));
        });
        backend.route("setUnratedRequestNotificationEnabled", request -> {
            request.resident().addProperty("askRateRequests", Json.bool(request.json(), "enabled"));
            return null;
        });
        backend.route("searchRequests", request -> {
            String text = String.valueOf(request.query("text")).toLowerCase(Locale.ROOT);
            JsonArray found = new JsonArray();
            for (JsonObject serviceRequest : residentRequests(request)) {
                String haystack = (serviceRequest.get("id").getAsLong() + " " + Json.string(serviceRequest, "subject") + " " + java.util.Objects.toString(Json.string(serviceRequest, "description"), "")).toLowerCase(Locale.ROOT);
                if (haystack.contains(text)) found.add(requestView(request, serviceRequest));
            }
            return found;
        });
        backend.route("requestInfo", request -> requestView(request, ownRequest(request, request.queryLong("requestId"))));
        backend.route("setRequestRating", request -> {
            JsonObject serviceRequest = ownRequest(request, request.queryLong("requestId"));
            int rate = request.json().get("rate").getAsInt();
            if (!serviceRequest.get("closed").getAsBoolean()) throw new ApiError(400, "Only a finished request is rated");
            if (rate < 1 || rate > 5) throw new ApiError(400, "The rate is from 1 to 5");
            serviceRequest.addProperty("rate", rate);
            return requestView(request, serviceRequest);
        });
        backend.route("getRequestInvoices", request -> {
            JsonObject serviceRequest = ownRequest(request, request.queryLong("requestId"));
            JsonArray invoices = serviceRequest.has("invoices") ? serviceRequest.getAsJsonArray("invoices") : new JsonArray();
            return Json.page(invoices, 0, invoices.size());
        });
        backend.route("getPhotosByRequestId", request -> {
            JsonObject serviceRequest = ownRequest(request, request.queryLong("requestId"));
            JsonArray files = new JsonArray();
            for (JsonObject file : request.state().where("requestFiles", "requestId", serviceRequest.get("id").getAsLong())) files.add(file);
            return files;
        });
        backend.route("getRequestComments", request -> {
            JsonObject serviceRequest = ownRequest(request, request.queryLong("requestId"));
            JsonArray comments = Json.array(request.state().where("requestComments", "requestId", serviceRequest.get("id").getAsLong()));
            return Json.page(comments, request.queryInt("offset", 0), request.queryInt("limit", 20));
        });
        backend.route("createComment", request -> {
            JsonObject resident = request.resident();
            JsonObject data = request.json();
            JsonObject serviceRequest = ownRequest(request, Json.number(data, "requestId"));
            String text = Json.string(data, "text");
            JsonObject comment = Json.obj("id", request.state().nextId(), "requestId", serviceRequest.get("id").getAsLong(), "text", text == null ? "" : text,
                    "author", Json.string(resident, "firstName") + " " + Json.string(resident, "lastName"), "fromResident", true,
                    "createdDate", LocalDateTime.now().withNano(0).toString(), "files", new JsonArray());
            request.state().list("requestComments").add(comment);
            return comment;
        });
        backend.route("uploadRequestAttachedFile", request -> {
            request.resident();
            JsonObject comment = request.state().byId("requestComments", request.queryLong("commentId") == null ? -1 : request.queryLong("commentId"));
            if (comment == null) throw new ApiError(404, "No such message");
            ownRequest(request, comment.get("requestId").getAsLong());
            List<JsonObject> files = storeFiles(request, "files");
            if (files.isEmpty()) throw new ApiError(400, "No file");
            for (JsonObject file : files) comment.getAsJsonArray("files").add(attachedFile(request, file, comment.get("requestId").getAsLong()));
            return comment;
        });

        // fast orders: a request per ordered service, then its invoice
        backend.route("ticketFastCreate", request -> {
            JsonObject resident = request.resident();
            JsonArray created = new JsonArray();
            for (JsonElement element : request.json().getAsJsonArray("orders")) {
                JsonObject service = find(catalogue(request), element.getAsJsonObject().get("idOrder").getAsLong());
                if (service == null) throw new ApiError(404, "No such service");
                JsonObject serviceRequest = newRequest(request, resident, service, Json.string(service, "name"), null, new JsonArray());
                created.add(Json.obj("id", serviceRequest.get("id").getAsLong()));
            }
            return created;
        });
        backend.route("fastPayHcuServices", request -> {
            JsonObject resident = request.resident();
            JsonArray invoices = new JsonArray();
            for (JsonElement element : request.json().getAsJsonArray("orders")) invoices.add(fastInvoice(request, resident, element.getAsJsonObject()));
            return invoices;
        });
        backend.route("ticketFastPay", request -> fastInvoice(request, request.resident(), request.json()));

        // checkpoint passes
        backend.route("createKppRequest", request -> {
            JsonObject resident = request.resident();
            JsonObject data = request.json();
            JsonObject service = find(catalogue(request), Json.number(data, "serviceId") == null ? -1 : Json.number(data, "serviceId"));
            if (service == null) throw new ApiError(400, "No such service");
            if (Json.string(data, "visitStartDate") == null) throw new ApiError(400, "No visit date");
            JsonArray guests = data.has("guests") ? data.getAsJsonArray("guests") : new JsonArray();
            if (guests.size() == 0) throw new ApiError(400, "No visitors");
            for (JsonElement element : guests) {
                JsonObject guest = element.getAsJsonObject();
                JsonObject transport = "CAR".equals(Json.string(guest, "type")) ? transport(request, guest.getAsJsonObject("car")) : null;
                boolean blocked = transport != null && Boolean.TRUE.equals(Json.bool(transport, "blocked"));
                guest.add("pass", Json.obj("id", request.state().nextId(), "blocked", blocked, "blockingReason", blocked ? Json.string(transport, "blockingReason") : null));
            }
            JsonObject created = newRequest(request, resident, service, Json.string(data, "subject"), null, new JsonArray());
            created.addProperty("kind", "KPP");
            created.addProperty("visitDate", Json.string(data, "visitStartDate") + (Json.string(data, "visitEndDate") == null ? "" : " - " + Json.string(data, "visitEndDate")));
            created.add("guests", guests);
            for (JsonObject file : storeFiles(request, "fieldsFiles")) addRequestFile(request, created, file);
            return requestView(request, created);
        });
        backend.route("getTransportInfo", request -> {
            request.resident();
            JsonObject found = transport(request, Json.obj("number", request.query("number")));
            if (found == null) throw new ApiError(404, "No such car");
            return found;
        });

        // houses, files, addresses
        backend.route("getHouseInfoConfigurationItems", request -> {
            JsonArray items = new JsonArray();
            for (JsonObject item : MainRoutes.configurationItems(request)) {
                if (request.state().byId("houseInfo", item.get("id").getAsLong()) != null) items.add(item);
            }
            return items;
        });
        backend.route("getHouseInfo", request -> {
            Long houseId = request.queryLong("houseId");
            MainRoutes.configurationItem(request, houseId);
            JsonObject house = request.state().byId("houseInfo", houseId);
            if (house == null) throw new ApiError(404, "No information on this house");
            JsonObject view = house.deepCopy();
            for (JsonElement document : view.getAsJsonArray("documents")) {
                JsonObject d = document.getAsJsonObject();
                d.addProperty("url", request.backend().url() + Json.string(d, "url"));
            }
            return view;
        });
        backend.route("downloadFile", request -> {
            Long id = request.queryLong("id");
            JsonObject stored = id == null ? null : request.state().byId("storedFiles", id);
            if (stored != null) {
                return new Reply(200, Json.string(stored, "contentType"), Base64.getDecoder().decode(Json.string(stored, "data")));
            }
            for (JsonElement house : request.state().list("houseInfo")) {
                for (JsonElement document : house.getAsJsonObject().getAsJsonArray("documents")) {
                    if (document.getAsJsonObject().get("id").getAsLong() == (id == null ? -1 : id))
                        return Reply.text("text/plain", Json.string(document.getAsJsonObject(), "name") + "\n");
                }
            }
            throw new ApiError(404, "No such file");
        });
        backend.routerRoute("getCitiesVariants", request -> {
            String city = String.valueOf(request.query("city")).toLowerCase(Locale.ROOT);
            JsonArray found = new JsonArray();
            for (JsonElement c : directory(request).getAsJsonArray("cities")) {
                if (c.getAsString().toLowerCase(Locale.ROOT).startsWith(city)) found.add(c);
            }
            return found;
        });
        backend.routerRoute("getStreetsVariants", request -> {
            String street = String.valueOf(request.query("street")).toLowerCase(Locale.ROOT);
            JsonArray streets = directory(request).getAsJsonObject("streets").getAsJsonArray(String.valueOf(request.query("city")));
            JsonArray found = new JsonArray();
            if (streets != null) {
                for (JsonElement s : streets) {
                    if (s.getAsString().toLowerCase(Locale.ROOT).contains(street)) found.add(s);
                }
            }
            return found;
        });
        backend.routerRoute("getAddressesSuggestions", request -> {
            if (request.query("token") == null || request.query("token").isEmpty()) throw new ApiError(401, "No token");
            String address = String.valueOf(request.query("address")).toLowerCase(Locale.ROOT);
            int limit = request.queryInt("limit", 10);
            JsonArray found = new JsonArray();
            for (JsonElement a : directory(request).getAsJsonArray("addresses")) {
                if (found.size() < limit && a.getAsString().toLowerCase(Locale.ROOT).contains(address)) found.add(Json.obj("value", a.getAsString()));
            }
            return Json.obj("suggestions", found);
        });
    }

    private static JsonObject catalogue(ApiRequest request) {
        return request.state().object("serviceCatalogue");
    }

    private static JsonObject directory(ApiRequest request) {
        return request.state().object("addressDirectory");
    }

    private static List<JsonObject> children(JsonObject node) {
        List<JsonObject> result = new ArrayList<>();
        if (node.has("children")) {
            for (JsonElement child : node.getAsJsonArray("children")) result.add(child.getAsJsonObject());
        }
        return result;
    }

    private static List<JsonObject> all(JsonObject node) {
        List<JsonObject> result = new ArrayList<>();
        result.add(node);
        for (JsonObject child : children(node)) result.addAll(all(child));
        return result;
    }

    static JsonObject find(JsonObject node, long id) {
        for (JsonObject n : all(node)) {
            if (n.get("id").getAsLong() == id) return n;
        }
        return null;
    }

    private static JsonObject parentOf(JsonObject root, long id) {
        for (JsonObject n : all(root)) {
            for (JsonObject child : children(n)) {
                if (child.get("id").getAsLong() == id) return n;
            }
        }
        return null;
    }

    /** The lowest price of the services under a category (0 when none has a price). */
    private static double minPrice(JsonObject node) {
        double min = 0;
        for (JsonObject n : all(node)) {
            if (!Boolean.TRUE.equals(Json.bool(n, "category")) && n.has("price")) {
                double price = n.get("price").getAsDouble();
                if (price > 0 && (min == 0 || price < min)) min = price;
            }
        }
        return min;
    }

    /**
     * A node as the app reads it: the catalogue's own keys but the booking template, with the
     * category's lowest price, its parent ({id, name}) and, when asked, its children.
     */
    private static JsonObject view(JsonObject node, JsonObject parent, boolean withChildren) {
        JsonObject view = new JsonObject();
        for (String key : node.keySet()) {
            if (!key.equals("children") && !key.equals("timeSlotTemplate")) view.add(key, node.get(key).deepCopy());
        }
        view.addProperty("category", Boolean.TRUE.equals(Json.bool(node, "category")));
        if (Boolean.TRUE.equals(Json.bool(node, "category"))) view.addProperty("minPriceInCategory", minPrice(node));
        if (parent != null) view.add("parent", Json.obj("id", parent.get("id").getAsLong(), "name", Json.string(parent, "name")));
        if (withChildren && node.has("children")) {
            JsonArray children = new JsonArray();
            for (JsonObject child : children(node)) children.add(view(child, node, true));
            view.add("children", children);
        }
        return view;
    }

    /** The days from..to with their free slots: the template's times on its weekdays, less the booked. */
    private static JsonArray freeSlots(ApiRequest request, JsonObject service, LocalDate from, LocalDate to) {
        JsonArray days = new JsonArray();
        JsonObject template = service.getAsJsonObject("timeSlotTemplate");
        if (template == null) return days;
        List<Integer> weekdays = new ArrayList<>();
        for (JsonElement d : template.getAsJsonArray("weekdays")) weekdays.add(d.getAsInt());
        for (LocalDate day = from; !day.isAfter(to); day = day.plusDays(1)) {
            if (!weekdays.contains(day.getDayOfWeek().getValue())) continue;
            JsonArray times = new JsonArray();
            for (JsonElement time : template.getAsJsonArray("times")) {
                if (slotIsFree(request, service, day.toString(), Json.string(time.getAsJsonObject(), "from"))) times.add(time.deepCopy());
            }
            days.add(Json.obj("date", day.toString(), "times", times));
        }
        return days;
    }

    private static boolean slotIsFree(ApiRequest request, JsonObject service, String date, String from) {
        JsonObject template = service.getAsJsonObject("timeSlotTemplate");
        if (template == null || date == null || from == null) return false;
        LocalDate day = LocalDate.parse(date);
        boolean offered = false;
        for (JsonElement d : template.getAsJsonArray("weekdays")) offered |= d.getAsInt() == day.getDayOfWeek().getValue();
        boolean timeOffered = false;
        for (JsonElement time : template.getAsJsonArray("times")) timeOffered |= from.equals(Json.string(time.getAsJsonObject(), "from"));
        if (!offered || !timeOffered || day.isBefore(LocalDate.now())) return false;
        for (JsonObject serviceRequest : request.state().where("serviceRequests", "serviceId", service.get("id").getAsLong())) {
            JsonObject slot = serviceRequest.has("slot") && serviceRequest.get("slot").isJsonObject() ? serviceRequest.getAsJsonObject("slot") : null;
            if (slot != null && date.equals(Json.string(slot, "date")) && from.equals(Json.string(slot, "timeFrom"))) return false;
        }
        return true;
    }

    /**
     * The service's fields with the values sent; a required field needs a value (a FILE field a
     * file part) and a NUMBER field a number.
     */
    private static JsonArray fieldValues(JsonObject service, JsonArray sent, List<ApiRequest.Part> parts, String filePart) throws ApiError {
        JsonArray result = new JsonArray();
        int files = 0;
        for (ApiRequest.Part part : parts) if (filePart.equals(part.name)) files++;
        if (!service.has("dynamicFields")) return result;
        for (JsonElement element : service.getAsJsonArray("dynamicFields")) {
            JsonObject field = element.getAsJsonObject().deepCopy();
            JsonObject description = field.getAsJsonObject("dynamicField");
            String value = null;
            if (sent != null) {
                for (JsonElement s : sent) {
                    if (s.getAsJsonObject().get("dynamicFieldId").getAsLong() == description.get("id").getAsLong()) value = Json.string(s.getAsJsonObject(), "value");
                }
            }
            boolean isFile = "FILE".equals(Json.string(description, "type"));
            boolean filled = isFile ? files > 0 : value != null && !value.trim().isEmpty();
            if (Boolean.TRUE.equals(Json.bool(description, "required")) && !filled && !Boolean.FALSE.equals(Json.bool(field, "showOnTenantForm")))
                throw new ApiError(400, "Fill in: " + Json.string(description, "name"));
            if (!isFile && filled && "NUMBER".equals(Json.string(description, "type"))) {
                try {
                    Double.parseDouble(value.replace(',', '.'));
                } catch (NumberFormatException e) {
                    throw new ApiError(400, "Not a number: " + Json.string(description, "name"));
                }
            }
            field.addProperty("value", isFile ? (filled ? "attached" : null) : value);
            result.add(field);
        }
        return result;
    }

    private static JsonObject newRequest(ApiRequest request, JsonObject resident, JsonObject service, String subject, String description, JsonArray fields) {
        long id = request.state().nextId();
        JsonObject serviceRequest = Json.obj("id", id, "residentId", resident.get("id").getAsLong(), "serviceId", service.get("id").getAsLong(),
                "subject", subject == null || subject.isEmpty() ? Json.string(service, "name") : subject, "description", description,
                "status", "NEW", "statusName", "New", "createdDate", LocalDate.now().toString(), "closed", false,
                "rate", null, "dynamicFields", fields, "invoices", new JsonArray());
        request.state().list("serviceRequests").add(serviceRequest);
        return serviceRequest;
    }

    private static List<JsonObject> residentRequests(ApiRequest request) throws ApiError {
        List<JsonObject> own = request.state().where("serviceRequests", "residentId", request.resident().get("id").getAsLong());
        own.sort((a, b) -> Long.compare(b.get("id").getAsLong(), a.get("id").getAsLong()));
        return own;
    }

    private static JsonObject ownRequest(ApiRequest request, Long id) throws ApiError {
        for (JsonObject serviceRequest : residentRequests(request)) {
            if (id != null && serviceRequest.get("id").getAsLong() == id) return serviceRequest;
        }
        throw new ApiError(404, "No such request");
    }

    private static JsonObject page(ApiRequest request, boolean closed) throws ApiError {
        JsonArray list = new JsonArray();
        for (JsonObject serviceRequest : residentRequests(request)) {
            if (serviceRequest.get("closed").getAsBoolean() == closed) list.add(requestView(request, serviceRequest));
        }
        return Json.page(list, request.queryInt("offset", 0), request.queryInt("limit", 20));
    }

    /** A request as the app reads it: its label, its service and its files. */
    private static JsonObject requestView(ApiRequest request, JsonObject serviceRequest) {
        JsonObject view = serviceRequest.deepCopy();
        view.addProperty("idLabel", "№ " + serviceRequest.get("id").getAsLong());
        JsonObject root = catalogue(request);
        JsonObject service = find(root, serviceRequest.get("serviceId").getAsLong());
        if (service != null) view.add("service", view(service, parentOf(root, service.get("id").getAsLong()), false));
        view.add("files", Json.array(request.state().where("requestFiles", "requestId", serviceRequest.get("id").getAsLong())));
        return view;
    }

    /** Keeps the file parts of the given name; gives {id, name, contentType, size} of each. */
    private static List<JsonObject> storeFiles(ApiRequest request, String partName) {
        List<JsonObject> stored = new ArrayList<>();
        for (ApiRequest.Part part : request.files()) {
            if (!partName.equals(part.name)) continue;
            JsonObject file = Json.obj("id", request.state().nextId(), "name", part.fileName, "contentType", part.contentType == null ? "application/octet-stream" : part.contentType,
                    "size", part.content.length, "data", Base64.getEncoder().encodeToString(part.content));
            request.state().list("storedFiles").add(file);
            stored.add(file);
        }
        return stored;
    }

    private static JsonObject attachedFile(ApiRequest request, JsonObject stored, long requestId) {
        String url = request.backend().url() + "downloadFile?id=" + stored.get("id").getAsLong();
        return Json.obj("id", stored.get("id").getAsLong(), "requestId", requestId, "name", Json.string(stored, "name"), "fileName", Json.string(stored, "name"),
                "size", stored.get("size").getAsInt(), "image", String.valueOf(Json.string(stored, "contentType")).startsWith("image/"), "url", url, "previewUrl", url);
    }

    private static void addRequestFile(ApiRequest request, JsonObject serviceRequest, JsonObject stored) {
        request.state().list("requestFiles").add(attachedFile(request, stored, serviceRequest.get("id").getAsLong()));
    }

    private static JsonObject fastInvoice(ApiRequest request, JsonObject resident, JsonObject order) throws ApiError {
        JsonObject service = find(catalogue(request), order.get("idOrder").getAsLong());
        if (service == null) throw new ApiError(404, "No such service");
        double price = service.has("price") ? service.get("price").getAsDouble() : 0;
        if (price <= 0) throw new ApiError(400, "This service has no price");
        JsonObject serviceRequest = newRequest(request, resident, service, Json.string(service, "name"), null, new JsonArray());
        JsonObject invoice = Json.obj("id", request.state().nextId(), "title", Json.string(service, "name"), "label", "№ " + serviceRequest.get("id").getAsLong(),
                "sum", price, "status", "NOT_PAID");
        serviceRequest.getAsJsonArray("invoices").add(invoice);
        return invoice;
    }

    /** The known car with the number (or id) given, or null. */
    private static JsonObject transport(ApiRequest request, JsonObject car) {
        if (car == null) return null;
        Long id = Json.number(car, "id");
        if (id != null) return request.state().byId("transports", id);
        String number = Json.string(car, "number");
        for (JsonElement t : request.state().list("transports")) {
            if (number != null && number.equalsIgnoreCase(Json.string(t.getAsJsonObject(), "number"))) return t.getAsJsonObject();
        }
        return null;
    }
}
