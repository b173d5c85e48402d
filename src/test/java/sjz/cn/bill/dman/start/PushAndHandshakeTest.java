/*
 * Covers two paths between the app and BusinessServer: messages pushed to a signed-in courier,
 * each of which must end up in a dialog, and the key exchange, where the first post is refused and
 * then sent again. Every push test waits for the main screen's subscription first, because
 * server.push only reaches sockets already subscribed.
 */
package sjz.cn.bill.dman.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;

import standin.BusinessServer;

/**
 * The notification websocket (a push the stand-in sends shows in the app) and the key handshake
 * of the app's posts (answered 555 with the stand-in's public key, then sent again with an AES
 * password that the stand-in reads and encrypts its answer with).
 */
@RunWith(StandinTestRunner.class)
public class PushAndHandshakeTest extends PhoneTest {

    /** Courier 13800000001 signs in, and his main screen subscribes to the notification socket. */
    private void signInSubscribed() {
        Login.signIn(server, phone, "13800000001", null);
        // The main screen subscribes some time after sign-in, so this polls until user 1001 has
        // exactly one channel; a push sent earlier would reach nobody.
        phone.waitUntil("the main screen subscribed no channel", () -> server.subscriptions(1001) == 1);
    }

    @Test
    public void anAccountDisabledPushShowsItsDialogAndQuitLeavesTheChannel() {
        signInSubscribed();

        // push returns how many subscribed sockets got the message; 1 shows it reached this phone.
        assertEquals(1, server.push(1001, 4, "{}"));
        phone.waitUntil("the push shows no dialog", () -> phone.shows("联系客服"));
        assertTrue(phone.screen(), phone.shows("400-000-0000"));

        phone.click("退出");
        assertEquals(phone.screen(), "ActivityLogin", screenName());
        // Leaving the account must also drop the socket subscription, so the count is polled until
        // it reaches 0.
        phone.waitUntil("logging out left the channel subscribed", () -> server.subscriptions(1001) == 0);
    }

    @Test
    public void aCancelledBillPushNamesTheBill() {
        signInSubscribed();
        assertEquals(1, server.push(1001, 7, "{\"billId\":9003,\"billCode\":\"C20240501003\"}"));
        phone.waitUntil("the push shows no dialog", () -> phone.shows("您接的订单,已被用户取消,订单号C20240501003,请知晓。"));
    }

    @Test
    public void anUploadReceiptPushLeadsToThePendingBills() {
        signInSubscribed();
        assertEquals(1, server.push(1001, 6, "{}"));
        phone.waitUntil("the push shows no dialog", () -> phone.shows("您有订单需上传小票，请立即处理"));
        phone.click("去处理");
        // the pending page: the courier's bill 9003, to be picked up
        assertTrue(phone.screen(), phone.shows("长安区和平路5号"));
    }

    @Test
    public void theFirstPostGetsTheKeyAndItsRetryCarriesTheEncryptedPassword() {
        // newKeys renews the server's keys before launch, so the first query_app_info must go
        // through the handshake.
        server.newKeys();
        phone.launch();
        assertEquals(phone.screen(), "ActivityAgreement", screenName());

        List<BusinessServer.Received> refused = server.refusedForKey("query_app_info");
        assertEquals(1, refused.size());
        List<BusinessServer.Received> answered = server.received("query_app_info");
        assertEquals(1, answered.size());
        // One refused post plus one answered post shows the retry happened exactly once, and the
        // retry carries a 32-character password.
        assertEquals(32, answered.get(0).password.length());
    }
}
