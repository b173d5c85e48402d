/*
 * Exercises the supplier role's shop screens: switching the shop's status, accepting an order, the
 * in-progress order list, the bill detail, putting goods on the shelf and adding goods with a
 * photo. Each test gets a freshly reset BusinessServer and a new Phone already logged in as this
 * supplier. It asserts both what the screens show and the request bodies the server received,
 * where get(0) is the first request of that name. tearDown closes every screen so that nothing of
 * this test's stack stays open.
 */
package sjz.cn.bill.dman.shop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;

import sjz.cn.bill.dman.start.Login;
import sjz.cn.bill.dman.start.Phone;
import sjz.cn.bill.dman.start.StandinTestRunner;
import standin.BusinessServer;

/** The supplier's jobs, as 13800000007 from the shop's home. */
@RunWith(StandinTestRunner.class)
public class SupplierJobsTest {

    private BusinessServer server;
    private Phone phone;

    @Before
    public void setUp() {
        server = BusinessServer.start();
        // Login.as resets the server before logging in, so no request or state recorded in an
        // earlier test is seen here.
        phone = Login.as(server, "13800000007", "供应商");
    }

    @After
    public void tearDown() {
        // Every open screen is finished and closed, and the results and crashes this causes are
        // handled inside Phone.
        phone.close();
    }

    /**
     * Throws a NullPointerException if no screen is open, because top() is then null.
     */
    private String screenName() {
        return phone.top().getClass().getSimpleName();
    }

    @Test
    public void anAcceptedOrderLeavesTheNewOrdersAndShowsInProgress() {
        assertTrue(phone.screen(), phone.shows("待接单"));
        phone.click("swbtn_open");
        assertTrue(phone.screen(), phone.shows("未营业"));
        // The first update_my_shop_status request must carry currentStatus 0 after the single
        // click on swbtn_open.
        assertTrue(server.received("update_my_shop_status").get(0).body.contains("\"currentStatus\":0"));
        phone.click("接单");
        assertTrue(phone.screen(), phone.shows("暂无订单"));
        // The first process_my_bill request names bill 9201, the order the 接单 button belonged to.
        assertTrue(server.received("process_my_bill").get(0).body.contains("\"billId\":9201"));

        phone.click("rl_show_left_menu");
        phone.click("订单");
        assertEquals(phone.screen(), "ActivityShopBillList", screenName());
        phone.click("进行中");
        // The 进行中 tab must list the accepted order's buyer and not another order's buyer.
        assertTrue(phone.screen(), phone.shows("已接单"));
        assertTrue(phone.shows("顾客乙"));
        assertFalse(phone.shows("顾客丙"));
    }

    @Test
    public void theOrderDetailShowsTheBuyerAndTheGoods() {
        assertTrue(phone.screen(), phone.shows("备注:放门口即可"));
        android.widget.TextView price = phone.top().findViewById(sjz.cn.bill.dman.R.id.tv_price);
        // Only the currency sign is checked, so the amount's format may change freely.
        assertTrue(phone.screen(), price.getText().toString().startsWith("￥"));
        phone.click("顾客甲");
        // Clicking the buyer's name opens the order's detail screen.
        assertEquals(phone.screen(), "ActivityBillDetail", screenName());
        assertTrue(phone.shows("S20240501001"));
        assertTrue(phone.screen(), phone.shows("长安区建设大街10号2单元"));
        assertTrue(phone.shows("小号快盆"));
    }

    @Test
    public void goodsGoOnTheShelf() {
        phone.click("rl_show_left_menu");
        phone.click("商品");
        assertEquals(phone.screen(), "ActivityGoodsList", screenName());
        phone.click("上架");
        phone.click("确定");
        assertFalse(phone.screen(), phone.shows("上架"));
        assertTrue(server.received("update_my_goods").get(0).body.contains("\"goodsId\":2"));
    }

    @Test
    public void aNewGoodsItemWithAPhotoIsUploadedAndListed() {
        newGoods("30");
        // With a name and a price typed but no picture yet, the confirm button must still be
        // disabled.
        assertFalse(phone.top().findViewById(sjz.cn.bill.dman.R.id.btn_confirm).isEnabled());
        addThePhotoAndConfirm();
        assertEquals(phone.screen(), "ActivityGoodsList", screenName());
        String sent = server.received("new_my_goods").get(0).body;
        // A typed price of 30 is sent as salePrice 3000, that is, in hundredths; "files" shows
        // that the picture went with the request.
        assertTrue(sent, sent.contains("中号快盆") && sent.contains("\"salePrice\":3000") && sent.contains("files"));
        // Scrolls to the end the list that holds 小号快盆, because the new item may lie below what
        // fits on the screen.
        phone.scroll("小号快盆");
        assertTrue(phone.screen(), phone.shows("中号快盆"));
    }

    @Test
    public void aPriceWithCentsIsSentInWholeHundredths() {
        newGoods("1.15");
        addThePhotoAndConfirm();
        String sent = server.received("new_my_goods").get(0).body;
        // 1.15 becomes 115: the two decimal places are moved into a whole count of hundredths.
        assertTrue(sent, sent.contains("\"salePrice\":115"));
    }

    /** Opens 添加商品 from the menu and fills in 中号快盆 at this price. */
    private void newGoods(String price) {
        phone.click("rl_show_left_menu");
        phone.click("商品");
        phone.click("添加商品");
        phone.type("et_goods_name", "中号快盆");
        phone.type("et_goods_price", price);
    }

    private void addThePhotoAndConfirm() {
        // The photo must be set before the picker opens, so that the gallery hands back this file;
        // the path is relative to the directory the tests run in.
        phone.photo(new java.io.File("src/main/res/drawable/bg_point_post.png"));
        // iv_pic_hint opens the picture choice, 从相册选择 takes the gallery path, and 确定 then submits
        // the new goods.
        phone.click("iv_pic_hint");
        phone.click("从相册选择");
        phone.click("确定");
    }
}
