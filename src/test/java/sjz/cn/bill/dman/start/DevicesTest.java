package sjz.cn.bill.dman.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;

import sjz.cn.bill.dman.ActivityLogin;
import sjz.cn.bill.dman.common.PrefUtils;
import standin.BusinessServer;

/**
 * The devices' stand-ins as the jobs use them: the position reaching the location client, a scan
 * handed to the capture screen, a photo handed to the camera.
 */
@RunWith(StandinTestRunner.class)
public class DevicesTest {

    private BusinessServer server;
    private Phone phone;

    @Before
    public void setUp() {
        server = BusinessServer.start();
        server.reset();
        PrefUtils.preferences = null;
        ActivityLogin.clearStaticNumber();
        phone = new Phone();
    }

    @After
    public void tearDown() {
        phone.close();
    }

    private String screenName() {
        return phone.top() == null ? null : phone.top().getClass().getSimpleName();
    }

    private void loginAs(String phoneNumber) {
        phone.launch();
        phone.scroll("view_pager");
        phone.click("同意");
        phone.type("et_phone_number", phoneNumber);
        phone.click("获取验证码");
        String code = server.issuedCode(phoneNumber);
        assertNotNull("the stand-in issued no code", code);
        phone.type("et_verify_code", code);
        phone.click("登录");
        assertEquals(phone.screen(), "ActivityMain", screenName());
    }

    @Test
    public void theCourierStartsWorkWhereTheDeviceIs() {
        loginAs("13800000001");
        phone.location(114.4870, 38.0410);
        phone.click("休息中");
        phone.click("开工");
        assertTrue(phone.screen(), phone.shows("开工中"));
        List<BusinessServer.Received> sent = server.received("set_work_status");
        String last = sent.get(sent.size() - 1).body;
        assertTrue(sent.toString(), last.contains("\"workStatus\":1"));
        assertTrue(last, last.contains("\"location\":\"114.487,38.041\""));
    }
}
