/*
 * Checks the version query made at launch against what the server publishes. A newer published
 * version leads to a prompt, then a download into Utils.CACHE_FOLDER under the MD5 of the package
 * URL, and then a handoff to the system package installer. A package the server does not hold
 * produces a failure message and leaves no file behind. The current version passes on to the
 * agreement screen.
 */
package sjz.cn.bill.dman.shell;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;

import sjz.cn.bill.dman.common.Utils;
import sjz.cn.bill.dman.encrypt.MD5;
import sjz.cn.bill.dman.start.StandinTestRunner;
import standin.Shell;

/** The update check at start; the push alias is in DrawerJobsTest. */
@RunWith(StandinTestRunner.class)
public class LaunchJobsTest extends ShellTestBase {

    @Test
    public void aNewerVersionIsDownloadedFromTheServer() throws Exception {
        // This must come before launch, because the check runs once as the start screen opens.
        Shell.publishVersion(server, "1.0.2");
        phone.launch();
        assertEquals(phone.screen(), "InitializeActivity", screenName());
        assertTrue(phone.screen(), phone.shows("发现新版本"));
        phone.click("确定");
        String url = server.address() + "/download/dman.apk";
        // The cache file name is the 32-character MD5 of the full download URL plus .apk, so the
        // test rebuilds the same URL from server.address().
        File apk = new File(Utils.CACHE_FOLDER + MD5.enc32(url) + ".apk");
        phone.waitUntil("the package was not downloaded", apk::isFile);
        assertArrayEquals("stand-in of the app's installation package".getBytes(StandardCharsets.UTF_8), Files.readAllBytes(apk.toPath()));
        // the package installer (outside the app) is asked to install it, and the start screen closes
        phone.waitUntil("the start screen stays", () -> phone.top() == null);
        // After the start screen closes, the screen text describes the started install intent, and
        // its package MIME type is checked.
        String screen = phone.screen();
        assertTrue(screen, screen.contains("application/vnd.android.package-archive"));
        // the installer is opened once
        assertEquals(screen, screen.indexOf("application/vnd.android.package-archive"), screen.lastIndexOf("application/vnd.android.package-archive"));
    }

    @Test
    public void aPackageTheServerDoesNotHoldIsNotKeptNorInstalled() {
        // The third argument points the published version at a path the server does not serve.
        Shell.publishVersion(server, "1.0.2", "download/missing.apk");
        phone.launch();
        phone.click("确定");
        phone.waitUntil("the failure is not shown", () -> phone.shows("下载安装包失败。"));
        File apk = new File(Utils.CACHE_FOLDER + MD5.enc32(server.address() + "/download/missing.apk") + ".apk");
        // A failed download must leave no partial file under the expected name.
        assertFalse(apk.getPath(), apk.exists());
        assertEquals(phone.screen(), "InitializeActivity", screenName());
    }

    @Test
    public void theSameVersionGoesOnToTheAgreement() {
        phone.launch();
        assertEquals(phone.screen(), "ActivityAgreement", screenName());
        // The first query_app_info request carries "type":2 in its body.
        assertTrue(server.received("query_app_info").get(0).body.contains("\"type\":2"));
    }
}
