package ru.velrefen.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;
import java.util.Locale;

/**
 * The calls of the adverts area (paths named after the app's APIMethods / RouterAPIMethods methods,
 * under the "// adverts" marker), working on the state seeded by seed/adverts.json: the feed
 * ("adverts", pinned first then newest, archived ones left out), its categories, the comments
 * (the resident edits and deletes only his own) and who follows an advert's comments.
 */
class AdvertRoutes {

    static void register(Backend backend) {
        backend.route("getNews", request -> {
            request.resident();
            Long categoryId = request.queryLong("categoryId");
            JsonArray feed = new JsonArray();
            for (JsonObject advert : feed(request)) {
                if (categoryId == null || categoryId.equals(Json.number(advert, "categoryId"))) feed.add(view(request, advert));
            }
            return Json.page(feed, request.queryInt("skip", 0), request.queryInt("limit", 10));
        });
        backend.route("advertInfo", request -> view(request, advert(request, request.queryLong("advertId"))));
        backend.route("getCategories", request -> {
            request.resident();
            JsonArray results = new JsonArray();
            for (JsonElement category : request.state().list("advertCategories")) results.add(Json.obj("category", category));
            return Json.obj("results", results);
        });
        backend.route("getCategory", request -> {
            request.resident();
            JsonObject category = request.state().byId("advertCategories", request.queryLong("categoryId") == null ? -1 : request.queryLong("categoryId"));
            if (category == null) throw new ApiError(404, "No such category");
            return category;
        });
        backend.route("newsComments", request -> {
            JsonObject advert = advert(request, request.queryLong("advertId"));
            JsonArray comments = new JsonArray();
            for (JsonObject comment : request.state().where("advertComments", "advertId", advert.get("id").getAsLong())) comments.add(commentView(request, comment));
            return Json.page(comments, request.queryInt("skip", 0), request.queryInt("limit", 20));
        });
        backend.route("addComment", request -> {
            JsonObject resident = request.resident();
            JsonObject data = request.json();
            JsonObject advert = advert(request, Json.number(data, "advertId"));
            if (!Boolean.TRUE.equals(Json.bool(advert, "commentsAvailable"))) throw new ApiError(403, "Comments are closed");
            String text = Json.string(data, "text");
            List<JsonObject> files = files(request);
            if ((text == null || text.trim().isEmpty()) && files.isEmpty()) throw new ApiError(400, "Empty comment");
            JsonObject comment = Json.obj("id", request.state().nextId(), "advertId", advert.get("id").getAsLong(), "authorId", resident.get("id").getAsLong(),
                    "author", Json.string(resident, "firstName") + " " + Json.string(resident, "lastName"), "text", text,
                    "createdDate", LocalDateTime.now().withNano(0).toString(), "files", Json.array(files));
            request.state().list("advertComments").add(comment);
            return commentView(request, comment);
        });
        backend.route("editAdvertComment", request -> {
            JsonObject comment = ownComment(request, request.queryLong("commentId"));
            String text = Json.string(request.json(), "text");
            comment.addProperty("text", text);
            for (JsonObject file : files(request)) comment.getAsJsonArray("files").add(file);
            return commentView(request, comment);
        });
        backend.route("deleteAdvertComment", request -> {
            JsonObject comment = ownComment(request, request.queryLong("commentId"));
            request.state().list("advertComments").remove(comment);
            return null;
        });
        backend.route("advertToggleNotifications", request -> {
            long residentId = request.resident().get("id").getAsLong();
            JsonObject advert = advert(request, request.queryLong("advertId"));
            JsonArray subscribers = advert.getAsJsonArray("subscribers");
            JsonArray kept = new JsonArray();
            for (JsonElement id : subscribers) if (id.getAsLong() != residentId) kept.add(id);
            if (Boolean.TRUE.equals(Json.bool(request.json(), "enabled"))) kept.add(residentId);
            advert.add("subscribers", kept);
            return view(request, advert);
        });
        backend.route("searchAdverts", request -> {
            request.resident();
            String text = String.valueOf(request.query("text")).toLowerCase(Locale.ROOT);
            JsonArray found = new JsonArray();
            for (JsonObject advert : feed(request)) {
                String haystack = (Json.string(advert, "title") + " " + Json.string(advert, "text")).toLowerCase(Locale.ROOT);
                if (haystack.contains(text)) found.add(view(request, advert));
            }
            return found;
        });
    }

    /** The adverts not archived, pinned first, then the newest first. */
    private static List<JsonObject> feed(ApiRequest request) {
        List<JsonObject> feed = new ArrayList<>();
        for (JsonElement element : request.state().list("adverts")) {
            if (!Boolean.TRUE.equals(Json.bool(element.getAsJsonObject(), "archived"))) feed.add(element.getAsJsonObject());
        }
        feed.sort((a, b) -> {
            int pinned = Boolean.compare(Boolean.TRUE.equals(Json.bool(b, "pinned")), Boolean.TRUE.equals(Json.bool(a, "pinned")));
            return pinned != 0 ? pinned : String.valueOf(Json.string(b, "postDate")).compareTo(String.valueOf(Json.string(a, "postDate")));
        });
        return feed;
    }

    private static JsonObject advert(ApiRequest request, Long id) throws ApiError {
        request.resident();
        JsonObject advert = id == null ? null : request.state().byId("adverts", id);
        if (advert == null) throw new ApiError(404, "No such advert");
        return advert;
    }

    /** An advert as the app reads it: with its category, comment count and the resident's switch. */
    private static JsonObject view(ApiRequest request, JsonObject advert) throws ApiError {
        JsonObject view = advert.deepCopy();
        view.remove("subscribers");
        Long categoryId = Json.number(advert, "categoryId");
        JsonObject category = categoryId == null ? null : request.state().byId("advertCategories", categoryId);
        if (category != null) view.add("category", category.deepCopy());
        view.addProperty("commentsCount", request.state().where("advertComments", "advertId", advert.get("id").getAsLong()).size());
        boolean subscribed = false;
        for (JsonElement id : advert.getAsJsonArray("subscribers")) subscribed |= id.getAsLong() == request.resident().get("id").getAsLong();
        view.addProperty("notificationsEnabled", subscribed);
        return view;
    }

    private static JsonObject commentView(ApiRequest request, JsonObject comment) throws ApiError {
        JsonObject view = comment.deepCopy();
        view.addProperty("own", comment.get("authorId").getAsLong() == request.resident().get("id").getAsLong());
        return view;
    }

    private static JsonObject ownComment(ApiRequest request, Long id) throws ApiError {
        long residentId = request.resident().get("id").getAsLong();
        JsonObject comment = id == null ? null : request.state().byId("advertComments", id);
        if (comment == null) throw new ApiError(404, "No such comment");
        if (comment.get("authorId").getAsLong() != residentId) throw new ApiError(403, "Not your comment");
        return comment;
    }

    /** The photos sent, kept as stored files: {id, name, size, image, fileHash, absoluteUrl}. */
    private static List<JsonObject> files(ApiRequest request) {
        List<JsonObject> result = new ArrayList<>();
        for (ApiRequest.Part part : request.files()) {
            long id = request.state().nextId();
            String type = part.contentType == null ? "application/octet-stream" : part.contentType;
            request.state().list("storedFiles").add(Json.obj("id", id, "name", part.fileName, "contentType", type, "size", part.content.length,
                    "data", Base64.getEncoder().encodeToString(part.content)));
            result.add(Json.obj("id", id, "fileHash", "file" + id, "name", part.fileName, "size", part.content.length, "image", type.startsWith("image/"),
                    "absoluteUrl", request.backend().url() + "downloadFile?id=" + id));
        }
        return result;
    }
}
