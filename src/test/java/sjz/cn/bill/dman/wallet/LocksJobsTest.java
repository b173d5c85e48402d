/*
 * Tests sign-lock flows against BusinessServer. An inspector scans a lock that has no factory
 * password and sets one together with a photo, and a lock owner answers a share request that
 * arrives as a push. Unlike the PhoneTest subclasses, each test builds its Phone through Login.as
 * and the server is not reset here. Results are checked in the server's stored rows, read as JSON
 * through row.
 */
package sjz.cn.bill.dman.wallet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import sjz.cn.bill.dman.R;
import sjz.cn.bill.dman.start.Login;
import sjz.cn.bill.dman.start.Phone;
import sjz.cn.bill.dman.start.StandinTestRunner;
import standin.BusinessServer;

/**
 * Sign locks, where the program reaches them: the inspector's scan of
 * a sign lock without a factory password (set password), and a share request pushed to the lock's
 * owner (pushType 15), answered with confirm_sign_lock_auth.
 */
@RunWith(StandinTestRunner.class)
public class LocksJobsTest {

    /**
     * Two lock codes from the server's data: one still without a factory password, and one owned
     * by user 1001.
     */
    private static final String UNSET_LOCK = "40000000000000004102";
    private static final String OWNED_LOCK = "40000000000000004101";

    private BusinessServer server;
    private Phone phone;

    @Before
    public void setUp() {
        server = BusinessServer.start();
    }

    @After
    public void tearDown() {
        // phone stays null if a test fails before Login.as returns, so closing is guarded.
        if (phone != null) {
            phone.close();
        }
    }

    /**
     * Walks the JSON array server.rows returns for the named table. It gives back the first row
     * whose code matches and, when key is not null, whose key field equals id as an int; no match
     * fails with an AssertionError. For example, row("signLockAuths", OWNED_LOCK, "_authedUserId",
     * 1009) picks that lock's share record for user 1009.
     */
    private JsonObject row(String name, String code, String key, int id) {
        for (JsonElement e : JsonParser.parseString(server.rows(name)).getAsJsonArray()) {
            JsonObject r = e.getAsJsonObject();
            if (code.equals(r.get("code").getAsString()) && (key == null || r.get(key).getAsInt() == id)) {
                return r;
            }
        }
        throw new AssertionError("no " + name + " row " + code);
    }

    private void openFactoryPassword() throws Exception {
        phone = Login.as(server, "13800000004", "质检员");
        // Opens the scanner from the main screen, then feeds it the unset lock's code as if the
        // camera had read it.
        phone.click("rl_scan");
        phone.scan(UNSET_LOCK);
        assertTrue(phone.screen(), phone.shows("签收锁 Q4102尚未设置出厂密码，请先设置出厂密码。"));
        phone.click("设置");
        assertEquals("ActivitySetLockPwd", phone.top().getClass().getSimpleName());
        // A real PNG is written because ShadowMediaStoreImages decodes picked pictures from their
        // bytes; a blank 80x60 image is enough.
        File picture = File.createTempFile("lock", ".png");
        picture.deleteOnExit();
        javax.imageio.ImageIO.write(new java.awt.image.BufferedImage(80, 60, java.awt.image.BufferedImage.TYPE_INT_RGB), "png", picture);
        // From now on the camera and gallery hand back this file, so the later 拍照 click in each
        // test gets it.
        phone.photo(picture);
    }

    @Test
    public void inspectorSetsTheFactoryPassword() throws Exception {
        openFactoryPassword();
        phone.click("拍照");
        phone.type("et_pwd", "123");
        // The first 确定 only opens a confirmation; the second, on that dialog, sends the password.
        phone.click("确定");
        assertTrue(phone.screen(), phone.shows("确定设置签收锁 Q4102的密码?"));
        phone.click("确定");
        assertEquals("出厂密码设置成功", ShadowToast.getTextOfLatestToast());
        assertEquals("ActivityMain", phone.top().getClass().getSimpleName());
        JsonObject label = row("qcLabels", UNSET_LOCK, null, 0);
        assertEquals("123", label.get("_signLockPwd").getAsString());
        // The stored image URL under files/ shows the photo was uploaded along with the password.
        assertTrue(label.get("_signLockImageURL").getAsString().startsWith("files/"));
        // scanned again, the lock no longer asks for a password
        phone.click("rl_scan");
        phone.scan(UNSET_LOCK);
        assertTrue(phone.screen(), phone.shows("签收锁4102已检验"));
    }

    @Test
    public void theFactoryPasswordWaitsForThreeCharactersAndAPhoto() throws Exception {
        openFactoryPassword();
        // Two characters plus a photo keep the button disabled, a third character enables it, and
        // iv_btn_clear empties the field so the button is disabled again.
        phone.type("et_pwd", "12");
        phone.click("拍照");
        assertFalse(phone.top().findViewById(R.id.btn_confirm).isEnabled());
        phone.type("et_pwd", "123");
        assertTrue(phone.top().findViewById(R.id.btn_confirm).isEnabled());
        phone.click("iv_btn_clear");
        phone.click("确定");
        assertFalse(phone.top().findViewById(R.id.btn_confirm).isEnabled());
        // Nothing in this sequence may send set_signlock_pwd_before_sale.
        assertTrue(server.received("set_signlock_pwd_before_sale").isEmpty());
    }

    /** 陈多's request (sent from the box users' app) for 1001's lock Q4101, as the server pushes it to the owner. */
    private void pushShareRequest() {
        // Sent only to user 1001's subscribed socket; the fields describe user 1009 asking to
        // share OWNED_LOCK, with authStatus 0.
        assertEquals(1, server.push(1001, 15, "{\"code\":\"" + OWNED_LOCK + "\",\"zipCode\":\"Q4101\",\"authedUserId\":1009,"
                + "\"userName\":\"陈多\",\"userPhoneNumber\":\"13800000009\",\"authStatus\":0}"));
        // The dialog masks the middle of the requester's number, so the expected text uses the
        // masked form.
        phone.waitUntil("the push shows no dialog", () -> phone.shows("快盆用户陈多 138****0009申请签收锁 Q4101的共享,是否同意？"));
    }

    private void shareRequestPushedToTheOwner() {
        phone = Login.as(server, "13800000001", "配送员");
        // The push is sent only after the main screen has subscribed; before that it would reach 0
        // sockets and the assert in pushShareRequest would fail.
        phone.waitUntil("the main screen subscribed no channel", () -> server.subscriptions(1001) == 1);
        pushShareRequest();
    }

    @Test
    public void theOwnerAgreesToShareTheLock() {
        shareRequestPushedToTheOwner();
        phone.click("同意");
        // Agreeing sets the share record's authStatus to 1; refusing, in the test below, sets it
        // to 2.
        assertEquals(1, row("signLockAuths", OWNED_LOCK, "_authedUserId", 1009).get("authStatus").getAsInt());
        assertFalse(phone.screen(), phone.shows("快盆用户陈多 138****0009申请签收锁 Q4101的共享,是否同意？"));
    }

    /** The owner's answer as confirm_sign_lock_auth pushes it to the requester (pushType 16). */
    @Test
    public void theRequesterSeesTheOwnersAnswer() {
        phone = Login.as(server, "13800000009", "配送员");
        phone.waitUntil("the main screen subscribed no channel", () -> server.subscriptions(1009) == 1);
        // Here user 1009 is the requester, and the push carries the owner's answer with authStatus
        // 1.
        assertEquals(1, server.push(1009, 16, "{\"code\":\"" + OWNED_LOCK + "\",\"zipCode\":\"Q4101\",\"authedUserId\":1009,"
                + "\"userName\":\"李明\",\"userPhoneNumber\":\"13800000001\",\"authStatus\":1}"));
        phone.waitUntil("the push shows no dialog", () -> phone.shows("快盆用户李明 138****0001已同意签收锁 Q4101共享申请"));
    }

    @Test
    public void theOwnerRefusesAndASecondAnswerIsRefused() {
        shareRequestPushedToTheOwner();
        phone.click("不同意");
        assertEquals(2, row("signLockAuths", OWNED_LOCK, "_authedUserId", 1009).get("authStatus").getAsInt());
        // the same request pushed again: it is already answered
        pushShareRequest();
        phone.click("同意");
        // The server rejects a second answer, the app toasts 处理失败, and authStatus stays 2.
        assertEquals("处理失败", ShadowToast.getTextOfLatestToast());
        assertEquals(2, row("signLockAuths", OWNED_LOCK, "_authedUserId", 1009).get("authStatus").getAsInt());
    }
}
