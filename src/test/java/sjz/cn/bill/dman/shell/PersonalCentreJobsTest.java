/*
 * Tests the personal centre reached from the drawer header, and the screens it opens:
 * achievements, my QR code, permission grants, the operation log, the header photo and real-name
 * checking. Expected counts come from the server's own rows where the data decide them. Today's
 * grabbed bills are counted from courierBills, and grants are read from agents, so the assertions
 * follow the seeded data rather than fixed numbers. The grant test logs out and back in as the
 * agent through ShellTestBase.logout and login, so that both sides of one grant are seen.
 */
package sjz.cn.bill.dman.shell;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;

import sjz.cn.bill.dman.start.StandinTestRunner;

/** The personal centre, my QR code, permissions and agents, the operation log. */
@RunWith(StandinTestRunner.class)
public class PersonalCentreJobsTest extends ShellTestBase {

    private void openPersonalCentre(String phoneNumber, String role) {
        // A null role takes the user's landing role; otherwise the role screen picks the given
        // one.
        loginAs(phoneNumber, role);
        phone.click("rl_show_left_menu");
        open("iv_header", "ActivityPersonalCenter");
    }

    private JSONObject agent(int userId, int agentId) throws JSONException {
        JSONArray agents = rows("agents");
        // The scan runs from the end, so the newest row for a user and agent pair wins; it returns
        // null when the pair has no row.
        for (int i = agents.length() - 1; i >= 0; i--) {
            JSONObject row = agents.getJSONObject(i);
            if (row.getInt("userId") == userId && row.getInt("agentId") == agentId) {
                return row;
            }
        }
        return null;
    }

    @Test
    public void personalCentreShowsAchievementsAndRights() throws JSONException {
        openPersonalCentre("13800000001", null);
        // the bills he grabbed today (pending or done); real name (2 boxes) and deposit (5 boxes)
        int grabbed = 0;
        JSONArray bills = rows("courierBills");
        for (int i = 0; i < bills.length(); i++) {
            JSONObject bill = bills.getJSONObject(i);
            // The count covers courier 1001's rows with status 1 or 2 and _daysAgo 0; the -1
            // default keeps rows without _daysAgo out.
            if (bill.optInt("_courierUserId") == 1001 && (bill.getInt("status") == 1 || bill.getInt("status") == 2)
                    && bill.optInt("_daysAgo", -1) == 0) {
                grabbed++;
            }
        }
        // This guards against seed data with no bill today, which would make the comparisons below
        // meaningless.
        assertTrue(grabbed > 0);
        // The count view's text ends in a space, so three bills read "3 ".
        assertEquals(grabbed + " ", ((android.widget.TextView) phone.top().findViewById(sjz.cn.bill.dman.R.id.tv_bill_number)).getText().toString());
        // The 7 is the 2 boxes for real name plus the 5 for the deposit.
        assertTrue(phone.screen(), phone.shows("拥有7个快盆使用资格"));
        assertTrue(phone.screen(), phone.shows("已认证"));
        assertTrue(phone.screen(), phone.shows("白银"));
        // Opening the centre fetches achievements exactly once.
        assertEquals(1, server.received("query_achievement").size());

        // 我的业绩: this year adds the two he grabbed yesterday (when yesterday is this year)
        open("rl_more", "ActivityMyAchievement");
        assertEquals(grabbed + "", ((android.widget.TextView) phone.top().findViewById(sjz.cn.bill.dman.R.id.tv_grab_count)).getText().toString());
        phone.click("今年");
        // The two bills from yesterday count toward this year unless today is day 1 of the year.
        // For example, on day 40 with 3 bills today the expected figure is 5; on 1 January it is
        // just 3.
        int thisYear = grabbed + (java.time.LocalDate.now().getDayOfYear() > 1 ? 2 : 0);
        assertEquals(thisYear + "", ((android.widget.TextView) phone.top().findViewById(sjz.cn.bill.dman.R.id.tv_grab_count)).getText().toString());
        phone.back();

        open("iv_person_qrcode", "ActivityMyQrCode");
        assertTrue(phone.screen(), phone.shows("李明"));
        assertTrue(phone.screen(), phone.shows("男"));
        // The QR code screen fetches the user code exactly once.
        assertEquals(1, server.received("query_user_code").size());
    }

    /** A point user's centre shows today's boxes received and confirmed (the stand-in's rows of today). */
    @Test
    public void pointUsersAchievementsOfToday() {
        openPersonalCentre("13800000002", null);
        assertEquals("6", ((android.widget.TextView) phone.top().findViewById(sjz.cn.bill.dman.R.id.tv_in_count)).getText().toString());
        assertEquals("4", ((android.widget.TextView) phone.top().findViewById(sjz.cn.bill.dman.R.id.tv_confirm_count)).getText().toString());
    }

    @Test
    public void rightsOfAnUncertifiedCourier() {
        openPersonalCentre("13800000041", null);
        assertTrue(phone.screen(), phone.shows("无（完成注册获取更多快盆权益）"));
    }

    @Test
    public void grantingAndRevokingAnAgent() throws JSONException {
        openPersonalCentre("13800000001", null);
        open("权限设置", "ActivityPermissionList");
        // granted to him by 陈多 (data)
        phone.click("我代理的");
        // The spaces between the label and the action are matched exactly as the list formats
        // them.
        assertTrue(phone.screen(), phone.shows("代理   代收快盆"));

        open("添加授权", "ActivityPermissionSet");
        // The number 13800000009 belongs to user 1009, the agent that agent(1001, 1009) looks up
        // below.
        phone.type("et_input", "13800000009");
        phone.click("代取快盆");
        phone.click("确定");
        assertTrue(phone.screen(), phone.shows("确定添加13800000009的 代取快盆 权限？"));
        // The first 确定 opens the confirm dialog, and this one sends the grant.
        phone.click("确定");
        assertTrue(phone.screen(), phone.shows("授权成功，您可以随时收回您的权限，以保证您的账号安全。"));
        phone.click("知道了");
        assertEquals(phone.screen(), "ActivityPermissionList", screenName());
        JSONObject granted = agent(1001, 1009);
        assertEquals("代取快盆", granted.getString("actionName"));
        // An active grant has enabled 1; revoking sets it to 0, as revokingAGrant checks.
        assertEquals(1, granted.getInt("enabled"));
        phone.click("我授权的");
        assertTrue(phone.screen(), phone.shows("授权   代取快盆"));

        // the agent sees it under 我代理的
        phone.back();
        // Two backs close the permission list and the personal centre, so that logout can open the
        // drawer from the main screen.
        phone.back();
        logout();
        // The login screen's agreement box must be ticked again before logging in.
        phone.click("iv_agreement");
        // The app is already showing the login screen, so login is used here rather than loginAs,
        // which starts the app from scratch.
        login("13800000009", "配送员");
        phone.click("rl_show_left_menu");
        open("iv_header", "ActivityPersonalCenter");
        open("权限设置", "ActivityPermissionList");
        phone.click("我代理的");
        assertTrue(phone.screen(), phone.shows("李明"));
        assertTrue(phone.screen(), phone.shows("代理   代取快盆"));
    }

    @Test
    public void grantingToAnUnknownNumber() throws JSONException {
        openPersonalCentre("13800000009", "配送员");
        open("权限设置", "ActivityPermissionList");
        open("添加授权", "ActivityPermissionSet");
        phone.type("et_input", "13900009999");
        phone.click("确定");
        // The first tap submits and the second confirms; the server refuses the unknown number,
        // leaving only the one seeded row in agents.
        phone.click("确定");
        toast("用户不存在");
        assertEquals(1, rows("agents").length());
    }

    @Test
    public void grantingTwice() throws JSONException {
        openPersonalCentre("13800000009", "配送员");
        open("权限设置", "ActivityPermissionList");
        open("添加授权", "ActivityPermissionSet");
        phone.type("et_input", "13800000001");
        phone.click("确定");
        phone.click("确定");
        // User 1001 already holds a grant from 1009, so the server refuses the duplicate and the
        // row count stays at 1.
        toast("该用户已被授权，无需重复添加");
        assertEquals(1, rows("agents").length());
    }

    @Test
    public void revokingAGrant() throws JSONException {
        openPersonalCentre("13800000009", "配送员");
        open("权限设置", "ActivityPermissionList");
        assertTrue(phone.screen(), phone.shows("授权   代收快盆"));
        phone.click("删除");
        phone.click("确定");
        toast("取消成功");
        // Revoking keeps the row and clears enabled, so agent() still finds it.
        assertEquals(0, agent(1009, 1001).getInt("enabled"));
        assertFalse(phone.screen(), phone.shows("授权   代收快盆"));
    }

    @Test
    public void operationLog() {
        openPersonalCentre("13800000001", null);
        open("操作记录", "ActivityOperationRecordList");
        assertTrue(phone.screen(), phone.shows("打包  P0000000000000005104"));
        // The courier's log leaves out inspection entries, which show in the inspector's log
        // instead.
        assertFalse(phone.screen(), phone.shows("检验快盆"));
        // the pack's boxes, from the stand-in's pack
        open("查看详情", "ActivityPackageLogDetail");
        assertTrue(phone.screen(), phone.shows("000000005105"));
    }

    @Test
    public void inspectorsOperationLogFromMine() {
        loginAs("13800000004");
        phone.click("rl_show_left_menu");
        open("我的", "ActivityMine");
        open("操作记录", "ActivityOperationRecordList");
        assertTrue(phone.screen(), phone.shows("检验快盆 快盒 K0031"));
        assertTrue(phone.screen(), phone.shows("回收快盆 K0032"));
    }

    /** A photo taken for the header is uploaded to the file server and kept as the user's header. */
    @Test
    public void headerPhoto() throws Exception {
        java.io.File picture = java.io.File.createTempFile("header", ".png");
        picture.deleteOnExit();
        // A blank 80×60 PNG written to a temp file serves as the picture; phone.photo hands it to
        // the next camera capture.
        javax.imageio.ImageIO.write(new java.awt.image.BufferedImage(80, 60, java.awt.image.BufferedImage.TYPE_INT_RGB), "png", picture);
        openPersonalCentre("13800000001", null);
        phone.photo(picture);
        phone.click("iv_header");
        phone.click("拍照");
        // The server stores the upload under a files/ path, and the app keeps the same path in its
        // local user info.
        String header = user("13800000001").getString("headerImageURL");
        assertTrue(header, header.startsWith("files/"));
        assertEquals(header, sjz.cn.bill.dman.common.LocalConfig.getUserInfo().headerImageURL);
        // my QR code screen loads the picture from the file server
        open("iv_person_qrcode", "ActivityMyQrCode");
        // The picture loads asynchronously, so the test waits for the header view to get a
        // drawable.
        phone.waitUntil("the header picture does not show",
                () -> ((android.widget.ImageView) phone.top().findViewById(sjz.cn.bill.dman.R.id.iv_header)).getDrawable() != null);
        assertTrue(phone.screen(), phone.shows("iv_header"));
    }

    /** The ID-card screen from the personal centre; the OCR service refuses and the app says so. */
    @Test
    public void realNameCheckFailsWithoutOcr() throws JSONException {
        openPersonalCentre("13800000041", null);
        open("实名认证", "ActivityRealNameIDCard");
        assertTrue(phone.screen(), phone.shows("身份证识别初始化失败，请稍后重试"));
        // the screen closes with the dialog
        phone.click("知道了");
        assertEquals(phone.screen(), "ActivityPersonalCenter", screenName());
        // The failed check leaves realNameStatus at 0 on the server.
        assertEquals(0, user("13800000041").getInt("realNameStatus"));
    }
}
