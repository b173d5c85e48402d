package sjz.cn.bill.dman.courier;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;

import sjz.cn.bill.dman.start.Phone;
import sjz.cn.bill.dman.start.StandinTestRunner;
import standin.BusinessServer;

/** The courier's bills: history (B11), bill detail (B4) and cancelling a bill (B7). */
@RunWith(StandinTestRunner.class)
public class CourierBillsTest {

    private BusinessServer server;
    private Phone phone;

    @Before
    public void setUp() {
        server = BusinessServer.start();
        phone = CourierLogin.login(server, "13800000001");
    }

    @After
    public void tearDown() {
        phone.close();
    }

    static void dump(android.view.View v, String ind) {
        System.out.println(ind + v.getClass().getSimpleName() + " " + v.getWidth() + "x" + v.getHeight() + " vis=" + v.getVisibility()
            + (v instanceof android.widget.TextView ? " '" + ((android.widget.TextView) v).getText() + "'" : ""));
        if (v instanceof android.view.ViewGroup) {
            android.view.ViewGroup g = (android.view.ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) dump(g.getChildAt(i), ind + " ");
        }
    }

    @Test
    public void historyShowsFinishedAndCancelledBillsAndOpensTheDetail() {
        phone.click("rl_show_left_menu");
        phone.click("我的订单");
        System.out.println(phone.screen());
        System.out.println(server.received("query_bills_courier"));
        dump(phone.top().getWindow().getDecorView(), "");
    }
}
