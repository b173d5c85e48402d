/*
 * Holds the server and phone fields that subclasses drive, filling them before every test and
 * closing the phone after it; screenName gives the top activity's simple class name, which tests
 * compare with the screen they expect.
 */
package sjz.cn.bill.dman.start;

import org.junit.After;
import org.junit.Before;

import standin.BusinessServer;

/** A test on a new phone (a fresh install of the app) with the stand-in reset; the phone is closed after it. */
public abstract class PhoneTest {

    protected BusinessServer server;
    protected Phone phone;

    @Before
    public void setUp() {
        server = BusinessServer.start();
        // reset runs before every test, so rows, issued codes and subscriptions from an earlier
        // test never carry over.
        server.reset();
        phone = new Phone();
    }

    @After
    public void tearDown() {
        phone.close();
    }

    /** The simple name of the screen on top (null once the app has closed). */
    protected String screenName() {
        return phone.top() == null ? null : phone.top().getClass().getSimpleName();
    }
}
