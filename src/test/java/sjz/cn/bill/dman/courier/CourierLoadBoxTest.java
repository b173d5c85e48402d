/*
 * Covers the point bill's load-into-box screen and a shop bill's pickup. setUp logs in, starts
 * work, dismisses the unfinished-bills prompt and opens the point bill from the pending list, so
 * every test starts on that bill waiting to be loaded. Loading needs an airbag, a box and an
 * express number scanned on that screen. A box already in use is refused, and the shop bill's
 * pickup cannot finish until its boxes are scanned.
 */
package sjz.cn.bill.dman.courier;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;

import sjz.cn.bill.dman.start.Phone;
import sjz.cn.bill.dman.start.StandinTestRunner;
import standin.BusinessServer;

/** A point bill's detail: airbag, box and express number scanned, then loaded into the box; a shop bill's pickup. */
@RunWith(StandinTestRunner.class)
public class CourierLoadBoxTest {

    private BusinessServer server;
    private Phone phone;

    @Before
    public void setUp() {
        server = BusinessServer.start();
        phone = CourierLogin.login(server, "13800000001");
        phone.click("休息中");
        phone.click("开工");
        // Clicked without a check, unlike startWork in the grab tests, because this courier has
        // pending bills.
        phone.click("取消");
        phone.click("待处理");
        // The point bill's row lies below this address, so the list is scrolled first.
        phone.scroll("长安区和平路5号");
        phone.click("长安区广安街7号");
        assertEquals(phone.screen(), "ActivityBillDetailPoint", phone.top().getClass().getSimpleName());
        assertTrue(phone.screen(), phone.shows("待装盆"));
    }

    @After
    public void tearDown() {
        phone.close();
    }

    @Test
    public void theBillIsLoadedIntoTheScannedBox() {
        phone.click("iv_scan_ab");
        phone.scan("KN000000000000000102");
        phone.click("iv_scan_box");
        phone.scan("KP000000000000000011");
        phone.click("iv_scan_express");
        phone.scan("YT2000000001");
        assertTrue(phone.screen(), phone.shows("YT2000000001"));
        phone.click("完成装盆");

        assertTrue(phone.screen(), phone.shows("已装盆"));
        JsonObject bill = CourierLogin.bill(9006);
        // Loading records status 250 with status 2, the scanned express number on the source bill,
        // and two labels, which are the airbag and the box.
        assertEquals(250, bill.get("currentStatus").getAsInt());
        assertEquals(2, bill.get("status").getAsInt());
        JsonObject source = bill.getAsJsonObject("sourceBillInfo");
        assertEquals("YT2000000001", source.get("expressCode").getAsString());
        assertEquals(2, source.getAsJsonArray("labels").size());
    }

    @Test
    public void aBoxInUseIsNotTakenAndLoadingNeedsTheAirbag() {
        // the app shows no toast within 3 s of the last one
        phone.waitSeconds(3);
        phone.click("iv_scan_box");
        phone.scan("KP000000000000000002");
        String screen = phone.screen();
        assertTrue(screen, screen.contains("toast: 请扫描空闲的快盆"));
        // Waits more than 3 s again so the second refusal toast also shows.
        phone.waitSeconds(4);
        phone.click("完成装盆");
        screen = phone.screen();
        assertTrue(screen, screen.contains("toast: 请将物品装入快递气囊并扫描"));
        // Neither refusal reaches the server.
        assertTrue(server.received("load_with_box_courier").isEmpty());
    }

    @Test
    public void aShopBillsBoxesAreScannedAndTakenToThePoint() {
        // Back to the pending list to open the shop bill.
        phone.back();
        phone.scroll("长安区广安街7号");
        phone.click("吴记快盆铺");
        assertEquals(phone.screen(), "ActivityBillDetailShop", phone.top().getClass().getSimpleName());
        phone.waitSeconds(3);
        phone.click("完成取件");
        String screen = phone.screen();
        // Finishing before any box is scanned is refused in the app.
        assertTrue(screen, screen.contains("toast: 请先扫描订单中相关快盆"));

        phone.click("扫描快盆");
        phone.scan("KP000000000000000006");
        phone.click("完成取件");
        assertTrue(phone.screen(), phone.shows("待送网点"));
        // After the box scan the pickup finishes, with currentStatus 205.
        assertEquals(205, CourierLogin.bill(9007).get("currentStatus").getAsInt());

        phone.click("待下单人付款");
        assertTrue(phone.screen(), phone.shows("请把快件送往网点：城南网点 待工作人员收件后即可完成派送"));
        phone.click("确定");
        // Confirming the point hand-over moves the bill to currentStatus 209.
        assertEquals(209, CourierLogin.bill(9007).get("currentStatus").getAsInt());
    }
}
