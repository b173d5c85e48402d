/*
 * Checks how the Phone's device simulations end up as server requests. A set position reaches
 * set_work_status, a scanned code reaches scan_qrcode_courier from the capture screen, and a
 * generated QR picture picked in the scanner is read. A camera photo is cropped and uploaded as
 * the header, and a map keyword search fills in an address. Each test logs in through Login.signIn
 * on the phone that PhoneTest provides, writes any picture it needs into a TemporaryFolder, drives
 * the screens, and then reads the request bodies the BusinessServer received.
 */
package sjz.cn.bill.dman.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.google.gson.JsonParser;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.util.List;

import javax.imageio.ImageIO;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;

import standin.BusinessServer;

/**
 * The devices' stand-ins as the jobs use them: the position reaching the location client, a scan
 * handed to the capture screen, a picture picked there, a photo handed to the camera.
 */
@RunWith(StandinTestRunner.class)
public class DevicesTest extends PhoneTest {

    /**
     * JUnit creates this folder before each test and deletes it afterwards, so a generated picture
     * never outlives its test.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private void loginAs(String phoneNumber) {
        // A null role means that no role is picked: these accounts are expected to reach
        // ActivityMain without the role screen.
        Login.signIn(server, phone, phoneNumber, null);
    }

    @Test
    public void theCourierStartsWorkWhereTheDeviceIs() {
        loginAs("13800000001");
        // Set before work starts, so that the location client reports this position when the
        // status request is built.
        phone.location(114.4870, 38.0410);
        phone.click("休息中");
        phone.click("开工");
        assertTrue(phone.screen(), phone.shows("开工中"));
        List<BusinessServer.Received> sent = server.received("set_work_status");
        // The last set_work_status request is read, because earlier ones may come before it in the
        // list.
        String last = sent.get(sent.size() - 1).body;
        assertTrue(sent.toString(), last.contains("\"workStatus\":1"));
        // The position is expected as "longitude,latitude" with trailing zeros dropped: 114.4870
        // is sent as 114.487.
        assertTrue(last, last.contains("\"location\":\"114.487,38.041\""));
    }

    @Test
    public void aScannedBoxCodeGoesFromTheCaptureScreenToTheServer() {
        loginAs("13800000001");
        phone.click("扫码");
        assertEquals(phone.screen(), "ToolsCaptureActivity", screenName());
        // The capture screen holds no Camera field, so the text is queued for MPScanner, and the
        // screen closes back to ActivityMain.
        phone.scan("KP000000000000000001");
        assertEquals(phone.screen(), "ActivityMain", screenName());
        List<BusinessServer.Received> sent = server.received("scan_qrcode_courier");
        // Exactly one request: the scan must not be sent twice.
        assertEquals(1, sent.size());
        assertTrue(sent.get(0).body, sent.get(0).body.contains("\"qrCode\":\"KP000000000000000001\""));
    }

    @Test
    public void aPicturePickedInTheScannerIsRead() throws Exception {
        // A 300 by 300 QR code is painted pixel by pixel into an RGB image: set modules black (0),
        // all others white (0xFFFFFF).
        BitMatrix code = new QRCodeWriter().encode("KP000000000000000006", BarcodeFormat.QR_CODE, 300, 300);
        BufferedImage image = new BufferedImage(300, 300, BufferedImage.TYPE_INT_RGB);
        for (int y = 0; y < 300; y++) {
            for (int x = 0; x < 300; x++) {
                image.setRGB(x, y, code.get(x, y) ? 0 : 0xFFFFFF);
            }
        }
        File picture = folder.newFile("code.png");
        ImageIO.write(image, "png", picture);
        loginAs("13800000001");
        phone.click("扫码");
        // The picture is set before iv_local_pic opens the gallery, so the picker returns this
        // file and the scanner decodes it.
        phone.photo(picture);
        phone.click("iv_local_pic");
        assertEquals(phone.screen(), "ActivityBillDetailShop", screenName());
        List<BusinessServer.Received> sent = server.received("scan_qrcode_courier");
        assertEquals(1, sent.size());
        assertTrue(sent.get(0).body, sent.get(0).body.contains("\"qrCode\":\"KP000000000000000006\""));
    }

    @Test
    public void aPhotoTakenForTheHeaderIsCroppedAndUploaded() throws Exception {
        File picture = folder.newFile("photo.png");
        // An 80 by 60 image, all black, that is neither square nor 600 by 600.
        ImageIO.write(new BufferedImage(80, 60, BufferedImage.TYPE_INT_RGB), "png", picture);
        loginAs("13800000001");
        phone.click("菜单");
        phone.click("iv_header");
        assertEquals(phone.screen(), "ActivityPersonalCenter", screenName());
        phone.photo(picture);
        phone.click("iv_header");
        // Phone answers the camera's intent by writing this file to its EXTRA_OUTPUT; when the
        // screen then asks for a crop, the picture is cut to the middle and scaled to the
        // requested outputX by outputY.
        phone.click("拍照");

        List<BusinessServer.Received> sent = server.received("modify_user_info");
        assertEquals(phone.screen(), 1, sent.size());
        // The uploaded address is read from the headerImageURL field of the modify_user_info body.
        String url = JsonParser.parseString(sent.get(0).body).getAsJsonObject().get("headerImageURL").getAsString();
        // headerImageURL may be absolute or relative to the server; a relative one is joined to
        // server.address() with a slash.
        try (InputStream in = new URL(url.startsWith("http") ? url : server.address() + "/" + url).openStream()) {
            BufferedImage uploaded = ImageIO.read(in);
            // The file the server holds is 600 by 600 although the source was 80 by 60, so the
            // crop size reached the upload.
            assertEquals(600, uploaded.getWidth());
            assertEquals(600, uploaded.getHeight());
        }
    }

    @Test
    public void anAddressIsPickedOnTheMapFromAKeywordSearch() {
        // the receiver's address is asked on the express company's main screen (enterpriseType 1)
        loginAs("13800000023");
        phone.click("rl_address_target");
        phone.click("定位");
        assertEquals(phone.screen(), "ActivityFillAddress", screenName());
        assertTrue(phone.screen(), phone.shows("河北省石家庄市长安区"));
        // Picks a nearby address from the list of results, which opens the detail screen with its
        // keyword search.
        phone.click("建设大街1号");
        assertEquals(phone.screen(), "ActivityFillAddressDetail", screenName());
        phone.type("et_search", "槐中路");
        // Picks a search result, which must carry both the street and the district back to
        // ActivityFillAddress.
        phone.click("裕华便民点");
        assertEquals(phone.screen(), "ActivityFillAddress", screenName());
        assertTrue(phone.screen(), phone.shows("槐中路12号裕华便民点"));
        assertTrue(phone.screen(), phone.shows("河北省石家庄市裕华区"));
    }
}
