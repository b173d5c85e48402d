/*
 * Interactive console over the emulated app. main sets up Robolectric options and the error
 * stream, then runs this class's single test through JUnitCore. run reads one command a line from
 * standard input, applies it to a Phone and prints the screen again. The loop ends on quit, at end
 * of input, or once the app has no screen left. A command that throws a RuntimeException only
 * prints its message, so a wrong id or a missing argument does not end the session.
 */
package sjz.cn.bill.dman.start;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;

import sjz.cn.bill.dman.common.LocalConfig;
import standin.BusinessServer;

/**
 * The start command: starts the business-server stand-in, launches the app under Robolectric from
 * the manifest's launcher intent (MApplication first) and prints what the screen shows. Then it
 * reads commands, one a line, and prints the screen after each:
 * <pre>
 *   type ID TEXT      type TEXT into the text field ID (shown as {ID})
 *   click TEXT|ID     tap what shows TEXT (or has the id ID); [..] marks buttons
 *   longclick TEXT|ID press and hold it
 *   drag FROM TO      drag the list item showing FROM (or with that id; ID#N is the Nth) onto the one showing TO
 *   scroll [TEXT|ID]  scroll down (to the end) the page or list that shows TEXT, or the first one
 *   slide TEXT|ID     slide a slide-to-act button (its text or id) to the right end
 *   back              the back key
 *   wait SECONDS      let that much time pass (the agreement's buttons show after 12 s, or a scroll)
 *   location LNG LAT  move the device to this longitude and latitude (by default it is near the
 *                     stand-in's addresses, at 114.5210 38.0475)
 *   scan TEXT         the open scanner screen's camera sees a code that reads TEXT
 *   photo FILE        the camera takes, and the gallery offers, this image file from now on
 *   push TYPE BODY    the stand-in pushes a message of pushType TYPE to the logged-in user on the
 *                     notification socket; BODY is its fields as a JSON object, or a text taken as
 *                     its content (e.g. push 23 {"content":"城南网点已录用您"})
 *   release VERSION   the stand-in's app info names this new version of the app (its package is
 *                     the stand-in's download/dman.apk); the app checks it when it starts
 *   restart           the app is closed and started again from its icon (a new process)
 *   page METHOD [TEXT] what the script of the web page on the screen calls (no page script runs):
 *                     page prompt {"type":0} is its prompt(TEXT); another METHOD calls that method
 *                     of the page's bridge (AndroidForJs), e.g. page inviteFriends
 *   show              print the screen again
 *   quit
 * </pre>
 * The SMS codes the stand-in issues are printed on this console as "[stand-in] SMS to ...". The
 * app's error output goes to target/app-log.txt.
 */
@RunWith(StandinTestRunner.class)
public class StartProgram {

    public static void main(String[] args) throws java.io.IOException {
        // Defaults to not using preinstrumented jars; a value the caller set with -D is left
        // alone.
        if (System.getProperty("robolectric.usePreinstrumentedJars") == null) {
            System.setProperty("robolectric.usePreinstrumentedJars", "false");
        }
        // the app's error output (stack traces it prints and catches) is its log, not the screen
        java.io.File log = new java.io.File("target/app-log.txt");
        log.getParentFile().mkdirs();
        // Autoflush keeps the log current even when System.exit ends the JVM mid-run.
        System.setErr(new java.io.PrintStream(new java.io.FileOutputStream(log), true, "UTF-8"));
        System.out.println("(the app's error output goes to " + log.getPath() + ")");
        // Running through JUnitCore lets the RunWith runner set up Robolectric and BusinessServer
        // as for any test. Failures are printed as traces on standard output, since standard error
        // now goes to the log.
        Result result = new JUnitCore().run(StartProgram.class);
        for (Failure failure : result.getFailures()) {
            System.out.println(failure.getTrace());
        }
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void run() throws Exception {
        BusinessServer server = BusinessServer.start();
        System.out.println("business server stand-in at " + server.address()
                + "; commands: type ID TEXT | click TEXT | longclick TEXT | drag FROM TO | scroll [TEXT] | pull ID | slide TEXT | back | wait SECONDS | location LNG LAT | scan TEXT | photo FILE | push TYPE BODY | release VERSION | restart | page METHOD [TEXT] | show | quit");
        Phone phone = new Phone();
        phone.strict = false;
        phone.launch();
        System.out.print(phone.screen());
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        String line;
        // Stops when top() is null, meaning the app closed itself, or when readLine returns null
        // at end of input.
        while (phone.top() != null && (line = prompt(in)) != null) {
            // At most three words: the command, its first argument, and the rest of the line
            // unsplit. So TEXT in "type ID TEXT" and the JSON BODY in "push TYPE BODY" may contain
            // spaces.
            String[] words = line.trim().split("\\s+", 3);
            try {
                switch (words[0]) {
                    // An empty line splits to one empty word, which lands here and only reprints
                    // the screen.
                    case "":
                    case "show":
                        break;
                    case "type":
                        phone.type(words[1], words.length > 2 ? words[2] : "");
                        break;
                    case "click":
                        // The one-argument commands take everything after the keyword, so a label
                        // with spaces stays whole instead of being cut at words[1].
                        phone.click(line.trim().substring("click".length()).trim());
                        break;
                    case "drag":
                        // A missing TO becomes an empty string. Elsewhere, a missing words[1]
                        // throws ArrayIndexOutOfBoundsException, which the catch below reports.
                        phone.drag(words[1], words.length > 2 ? words[2] : "");
                        break;
                    case "longclick":
                        phone.longClick(line.trim().substring("longclick".length()).trim());
                        break;
                    case "scroll":
                        phone.scroll(line.trim().substring("scroll".length()).trim());
                        break;
                    case "pull":
                        phone.pull(line.trim().substring("pull".length()).trim());
                        break;
                    case "slide":
                        phone.slide(line.trim().substring("slide".length()).trim());
                        break;
                    case "back":
                        phone.back();
                        break;
                    case "location":
                        phone.location(Double.parseDouble(words[1]), Double.parseDouble(words[2]));
                        break;
                    case "scan":
                        phone.scan(line.trim().substring("scan".length()).trim());
                        break;
                    case "photo":
                        phone.photo(new java.io.File(line.trim().substring("photo".length()).trim()));
                        break;
                    case "wait":
                        phone.waitSeconds(Integer.parseInt(words[1]));
                        break;
                    case "push":
                        // The push goes to the user id saved in LocalConfig, and a missing body
                        // defaults to an empty JSON object; push returning 0 means no socket
                        // received it.
                        if (server.push(LocalConfig.getUserInfo().userId, Integer.parseInt(words[1]), words.length > 2 ? words[2] : "{}") == 0) {
                            System.out.println("(no notification socket is subscribed for the logged-in user)");
                        }
                        // A second passes so the app can handle the message before the screen is
                        // printed.
                        phone.waitSeconds(1);
                        break;
                    case "release":
                        // Changes only the server's app info; the app sees the new version the
                        // next time it starts, for example after restart.
                        standin.Shell.publishVersion(server, words[1]);
                        break;
                    case "page":
                        phone.page(words[1], words.length > 2 ? words[2] : "");
                        break;
                    case "restart":
                        // The old Phone is closed before the new one launches, so only one app
                        // instance runs at a time.
                        phone.close();
                        phone = new Phone();
                        phone.strict = false;
                        phone.launch();
                        break;
                    case "quit":
                    case "exit":
                        phone.close();
                        return;
                    default:
                        System.out.println("commands: type ID TEXT | click TEXT | longclick TEXT | drag FROM TO | scroll [TEXT] | pull ID | slide TEXT | back | wait SECONDS | location LNG LAT | scan TEXT | photo FILE | push TYPE BODY | release VERSION | restart | page METHOD [TEXT] | show | quit");
                        continue;
                }
            } catch (RuntimeException e) {
                // Only the message is shown; the loop carries on with the same phone, and the
                // screen is printed as usual.
                System.out.println("(" + e.getMessage() + ")");
            }
            System.out.print(phone.screen());
        }
        phone.close();
    }

    /**
     * Flushes the "> " before blocking, because print adds no newline; returns null at end of
     * input.
     */
    private static String prompt(BufferedReader in) throws java.io.IOException {
        System.out.print("> ");
        System.out.flush();
        return in.readLine();
    }
}
