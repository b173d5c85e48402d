/*
 * UI tests of the postal user's common receiver address list, opened from the main screen's
 * rl_common_address_target after CourierLogin.login. names asks the server directly through
 * CourierLogin.ask for up to 20 addressType 1 entries and joins their contact names, so list order
 * and contents can be compared as one string. fillIn adds an address from the current location,
 * and tests then read single stored entries at startPos 2 to check what was saved.
 */
package sjz.cn.bill.dman.courier;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;

import sjz.cn.bill.dman.start.Phone;
import sjz.cn.bill.dman.start.StandinTestRunner;
import standin.BusinessServer;

/** The postal user's common receiver addresses, filling one in (its city picker) and picking it on the map, from the point's main screen. */
@RunWith(StandinTestRunner.class)
public class CourierAddressesTest {

    private BusinessServer server;
    private Phone phone;

    @Before
    public void setUp() {
        server = BusinessServer.start();
        phone = CourierLogin.login(server, "13800000023");
        phone.click("rl_common_address_target");
        assertEquals(phone.screen(), "CommonAddressActivity", phone.top().getClass().getSimpleName());
    }

    @After
    public void tearDown() {
        phone.close();
    }

    /**
     * Every name is followed by one space, trailing space included, so two entries give the first
     * name, a space, the second name and a space.
     */
    private String names() {
        StringBuilder names = new StringBuilder();
        for (JsonElement e : CourierLogin.ask("{\"interface\":\"query_usual_address\",\"addressType\":1,\"startPos\":0,\"maxCount\":20}")
                .getAsJsonArray("list")) {
            names.append(e.getAsJsonObject().get("contactUserName").getAsString()).append(' ');
        }
        return names.toString();
    }

    private void fillIn(String name) {
        phone.click("新增");
        // 定位 takes the address from the phone's location, so fillIn needs no map pick. Wherever
        // the location was set beforehand decides the region saved.
        phone.click("定位");
        phone.type("et_name", name);
        phone.type("et_phone", "13600000009");
        phone.type("et_address_input", "5号楼");
        phone.click("确定");
    }

    @Test
    public void aNewAddressJoinsTheListAndAPickedOneBecomesTheReceiver() {
        assertTrue(phone.screen(), phone.shows("陈先生"));
        fillIn("刘洋");
        assertEquals(phone.screen(), "CommonAddressActivity", phone.top().getClass().getSimpleName());
        assertEquals("陈先生 黄女士 刘洋 ", names());
        // startPos 2 with maxCount 1 reads the third entry, the one added after the two seeded
        // ones, matching the order names returned.
        JsonObject added = CourierLogin.ask("{\"interface\":\"query_usual_address\",\"addressType\":1,\"startPos\":2,\"maxCount\":1}")
                .getAsJsonArray("list").get(0).getAsJsonObject();
        assertEquals("长安区", added.get("regionArea").getAsString());
        assertEquals("5号楼", added.get("addressUserInput").getAsString());

        // Picking an entry in the list returns to ActivityMain with that contact filled in as the
        // receiver.
        phone.click("黄女士");
        assertEquals(phone.screen(), "ActivityMain", phone.top().getClass().getSimpleName());
        assertTrue(phone.screen(), phone.shows("黄女士 13600000002"));
    }

    @Test
    public void anAddressWhereTheServiceIsNotOpenIsRefused() {
        phone.location(114.5200, 38.0420);
        // The wait gives the new location time to reach the app before 定位 reads it inside fillIn.
        phone.waitSeconds(3);
        fillIn("刘洋");
        String screen = phone.screen();
        assertTrue(screen, screen.contains("toast: 该地址区域暂未开通服务"));
        // A refused add leaves the stored list unchanged, still the two seeded names.
        assertEquals("陈先生 黄女士 ", names());
    }

    @Test
    public void editingAndDeletingAnAddress() {
        phone.click("编辑");
        assertTrue(phone.screen(), phone.shows("编辑收件地址"));
        phone.type("et_name", "陈立");
        phone.click("确定");
        assertEquals(phone.screen(), "CommonAddressActivity", phone.top().getClass().getSimpleName());
        assertEquals("陈立 黄女士 ", names());

        phone.click("删除");
        assertTrue(phone.screen(), phone.shows("确定删除该地址？"));
        // The first 删除 opens the confirmation and this one, the dialog's button, confirms it.
        phone.click("删除");
        assertFalse(phone.screen(), phone.shows("陈立"));
        assertEquals("黄女士 ", names());
    }

    @Test
    public void anAddressPickedOnTheMapIsSaved() {
        phone.click("新增");
        phone.click("定位");
        phone.click("建设大街1号");
        assertEquals(phone.screen(), "ActivityFillAddressDetail", phone.top().getClass().getSimpleName());
        phone.type("et_search", "槐中路");
        // Picking a search result sets the region shown below and the latitude saved, checked to
        // within 0.001.
        phone.click("裕华便民点");
        assertTrue(phone.screen(), phone.shows("河北省石家庄市裕华区"));
        phone.type("et_name", "马六");
        phone.type("et_phone", "13900000001");
        phone.click("确定");
        assertEquals(phone.screen(), "CommonAddressActivity", phone.top().getClass().getSimpleName());
        JsonObject added = CourierLogin.ask("{\"interface\":\"query_usual_address\",\"addressType\":1,\"startPos\":2,\"maxCount\":1}")
                .getAsJsonArray("list").get(0).getAsJsonObject();
        assertEquals("马六", added.get("contactUserName").getAsString());
        assertEquals("裕华区", added.get("regionArea").getAsString());
        assertEquals(38.018, added.get("latitude").getAsDouble(), 0.001);
    }

    @Test
    public void aCityPickedAmongTheOpenedRegionsCentresTheMapThere() {
        phone.click("新增");
        phone.click("tv_city");
        phone.click("河北省");
        phone.click("石家庄市");
        assertTrue(phone.screen(), phone.shows("长安区"));
        // The city picker offers only opened regions, so 长安区 is listed while 桥东区 is not.
        assertFalse(phone.screen(), phone.shows("桥东区"));
        phone.click("裕华区");
        assertTrue(phone.screen(), phone.shows("河北省石家庄市裕华区"));
        phone.click("tv_address");
        phone.click("槐安路66号");
        phone.type("et_name", "马六");
        phone.type("et_phone", "13900000001");
        phone.click("确定");
        assertEquals(phone.screen(), "CommonAddressActivity", phone.top().getClass().getSimpleName());
        // Scrolls the list down to the second seeded entry so the new third entry comes into view.
        phone.scroll("黄女士");
        assertTrue(phone.screen(), phone.shows("马六"));
        JsonObject added = CourierLogin.ask("{\"interface\":\"query_usual_address\",\"addressType\":1,\"startPos\":2,\"maxCount\":1}")
                .getAsJsonArray("list").get(0).getAsJsonObject();
        assertEquals("马六", added.get("contactUserName").getAsString());
        assertEquals("裕华区", added.get("regionArea").getAsString());
        assertEquals("槐安路66号", added.get("address").getAsString());
    }
}
