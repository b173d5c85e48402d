/*
 * Helpers shared by the boxes tests. asUser signs a new Phone in through Login.signIn. row parses
 * one of the server's named lists as a JSON array and returns the first object whose key holds the
 * given int.
 */
package sjz.cn.bill.dman.boxes;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import sjz.cn.bill.dman.start.Login;
import sjz.cn.bill.dman.start.Phone;
import standin.BusinessServer;

/** A fresh install logged in as one user (as StartAndLoginTest does), and what the stand-in holds. */
final class BoxesLogin {

    private BoxesLogin() {
    }

    /** Launches, agrees, logs in with the issued SMS code; the user's one role opens its main screen. */
    static Phone asUser(BusinessServer server, String phoneNumber) {
        return Login.signIn(server, new Phone(), phoneNumber, null);
    }

    /** The stand-in's row of this list whose key has this value, or null. */
    static JsonObject row(BusinessServer server, String list, String key, int value) {
        for (JsonElement e : JsonParser.parseString(server.rows(list)).getAsJsonArray()) {
            JsonObject row = e.getAsJsonObject();
            // has() skips rows without the key, and the first match wins. A null result means no
            // row matched, which tests use to check that a row was removed.
            if (row.has(key) && row.get(key).getAsInt() == value) {
                return row;
            }
        }
        return null;
    }
}
