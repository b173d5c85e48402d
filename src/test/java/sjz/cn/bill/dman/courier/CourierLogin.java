/*
 * Helpers shared by the courier tests. login wraps Login.as without a role. ask and bill go
 * through the app's own HttpUtil, so they use whatever session the phone last logged in with,
 * including after a user switch. OtherCourier is an independent client that talks to the server
 * directly with OkHttp, holding its own user id, session and public key, so a test can act as a
 * second courier while the phone stays logged in.
 */
package sjz.cn.bill.dman.courier;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;


import sjz.cn.bill.dman.common.HttpUtil;
import sjz.cn.bill.dman.encrypt.MyAES;
import sjz.cn.bill.dman.encrypt.RSAUtils;
import sjz.cn.bill.dman.start.Login;
import sjz.cn.bill.dman.start.Phone;
import standin.BusinessServer;

/**
 * What the courier tests share: a fresh install logged in as a user (Login.as),
 * and asking the stand-in, as the logged-in user and through the app's client, what it now holds.
 */
final class CourierLogin {

    private CourierLogin() {
    }

    /** Resets the stand-in and signs in on a new phone (the user has one role); the role's main screen shows. */
    static Phone login(BusinessServer server, String phoneNumber) {
        // A null role is used, so this suits users with one role only; tests with two-role users
        // call Login.as with the role name.
        return Login.as(server, phoneNumber, null);
    }

    /** Posts one request through the app's own client, in the session of the logged-in user, and returns the answer. */
    static JsonObject ask(String json) {
        // Throws if the answer is not a JSON object.
        return JsonParser.parseString(HttpUtil.httpPost(json, false)).getAsJsonObject();
    }

    /** The bill as the stand-in now holds it for the logged-in courier. */
    static JsonObject bill(int courierBillId) {
        // The id is concatenated into the JSON as a number.
        return ask("{\"interface\":\"query_bill_detail_courier\",\"courierBillId\":" + courierBillId + "}");
    }

    /**
     * Another courier's phone beside the one under test: it only talks to the stand-in, logs in with
     * the SMS code the stand-in issued and sends requests in its own session, through the same key
     * handshake as the app (a 555 answer brings the public key; the AES password goes RSA-encrypted
     * in random_aes_password and the answer comes back encrypted with it).
     */
    static final class OtherCourier {
        private final BusinessServer server;
        /**
         * Null until the first 555 answer; while it is null, the password header is sent empty.
         */
        private String pubKey;
        private String pubKeyVersion = "v1";
        private final int userId;
        private final String sessionId;

        OtherCourier(BusinessServer server, String phoneNumber) {
            this.server = server;
            // A code is requested first so that issuedCode has one to return for the login.
            post("{\"interface\":\"get_verification_code\",\"phoneNumber\":\"" + phoneNumber + "\"}");
            JsonObject login = post("{\"interface\":\"user_login\",\"phoneNumber\":\"" + phoneNumber
                    + "\",\"verificationCode\":\"" + server.issuedCode(phoneNumber) + "\"}");
            // The id and session from the login answer are added to every later ask.
            userId = login.get("userId").getAsInt();
            sessionId = login.get("sessionId").getAsString();
        }

        JsonObject ask(String json) {
            JsonObject body = JsonParser.parseString(json).getAsJsonObject();
            // addProperty replaces any userId or sessionId already in the caller's JSON.
            body.addProperty("userId", userId);
            body.addProperty("sessionId", sessionId);
            return post(body.toString());
        }

        private JsonObject post(String json) {
            // At most two attempts: the first may be answered with 555 carrying the key, and the
            // second answer is returned whatever its code.
            for (int i = 0; ; i++) {
                // The same password is RSA-encrypted into the header and then used to decrypt the
                // answer, so an encrypted reply can be read.
                String password = "courier-test-password-0123456789";
                Request request = new Request.Builder().url(server.address() + "/sjz_business_api/")
                        .header("random_aes_password", pubKey == null ? "" : RSAUtils.encrypt_from_pubkey(password.getBytes(), pubKey))
                        .header("pubkey_version", pubKeyVersion)
                        .post(RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json))
                        .build();
                try (Response response = new OkHttpClient().newCall(request).execute()) {
                    String text = response.body().string();
                    // The body is decrypted only when the server marks it encrypted; otherwise it
                    // is parsed as plain JSON.
                    if ("1".equals(response.header("encryption"))) {
                        text = MyAES.decrypt(text, password);
                    }
                    JsonObject answer = JsonParser.parseString(text).getAsJsonObject();
                    if (answer.get("returnCode").getAsInt() != 555 || i > 0) {
                        return answer;
                    }
                    // Kept on the instance, so later requests send the encrypted password straight
                    // away and skip the 555 round.
                    pubKey = answer.get("pubKey").getAsString();
                    pubKeyVersion = answer.get("version").getAsString();
                } catch (java.io.IOException e) {
                    // Network failure is rethrown unchecked, which fails the test.
                    throw new IllegalStateException(e);
                }
            }
        }
    }
}
