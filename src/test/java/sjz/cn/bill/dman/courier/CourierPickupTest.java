/*
 * Tests the pickup-completion screen: taking the goods photo, scanning the airbag label through
 * the shared capture screen, adding the express number, and finishing. A second case shows that a
 * box cannot be taken until its deposit is paid. setUp logs in, gives the phone a generated
 * picture to return as the camera's photo, and starts work, so each test begins on the main screen
 * with work started. Results are checked in the bill's server state and in the requests the server
 * received.
 */
package sjz.cn.bill.dman.courier;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.google.gson.JsonObject;

import java.awt.image.BufferedImage;
import java.io.File;

import javax.imageio.ImageIO;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;

import sjz.cn.bill.dman.start.Login;
import sjz.cn.bill.dman.start.Phone;
import sjz.cn.bill.dman.start.StandinTestRunner;
import standin.BusinessServer;

/** Completing the pickup at the sender: photo, airbag label by the shared scanner, finish; a box needs its deposit. */
@RunWith(StandinTestRunner.class)
public class CourierPickupTest {

    /**
     * A new folder per test, removed afterwards, holds the picture file.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private BusinessServer server;
    private Phone phone;

    @Before
    public void setUp() throws Exception {
        server = BusinessServer.start();
        phone = CourierLogin.login(server, "13800000001");
        File picture = folder.newFile("goods.png");
        // A blank 80x60 PNG is handed to the phone as the camera's result, so tapping the photo
        // area yields a picture.
        ImageIO.write(new BufferedImage(80, 60, BufferedImage.TYPE_INT_RGB), "png", picture);
        phone.photo(picture);
        phone.click("休息中");
        phone.click("开工");
        phone.click("取消");
    }

    @After
    public void tearDown() {
        phone.close();
    }

    private String screenName() {
        return phone.top().getClass().getSimpleName();
    }

    @Test
    public void aGrabbedBillIsPickedUpWithPhotoAndAirbag() {
        phone.click("抢单");
        // The first 抢单 opens the confirmation and the second confirms it.
        phone.click("抢单");
        phone.click("去取件");
        assertEquals(phone.screen(), "ActivityPickUpFinish", screenName());
        assertTrue(phone.screen(), phone.shows("C20240501001"));

        phone.click("rl_goods_image_content");
        phone.click("iv_scan");
        assertEquals(phone.screen(), "ToolsCaptureActivity", screenName());
        phone.scan("KN000000000000000101");
        assertEquals(phone.screen(), "ActivityPickUpFinish", screenName());
        // Back on the pickup screen, the scanned airbag shows by its trailing digits.
        assertTrue(phone.screen(), phone.shows("0101"));
        phone.click("iv_scan_exp");
        phone.scan("YT3000000001");
        assertTrue(phone.screen(), phone.screen().contains("{et_exp_code} YT3000000001"));
        phone.click("完成");

        assertEquals(phone.screen(), "ActivityBillDetail", screenName());
        assertTrue(phone.screen(), phone.shows("等待客户支付"));
        // The bill detail lists the airbag and no box.
        assertTrue(phone.screen(), phone.shows("0101/无"));
        JsonObject bill = CourierLogin.bill(9001);
        assertEquals(205, bill.get("currentStatus").getAsInt());
        JsonObject source = bill.getAsJsonObject("sourceBillInfo");
        // The server records label 8101 on the source bill and a non-empty pickup image URL, from
        // exactly one completion request.
        assertEquals(8101, source.getAsJsonArray("labels").get(0).getAsJsonObject().get("labelId").getAsInt());
        assertFalse(source.get("pickupImageURL").getAsString().isEmpty());
        assertEquals(1, server.received("complete_pickup_from_user").size());
    }

    @Test
    public void aBoxIsNotTakenWithoutItsDepositInTheCouriersWallet() {
        // Switches to the other courier, whose wallet holds no deposit for a box.
        Login.switchUser(server, phone, "13800000009", "配送员");
        phone.click("休息中");
        phone.click("开工");
        phone.click("取消");
        phone.scroll("长安区建设大街1号3单元");
        phone.click("新华区友谊大街20号");
        phone.click("确认接单");
        phone.click("rl_goods_image_content");
        phone.click("iv_scan");
        phone.scan("KN000000000000000101");
        // The second scan adds a box on top of the airbag.
        phone.scan("KP000000000000000011");
        phone.click("知道了");
        phone.click("完成");

        assertTrue(phone.screen(), phone.shows("押金不足，使用快盆需支付押金￥20，可退还，是否支付？"));
        // The deposit prompt stops the pickup: the bill keeps currentStatus 204 and the box's row
        // is left free.
        assertEquals(204, CourierLogin.bill(9002).get("currentStatus").getAsInt());
        String labels = server.rows("courierLabels");
        assertTrue(labels, labels.contains("\"code\":\"KP000000000000000011\",\"lastZipCode\":\"0011\",\"zipCode\":\"Z8011\",\"specsType\":\"小号快盆\",\"_state\":\"free\""));
    }

    @Test
    public void withoutAPhotoThePickupCannotFinishAndAnUnknownCodeIsRefused() {
        phone.click("待处理");
        phone.click("开始取件");
        assertEquals(phone.screen(), "ActivityPickUpFinish", screenName());
        // The finish button stays disabled until a photo is taken.
        assertTrue(phone.screen(), phone.screen().contains("[完成] (not enabled)"));

        phone.click("iv_scan");
        phone.scan("KN000000000000009999");
        // An unknown airbag code keeps the capture screen open with its message, and no completion
        // request is sent.
        assertEquals(phone.screen(), "ToolsCaptureActivity", screenName());
        assertTrue(phone.screen(), phone.shows("请扫描空闲快递气囊"));
        assertTrue(server.received("complete_pickup_from_user").isEmpty());
    }
}
