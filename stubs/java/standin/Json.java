/*
 * Part of the business-server stand-in (see BusinessServer): the JSON answers it builds, in the
 * shape the app's BaseResponse/BaseListResponse read (returnCode, errInfo, list, totalCount).
 */
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.List;
import java.util.Map;

final class Json {

    private Json() {
    }

    static JsonObject ok() {
        JsonObject o = new JsonObject();
        o.addProperty("returnCode", 0);
        return o;
    }

    static JsonObject error(int returnCode, String errInfo) {
        JsonObject o = new JsonObject();
        o.addProperty("returnCode", returnCode);
        o.addProperty("errInfo", errInfo);
        return o;
    }

    /** A number field that the app may send as a number or as a string ("%s" in its formats). */
    static int intOf(JsonObject o, String key, int def) {
        JsonElement e = o == null ? null : o.get(key);
        if (e == null || e.isJsonNull() || !e.isJsonPrimitive()) {
            return def;
        }
        try {
            return e.getAsInt();
        } catch (NumberFormatException ex) {
            return def;
        }
    }

    /** A copy without the stand-in's own fields (those starting with _), nested objects included. */
    static JsonElement visible(JsonElement e) {
        if (e.isJsonObject()) {
            JsonObject copy = new JsonObject();
            for (Map.Entry<String, JsonElement> entry : e.getAsJsonObject().entrySet()) {
                if (!entry.getKey().startsWith("_")) {
                    copy.add(entry.getKey(), visible(entry.getValue()));
                }
            }
            return copy;
        }
        if (e.isJsonArray()) {
            JsonArray copy = new JsonArray();
            for (JsonElement item : e.getAsJsonArray()) {
                copy.add(visible(item));
            }
            return copy;
        }
        return e;
    }

    /** An answer with one page of rows: startPos is where the page begins, maxCount its size. */
    static JsonObject page(List<JsonObject> rows, JsonObject request, String listName) {
        int start = Math.max(0, intOf(request, "startPos", 0));
        int max = intOf(request, "maxCount", rows.size());
        JsonArray page = new JsonArray();
        for (int i = start; i < rows.size() && page.size() < max; i++) {
            page.add(visible(rows.get(i)));
        }
        JsonObject o = ok();
        o.add(listName, page);
        o.addProperty("totalCount", rows.size());
        return o;
    }
}
