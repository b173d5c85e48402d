package sjz.cn.bill.dman.postal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import androidx.fragment.app.Fragment;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;

import sjz.cn.bill.dman.common.PrefUtils;
import sjz.cn.bill.dman.start.Login;
import sjz.cn.bill.dman.start.Phone;
import sjz.cn.bill.dman.start.PhoneTest;
import sjz.cn.bill.dman.start.StandinTestRunner;

/**
 * Courier 13800000001 confirms the rent-box bill 9603 he took (R0021), reached by scanning its
 * box KP…0021 from his main screen; then 城南网点's 确认快盆 list shows it confirmed.
 */
@RunWith(StandinTestRunner.class)
public class RentBoxConfirmTest extends PhoneTest {

    /**
     * A fresh folder per test holds the photo file written in fillInTheBill.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /**
     * Slices the record that starts with "key":id, up to the next occurrence of the same key or
     * the end of the list text. For rows {"billId":9603,"x":1},{"billId":9604} and id 9603 it
     * returns "billId":9603,"x":1},{ . The comma after the id keeps 9603 from matching 96031, and
     * searching from at+10 skips past the key just found. Fails the test when the row is absent.
     */
    private String row(String list, String key, int id) {
        String rows = server.rows(list);
        int at = rows.indexOf("\"" + key + "\":" + id + ",");
        assertTrue("no row " + id, at >= 0);
        int end = rows.indexOf("\"" + key + "\":", at + 10);
        return rows.substring(at, end < 0 ? rows.length() : end);
    }

    /** From the courier's main screen: 扫码 the bill's box, then its bill, then both boxes, both photos and the waybill. */
    private void fillInTheBill(String expressCode) throws Exception {
        Login.signIn(server, phone, "13800000001", null);
        Fragment main = phone.fragmentIn("content_layout");
        assertEquals("FrameMain", main == null ? null : main.getClass().getSimpleName());
        phone.click("扫码");
        phone.scan("KP000000000000000021");
        assertEquals(phone.screen(), "ActivityGpsBox", screenName());
        phone.click("R0021");
        assertEquals(phone.screen(), "ActivityPostConfirmBill", screenName());
        assertTrue(phone.shows("长安区建设大街18号3单元"));
        phone.click("扫描快盆");
        phone.scan("KP000000000000000022");
        assertTrue(phone.screen(), phone.shows("0022"));
        // An 80 by 60 RGB image written as PNG is handed to phone.photo before the two 拍照 clicks
        // below.
        java.io.File file = folder.newFile("photo.png");
        javax.imageio.ImageIO.write(new java.awt.image.BufferedImage(80, 60, java.awt.image.BufferedImage.TYPE_INT_RGB), "png", file);
        phone.photo(file);
        phone.click("拍摄海关锁照片");
        phone.click("拍照");
        phone.click("拍摄物品照片");
        phone.click("拍照");
        phone.click("扫描快递单号");
        phone.scan(expressCode);
        phone.click("确认");
        phone.click("确定");
    }

    @Test
    public void courierConfirmsTheRentBoxBillHeTook() throws Exception {
        fillInTheBill("YT3000009");
        // After the confirm, the bill holds both box ids, the scanned waybill and non-empty photo
        // URLs, and the second box's label is marked used.
        assertTrue(phone.screen(), phone.screen().contains("确认成功，请尽快送往附近的城南网点"));
        String bill = row("rentBills", "billId", 9603);
        assertTrue(bill, bill.contains("\"currentStatus\":4"));
        assertTrue(bill, bill.contains("\"_boxes\":[8021,8022]"));
        assertTrue(bill, bill.contains("\"expressCode\":\"YT3000009\""));
        assertFalse(bill, bill.contains("\"boxImageURL\":\"\""));
        assertFalse(bill, bill.contains("\"goodsImageURL\":\"\""));
        assertTrue(row("courierLabels", "labelId", 8022).contains("\"_state\":\"used\""));

        // The first phone is closed and preferences cleared, so the branch user 13800000002 signs
        // in on a new Phone without the courier's saved state.
        phone.close();
        PrefUtils.clear();
        phone = Login.signIn(server, new Phone(), "13800000002", null);
        phone.click("rl_show_left_menu");
        phone.click("确认快盆");
        phone.click("已确认");
        assertTrue(phone.screen(), phone.shows("已确认，待签收"));
    }

    @Test
    public void aWaybillAlreadyUsedIsRefused() throws Exception {
        // YT3000002 is a waybill the server already holds, so the confirm is refused and the bill
        // stays at status 2.
        fillInTheBill("YT3000002");
        assertTrue(phone.screen(), phone.screen().contains("物流单号重复，请重新识别"));
        assertTrue(row("rentBills", "billId", 9603).contains("\"currentStatus\":2"));
    }
}
