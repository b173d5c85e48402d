/*
 * Exercises the courier's main screen with seeded users: the work status toggle, the qualification
 * popup of an unqualified courier, and the periodic heartbeat's position upload. After each
 * action, the test reads the server's stored user record through ShellTestBase.user to confirm
 * that the request arrived.
 */
package sjz.cn.bill.dman.shell;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.json.JSONException;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;

import sjz.cn.bill.dman.start.StandinTestRunner;

/** The courier's qualification popup and work on/off; the heartbeat's position upload. */
@RunWith(StandinTestRunner.class)
public class MainScreenJobsTest extends ShellTestBase {

    private JSONObject courierRole(String phoneNumber) throws JSONException {
        // Takes the first entry of the user's roles array, which for these couriers holds the
        // isWorking flag.
        return user(phoneNumber).getJSONArray("roles").getJSONObject(0);
    }

    private String location(String phoneNumber) {
        // optString returns the empty string while no position has been stored, so the wait below
        // keeps polling until an upload arrives.
        return user(phoneNumber).optString("_location");
    }

    @Test
    public void workOnAndOff() throws JSONException {
        loginAs("13800000001");
        // Each change takes two taps: the status label opens the choice, and the second tap picks
        // the new status.
        phone.click("休息中");
        phone.click("开工");
        assertTrue(phone.screen(), phone.shows("开工中"));
        assertEquals(1, courierRole("13800000001").getInt("isWorking"));

        phone.click("开工中");
        phone.click("休息");
        assertTrue(phone.screen(), phone.shows("休息中"));
        assertEquals(0, courierRole("13800000001").getInt("isWorking"));
    }

    /** Without real name and exam the new bills stay hidden and the popup lists what is missing. */
    @Test
    public void qualificationPopupOfANewCourier() {
        loginAs("13800000041");
        assertTrue(phone.screen(), phone.shows("获取抢单资格后可以查看"));
        phone.click("抢单资格");
        assertTrue(phone.screen(), phone.shows("请先完成实名认证"));
        assertTrue(phone.screen(), phone.shows("请先完成培训考试"));
        // the real-name step opens the ID-card screen, whose OCR service refuses to sign in
        open("去认证", "ActivityRealNameIDCard");
        assertTrue(phone.screen(), phone.shows("身份证识别初始化失败，请稍后重试"));
    }

    /** The heartbeat sends the device's position when it moves; the stand-in keeps the last one. */
    @Test
    public void heartbeatUploadsTheNewPosition() throws JSONException {
        loginAs("13800000001");
        // Longitude comes first, then latitude; the stored text drops the trailing zeros, so
        // 114.4870, 38.0410 becomes "114.487,38.041".
        phone.location(114.4870, 38.0410);
        // the heartbeat thread looks every 8 s
        phone.waitUntil("no heartbeat with the new position", () -> "114.487,38.041".equals(location("13800000001")));
        assertEquals("114.487,38.041", user("13800000001").optString("_location"));
    }
}
