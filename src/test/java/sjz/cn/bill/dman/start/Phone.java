/*
 * Runs the app under Robolectric like a phone. It keeps its own stack of ActivityControllers,
 * moves each screen through pause, stop, restart and close in Android's order, and turns each
 * intent the app starts into a new screen, a delivered result, or an answer from the camera,
 * gallery or crop app. Each action a person takes (type, click, slide, scan, page and so on) finds
 * a view across the top screen, the latest popup and the top dialog, acts on it, and then settles.
 * Settling alternates running the main looper, applying screen changes, drawing a frame and
 * waiting for counted background work until nothing more is due within the time budget. The
 * constructor must run before launch, because it clears the static state an earlier test left
 * behind and installs the counting executors.
 */
package sjz.cn.bill.dman.start;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

import java.time.Clock;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.util.ReflectionHelpers;

import sjz.cn.bill.dman.heartbeat_msg.TaskHeartBeat;
import sjz.cn.bill.dman.jpush.websocket.NotificationSocketListener;
import sjz.cn.bill.dman.jpush.websocket.WebSocketUtils;

/**
 * Runs the app under Robolectric the way a phone runs it: launches the activity that the manifest's
 * launcher intent names (MApplication is already created, as Robolectric does first), starts each
 * activity that the app starts, finishes the ones it finishes and hands results back, and moves
 * the main looper, the app's background work (AsyncTask, RxJava io) and the clock along until the
 * screen is still. screen() gives the visible texts of what is on top; type, click and back act on
 * it as a person would.
 */
public final class Phone {

    /** How far the clock may move on its own after each step, so that short delays of the app pass. */
    private static final long SETTLE_MILLIS = 4000;

    private final Application app = RuntimeEnvironment.getApplication();
    private final ShadowLooper looper = shadowOf(Looper.getMainLooper());
    /**
     * The open screens in launch order; the last entry is on top. Only push, start, finish and
     * close change it.
     */
    private final List<Entry> stack = new ArrayList<>();
    /**
     * Every activity class ever pushed, including one that crashed in setup and was removed again.
     */
    private final List<String> history = new ArrayList<>();
    /**
     * Diagnostics (crashes, outside apps, disabled views, missing photos) kept until screen()
     * prints them and clears them.
     */
    private final StringBuilder notes = new StringBuilder();
    private final Background background = new Background();
    /**
     * Wall time, kept apart from the looper's SystemClock, which moves only when the looper is
     * idled forward.
     */
    private final Clock realClock = Clock.systemUTC();
    /**
     * How many of the shown toasts screen() has already printed, so that each toast appears only
     * once.
     */
    private int toastsSeen;
    /**
     * Static, so the gap between taps also holds across Phone instances in one JVM: a new test's
     * first tap may wait for the last test's tap.
     */
    private static long lastTap;

    /** If false, a crash of the app inside a step is printed and the step goes on (the launcher). */
    boolean strict = true;

    /**
     * One screen on the stack. resumed records whether the screen was last resumed. caller and
     * requestCode say which screen gets this one's result when it finishes; a requestCode of -1
     * means none does.
     */
    private static final class Entry {
        ActivityController<? extends Activity> controller;
        boolean resumed;
        Entry caller;
        int requestCode = -1;
        Intent intent;

        Activity activity() {
            return controller.get();
        }
    }

    /** Counts the background work still running, so that a step waits for the stand-in's answers. */
    private static final class Background implements java.util.concurrent.Executor {
        /**
         * Raised before the task is handed to the pool and lowered in finally, so a task that
         * throws still stops counting; run() does not advance the app's clock while this is above
         * zero.
         */
        final AtomicInteger pending = new AtomicInteger();
        final ExecutorService pool = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "app-background");
            // Daemon threads, so that a task that never returns does not keep the JVM alive after
            // the tests.
            t.setDaemon(true);
            return t;
        });

        @Override
        public void execute(Runnable command) {
            pending.incrementAndGet();
            pool.execute(() -> {
                try {
                    command.run();
                } finally {
                    pending.decrementAndGet();
                }
            });
        }
    }

    public Phone() {
        // Runs first, before any new screen can start the heartbeat or the socket again.
        endLastProcess(app);
        // From here on, AsyncTask work and RxJava io work run on the counted pool, so settling
        // knows when answers are still on their way.
        ShadowPausedAsyncTask.overrideExecutor(background);
        RxJavaPlugins.setIoSchedulerHandler(s -> Schedulers.from(background));
        // the 555 retry re-sends from a computation-scheduler timer: counted too, so a step waits for it
        RxJavaPlugins.setComputationSchedulerHandler(s -> Schedulers.from(background));
        grantRequestedPermissions();
        // the phone's storage card is in (the camera's photos are saved there)
        org.robolectric.shadows.ShadowEnvironment.setExternalStorageState(android.os.Environment.MEDIA_MOUNTED);
        // a new phone is at the default position, whatever an earlier one was moved to
        com.amap.api.location.AMapLocationClient.setDevicePosition(standin.Places.DEFAULT_LONGITUDE, standin.Places.DEFAULT_LATITUDE);
    }

    /**
     * The app starts in a new process: what the last one left running ends, as it would with that
     * process. Robolectric keeps the app's classes from one test to the next, and with them the
     * heartbeat thread and the notification socket (WebSocketUtils starts one only if it has none,
     * so the new main screen would not subscribe, and the old socket would keep reconnecting), and
     * ForegroundCallbacks, which MApplication registers once, on the first test's app (so the new
     * app's screens never counted as in the foreground, and pushes such as a new bill's went unheard),
     * and the shared toast and the times of the last toast and click (later than a new test's clock,
     * they dropped its toasts and clicks), and the preferences object and the SMS countdown's number
     * that the app keeps in statics.
     */
    private static void endLastProcess(Application app) {
        TaskHeartBeat.heartBeatStop();
        // Read by reflection because the singleton field is private; null means that no socket has
        // been opened in this JVM yet.
        WebSocketUtils socket = ReflectionHelpers.getStaticField(WebSocketUtils.class, "INSTANCE");
        if (socket != null) {
            ReflectionHelpers.<NotificationSocketListener>getField(socket, "webSocketListener").setSocketConnectListener(null);
            ReflectionHelpers.<okhttp3.WebSocket>getField(socket, "webSocket").cancel();
            ReflectionHelpers.setStaticField(WebSocketUtils.class, "INSTANCE", null);
        }
        ReflectionHelpers.setStaticField(sjz.cn.bill.dman.common.ForegroundCallbacks.class, "mInstance", null);
        // mInstance is cleared first, so that init registers the callbacks with this test's
        // Application rather than returning the old instance.
        sjz.cn.bill.dman.common.ForegroundCallbacks.init(app);
        // the times of the last toast and the last click, read against a clock that each test starts again
        ReflectionHelpers.setStaticField(sjz.cn.bill.dman.common.MyToast.class, "mToast", null);
        ReflectionHelpers.setStaticField(sjz.cn.bill.dman.common.MyToast.class, "mLastToastTime", 0L);
        ReflectionHelpers.setStaticField(sjz.cn.bill.dman.common.Utils.class, "lastClickTime", 0L);
        // FileProvider keeps each authority's folders in a static map, and a new test's app has new folders
        ReflectionHelpers.<java.util.Map<?, ?>>getStaticField(androidx.core.content.FileProvider.class, "sCache").clear();
        // Cleared so that the next access builds the preferences for the new app.
        sjz.cn.bill.dman.common.PrefUtils.preferences = null;
        sjz.cn.bill.dman.ActivityLogin.clearStaticNumber();
    }

    /** Like tapping the app's icon: the launcher activity from the manifest, then the screen settles. */
    public Phone launch() {
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        List<ResolveInfo> found = app.getPackageManager().queryIntentActivities(main, 0);
        // Without a launcher entry there is nothing to start, so this throws rather than returning
        // an empty phone.
        if (found.isEmpty()) {
            throw new IllegalStateException("the manifest names no MAIN/LAUNCHER activity");
        }
        // When several activities declare MAIN/LAUNCHER, the first match wins; NEW_TASK is added
        // because the start comes from outside any activity.
        main.setClassName(found.get(0).activityInfo.packageName, found.get(0).activityInfo.name)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // No caller and a request code of -1: the first screen hands back no result.
        push(main, null, -1);
        settle();
        return this;
    }

    /** The user allowed every permission the manifest asks for. */
    private void grantRequestedPermissions() {
        try {
            PackageInfo info = app.getPackageManager().getPackageInfo(app.getPackageName(), PackageManager.GET_PERMISSIONS);
            // requestedPermissions is null when the manifest asks for none.
            if (info.requestedPermissions != null) {
                shadowOf(app).grantPermissions(info.requestedPermissions);
            }
        } catch (PackageManager.NameNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    // ---------------------------------------------------------------------------- the activity stack

    public Activity top() {
        // Null once every screen has finished; callers that read the class name then throw.
        return stack.isEmpty() ? null : stack.get(stack.size() - 1).activity();
    }

    /** Simple names of the activities opened so far, in order. */
    public List<String> history() {
        // A copy, so that callers cannot change the record.
        return new ArrayList<>(history);
    }

    /** The fragment shown in the top activity's container with this id name, or null. */
    public Fragment fragmentIn(String idName) {
        Activity activity = top();
        // Plain activities have no support fragment manager, so the answer is null for them.
        if (!(activity instanceof FragmentActivity)) {
            return null;
        }
        return ((FragmentActivity) activity).getSupportFragmentManager().findFragmentById(id(idName));
    }

    @SuppressWarnings("unchecked")
    private void push(Intent intent, Entry caller, int requestCode) {
        Class<? extends Activity> cls;
        try {
            // A class the app does not contain is only noted and nothing is pushed, so the step
            // goes on.
            cls = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName(), true, Phone.class.getClassLoader());
        } catch (ClassNotFoundException e) {
            note("(the app has no screen " + intent.getComponent().getClassName() + ")");
            return;
        }
        Entry below = stack.isEmpty() ? null : stack.get(stack.size() - 1);
        // The screen below is paused before the new one is built and stopped only after the new
        // one is set up, as Android orders pause, the new screen's create to resume, then stop.
        if (below != null && below.resumed) {
            below.controller.pause();
            below.resumed = false;
        }
        Entry entry = new Entry();
        entry.intent = intent;
        entry.caller = caller;
        entry.requestCode = requestCode;
        // Built with the intent, so the new activity's getIntent returns it.
        entry.controller = Robolectric.buildActivity(cls, intent);
        stack.add(entry);
        // Recorded before setup, so a screen that crashes while opening still shows in history.
        history.add(cls.getSimpleName());
        try {
            // setup runs create, start, postCreate, resume and visible in one go.
            entry.controller.setup();
            entry.resumed = true;
        } catch (RuntimeException e) {
            stack.remove(entry);
            crash(e);
        }
        if (below != null && stack.contains(below)) {
            below.controller.stop();
        }
    }

    /** Starts what the app started and finishes what it finished; true if anything changed. */
    private boolean transitions() {
        boolean changed = false;
        Intent started;
        // Drains every intent the app started since the last check, in order; each one may push a
        // screen, clear screens, or be answered as an outside app.
        while ((started = shadowOf(app).getNextStartedActivity()) != null) {
            changed = true;
            start(started);
        }
        // Iterates over a copy because finish removes entries; a screen that called finish() or
        // was destroyed leaves the stack and hands its result to its caller.
        for (Entry entry : new ArrayList<>(stack)) {
            if (entry.activity().isFinishing() || entry.activity().isDestroyed()) {
                changed = true;
                finish(entry);
            }
        }
        Entry top = stack.isEmpty() ? null : stack.get(stack.size() - 1);
        // The new top was paused and stopped when something opened over it. It is restarted and
        // resumed once it is on top again, and this counts as a change, so idleMain goes round
        // once more.
        if (top != null && !top.resumed) {
            changed = true;
            top.controller.restart().resume();
            top.resumed = true;
        }
        return changed;
    }

    private void start(Intent intent) {
        Entry caller = null;
        int requestCode = -1;
        // Searches from the top for the screen whose pending startActivityForResult matches this
        // intent, so that the result goes back there with that request code. filterEquals compares
        // action, data, type, class and categories, not extras.
        for (int i = stack.size() - 1; i >= 0 && caller == null; i--) {
            ShadowActivity shadow = shadowOf(stack.get(i).activity());
            ShadowActivity.IntentForResult forResult = shadow.peekNextStartedActivityForResult();
            if (forResult != null && forResult.intent.filterEquals(intent)) {
                // Taken off the queue so that the same request is never matched twice.
                shadow.getNextStartedActivityForResult();
                caller = stack.get(i);
                requestCode = forResult.requestCode;
            }
        }
        ComponentName component = intent.getComponent();
        // An implicit intent is resolved through the package manager; an intent nothing resolves
        // stays without a component.
        if (component == null) {
            ResolveInfo info = app.getPackageManager().resolveActivity(intent, 0);
            if (info != null && info.activityInfo != null) {
                component = new ComponentName(info.activityInfo.packageName, info.activityInfo.name);
            }
        }
        // An intent that leads outside the app never pushes a screen. It is answered by the photo
        // apps when a screen waits for a result, and otherwise only noted.
        if (component == null || !app.getPackageName().equals(component.getPackageName())) {
            if (caller == null || !answerPhotoApp(intent, caller)) {
                note("(opens something outside the app: " + intent + ")");
            }
            return;
        }
        intent.setComponent(component);
        // CLEAR_TASK finishes every screen before the new one is pushed. Entries go bottom first,
        // so each caller has already left the stack and no result is delivered.
        if ((intent.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0) {
            for (Entry entry : new ArrayList<>(stack)) {
                entry.activity().finish();
                finish(entry);
            }
        } else if ((intent.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0) {
            // CLEAR_TOP keeps the nearest matching screen from the top and finishes everything
            // above it. When no screen matches, the intent falls through to a normal push.
            for (int i = stack.size() - 1; i >= 0; i--) {
                if (stack.get(i).activity().getClass().getName().equals(component.getClassName())) {
                    for (Entry above : new ArrayList<>(stack.subList(i + 1, stack.size()))) {
                        above.activity().finish();
                        finish(above);
                    }
                    Entry found = stack.get(i);
                    // A stopped screen is restarted before onNewIntent and resumed after it, so
                    // that onNewIntent arrives between onStart and onResume.
                    if (!found.resumed) {
                        found.controller.restart();
                    }
                    found.controller.newIntent(intent);
                    if (!found.resumed) {
                        found.controller.resume();
                        found.resumed = true;
                    }
                    return;
                }
            }
        }
        push(intent, caller, requestCode);
    }

    /**
     * The phone's camera, gallery and crop apps, for a screen that waits for their result: the
     * camera writes the photo set with photo() to the intent's EXTRA_OUTPUT, the gallery hands
     * back that file, the crop app writes the picture it is given to EXTRA_OUTPUT (cut to the
     * middle and scaled when outputX and outputY are asked for). Without a photo set, the camera
     * and gallery are left at once (RESULT_CANCELED). False for any other app.
     */
    private boolean answerPhotoApp(Intent intent, Entry caller) {
        // String.valueOf turns a missing action into "null", so the equals checks below never meet
        // a null.
        String action = String.valueOf(intent.getAction());
        boolean camera = action.equals(android.provider.MediaStore.ACTION_IMAGE_CAPTURE);
        // The gallery is recognised by an image MIME type or by the images content URI given as
        // data.
        boolean gallery = (action.equals(Intent.ACTION_PICK) || action.equals(Intent.ACTION_GET_CONTENT))
                && (String.valueOf(intent.getType()).startsWith("image/")
                || android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI.equals(intent.getData()));
        boolean crop = action.equals("com.android.camera.action.CROP");
        if (!camera && !gallery && !crop) {
            return false;
        }
        int resultCode = Activity.RESULT_CANCELED;
        Intent result = null;
        // EXTRA_OUTPUT is where the camera and the crop app write; without it neither can answer
        // with RESULT_OK.
        android.net.Uri output = intent.getParcelableExtra(android.provider.MediaStore.EXTRA_OUTPUT);
        try {
            if (camera && photo != null && output != null) {
                try (java.io.OutputStream out = app.getContentResolver().openOutputStream(output)) {
                    java.nio.file.Files.copy(photo.toPath(), out);
                }
                resultCode = Activity.RESULT_OK;
            } else if (gallery && photo != null) {
                // The gallery's answer is the photo's file URI as the result's data.
                result = new Intent().setData(android.net.Uri.fromFile(photo));
                resultCode = Activity.RESULT_OK;
            } else if (crop && intent.getData() != null && output != null) {
                android.graphics.Bitmap picture;
                try (java.io.InputStream in = app.getContentResolver().openInputStream(intent.getData())) {
                    picture = android.graphics.BitmapFactory.decodeStream(in);
                }
                int outX = intent.getIntExtra("outputX", 0);
                int outY = intent.getIntExtra("outputY", 0);
                if (outX > 0 && outY > 0) {
                    // Cuts the largest centred part with the outputX:outputY shape. For an 80 by
                    // 60 picture and 600 by 600: w = min(80, 60*600/600) = 60 and h = min(60,
                    // 80*600/600) = 60, so a 60 by 60 square from x = 10, y = 0 is scaled to 600
                    // by 600.
                    int w = Math.min(picture.getWidth(), picture.getHeight() * outX / outY);
                    int h = Math.min(picture.getHeight(), picture.getWidth() * outY / outX);
                    picture = android.graphics.Bitmap.createScaledBitmap(android.graphics.Bitmap.createBitmap(picture,
                            (picture.getWidth() - w) / 2, (picture.getHeight() - h) / 2, w, h), outX, outY, true);
                }
                try (java.io.OutputStream out = app.getContentResolver().openOutputStream(output)) {
                    // Always written as JPEG at quality 90, whatever format the caller asked for.
                    picture.compress(android.graphics.Bitmap.CompressFormat.JPEG, 90, out);
                }
                resultCode = Activity.RESULT_OK;
            }
        } catch (java.io.IOException | RuntimeException e) {
            note("(the " + (camera ? "camera" : gallery ? "gallery" : "crop app") + " failed: " + e + ")");
        }
        // The note is only added when the cause is a missing photo, never for the crop app.
        if (resultCode != Activity.RESULT_OK && !crop && photo == null) {
            note("(no photo to hand in: photo FILE first)");
        }
        try {
            // Handed to the waiting screen's onActivityResult through its shadow, with the
            // original request intent.
            shadowOf(caller.activity()).receiveResult(intent, resultCode, result);
        } catch (RuntimeException e) {
            crash(e);
        }
        // True even when the answer failed, so that start() does not also note the intent as an
        // outside app.
        return true;
    }

    /**
     * Stays set for the rest of this Phone's life: every later camera or gallery request gets the
     * same file.
     */
    private java.io.File photo;

    /** The picture that the camera takes and the gallery offers from now on (a small image file). */
    public Phone photo(java.io.File file) {
        // Checked at once, so that a wrong path fails here rather than later as a cancelled pick.
        if (!file.isFile()) {
            throw new IllegalArgumentException("no such file: " + file);
        }
        photo = file;
        return this;
    }

    private void finish(Entry entry) {
        // Returns at once when the entry is already gone, so a screen finished twice (once by
        // transitions and once by close) delivers only one result.
        if (!stack.remove(entry)) {
            return;
        }
        Activity activity = entry.activity();
        // The result code and data are read before close destroys the activity.
        int resultCode = shadowOf(activity).getResultCode();
        Intent resultData = shadowOf(activity).getResultIntent();
        try {
            entry.controller.close();
        } catch (RuntimeException e) {
            crash(e);
        }
        // Only for a screen started for a result (requestCode 0 or more) whose caller is still on
        // the stack.
        if (entry.caller != null && entry.requestCode >= 0 && stack.contains(entry.caller)) {
            try {
                shadowOf(entry.caller.activity()).receiveResult(entry.intent, resultCode, resultData);
            } catch (RuntimeException e) {
                crash(e);
            }
        }
    }

    /** Leaves the app: every open screen is closed. */
    public void close() {
        // finish() is asked of every screen from the top down first; idleMain then runs what this
        // posts and lets transitions close most of the screens.
        for (int i = stack.size() - 1; i >= 0; i--) {
            Entry entry = stack.get(i);
            entry.activity().finish();
        }
        try {
            idleMain();
        } catch (RuntimeException e) {
            crash(e);
        }
        // Closes whatever transitions left on the stack; the loop walks a copy because finish
        // removes entries.
        for (Entry entry : new ArrayList<>(stack)) {
            finish(entry);
        }
        stack.clear();
    }

    // --------------------------------------------------------------------------------- time passing

    /** Runs the looper, waits for the app's background work and lets up to 4 s of app time pass. */
    public void settle() {
        run(SETTLE_MILLIS, false);
    }

    /**
     * Lets the app run (at most 20 s of real time) until the condition holds: for work on the app's
     * own threads and sockets.
     */
    public void waitUntil(String what, java.util.function.BooleanSupplier condition) {
        // Measured in real time, not the looper's: each round settles (moving the app's clock up
        // to 4 s) and then sleeps 20 ms, so the app's own threads and sockets can make progress.
        // The screen's texts go with the failure.
        long end = realClock.millis() + 20_000;
        while (!condition.getAsBoolean()) {
            if (realClock.millis() >= end) {
                throw new AssertionError(what + "\n" + screen());
            }
            settle();
            sleepReal(20);
        }
    }

    /**
     * Lets this many seconds pass, a second at a time: the app's handlers run on the looper's clock
     * and some of its countdowns read the wall clock, so both move.
     */
    public void waitSeconds(int seconds) {
        for (int i = 0; i < seconds; i++) {
            // Each second, the looper moves exactly 1000 ms (wholeBudget is true) and the real
            // clock is slept up to the same mark. If run took 300 ms of real time, the sleep is
            // 700 ms, so a countdown that reads either clock sees one second pass.
            long end = realClock.millis() + 1000;
            run(1000, true);
            sleepReal(end - realClock.millis());
        }
        settle();
    }

    private void run(long budget, boolean wholeBudget) {
        // How much looper time this call has moved so far, measured against budget.
        long advanced = 0;
        // A 60 s real-time guard, so that background work that never ends cannot hang the test;
        // when it runs out, the loop just stops.
        long realDeadline = realClock.millis() + 60_000;
        while (realClock.millis() < realDeadline) {
            idleMain();
            frame();
            // While counted background work is running, the looper's clock is not moved: it waits
            // for the server's answers, so the app's own timeouts do not fire early.
            if (background.pending.get() > 0) {
                sleepReal(5);
                continue;
            }
            // Idled again after the work ends, because finished work may have posted to the main
            // looper, and that may start more work.
            idleMain();
            if (background.pending.get() > 0) {
                continue;
            }
            frame();
            long now = SystemClock.uptimeMillis();
            // 0 when nothing is scheduled on the main looper.
            long next = looper.getNextScheduledTaskTime().toMillis();
            long left = budget - advanced;
            // Stops when nothing is scheduled or the next task lies beyond what is left of the
            // budget; with wholeBudget, the rest of the budget passes instead. With a budget of
            // 4000, tasks due 300 ms and 2000 ms ahead run (advanced reaches 2000), while one due
            // 5000 ms ahead stays pending, since 3000 is more than the 2000 left.
            if (next == 0 || next - now > left) {
                if (wholeBudget && left > 0) {
                    looper.idleFor(Duration.ofMillis(left));
                    advanced = budget;
                    continue;
                }
                break;
            }
            // At least 1 ms, so that a task due now still moves the clock and the loop goes on.
            long step = Math.max(1, next - now);
            looper.idleFor(Duration.ofMillis(step));
            advanced += step;
        }
        idleMain();
    }

    /**
     * Draws the screen once, as the display would each frame. Robolectric lays views out but does
     * not draw them, and scrolling animations (a drawer opening, a list flung) only move in draw.
     */
    private void frame() {
        Activity activity = top();
        if (activity == null) {
            return;
        }
        View decor = activity.getWindow().getDecorView();
        // A window that has not been laid out yet has nothing to draw.
        if (decor.getWidth() <= 0 || decor.getHeight() <= 0) {
            return;
        }
        // The bitmap is reused from frame to frame and made again only when the window's size
        // changes.
        if (canvas == null || canvasBitmap.getWidth() != decor.getWidth() || canvasBitmap.getHeight() != decor.getHeight()) {
            canvasBitmap = android.graphics.Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), android.graphics.Bitmap.Config.ARGB_8888);
            canvas = new android.graphics.Canvas(canvasBitmap);
        }
        // Run before every draw, because views added since the last frame may have fading enabled.
        keepScrollbarsOn(decor);
        try {
            decor.draw(canvas);
        } catch (RuntimeException e) {
            // a view that cannot draw under Robolectric: the frame is only needed for animations
        }
    }

    /**
     * Scroll bars that fade out after a scroll never finish fading here (Robolectric's legacy
     * graphics leave the fade's native interpolator without an end), and a fading bar redraws its
     * view each frame without end; so they stay on instead.
     */
    private static void keepScrollbarsOn(View view) {
        if (view.isScrollbarFadingEnabled() && (view.isVerticalScrollBarEnabled() || view.isHorizontalScrollBarEnabled())) {
            view.setScrollbarFadingEnabled(false);
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                keepScrollbarsOn(group.getChildAt(i));
            }
        }
    }

    private android.graphics.Bitmap canvasBitmap;
    private android.graphics.Canvas canvas;

    /** Runs what is due on the main looper and the screen changes it causes, until nothing changes. */
    private void idleMain() {
        // At most 100 rounds, so that screens which keep starting each other cannot loop forever.
        // A round runs the tasks due on the main looper and then applies transitions, and the loop
        // ends once neither changed anything and nothing is due.
        for (int i = 0; i < 100; i++) {
            try {
                looper.idle();
            } catch (RuntimeException e) {
                crash(e);
            }
            boolean changed;
            try {
                changed = transitions();
            } catch (RuntimeException e) {
                crash(e);
                // false after a noted crash, so that the loop can still end.
                changed = false;
            }
            if (!changed && looper.isIdle()) {
                return;
            }
        }
    }

    private static void sleepReal(long millis) {
        // Zero or negative waits, such as a tap that comes long after the last one, return at
        // once.
        if (millis <= 0) {
            return;
        }
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            // The interrupt flag is set again so that callers can still see it.
            Thread.currentThread().interrupt();
        }
    }

    private void crash(RuntimeException e) {
        // With strict on, the app's exception fails the test at the step where it happened.
        if (strict) {
            throw e;
        }
        note("(the app crashed: " + e + ")");
        e.printStackTrace();
    }

    private void note(String text) {
        notes.append(text).append('\n');
    }

    // --------------------------------------------------------------------------------- what a person does

    /** Types into the text field with this id name (et_phone_number...), or the first one inside the view with it. */
    public Phone type(String idName, String text) {
        View view = find(idName);
        // An id of a container leads to its first EditText, in depth-first child order.
        if (view instanceof ViewGroup && !(view instanceof EditText)) {
            view = firstEditText((ViewGroup) view);
        }
        if (!(view instanceof EditText)) {
            throw new IllegalArgumentException("no text field " + idName + " on the screen");
        }
        // Focus comes first, as a finger would give it, before the text is set.
        view.requestFocus();
        ((EditText) view).setText(text);
        settle();
        return this;
    }

    private static EditText firstEditText(ViewGroup group) {
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            // Groups that are not EditTexts are searched inside; the first EditText found wins,
            // and null means there is none.
            View found = child instanceof ViewGroup && !(child instanceof EditText) ? firstEditText((ViewGroup) child) : child;
            if (found instanceof EditText) {
                return (EditText) found;
            }
        }
        return null;
    }

    /** A person's pace: taps come at least 0.6 s apart (the app ignores taps within 0.5 s of the last). */
    private void pace() {
        // With the last tap at 10 000 ms and now at 10 200 ms, this sleeps 400 ms. lastTap is
        // stamped after the sleep.
        sleepReal(lastTap + 600 - realClock.millis());
        lastTap = realClock.millis();
    }

    /** Taps the view showing this text, or with this id name; list rows are tapped as rows. */
    public Phone click(String textOrId) {
        View view = find(textOrId);
        if (view == null) {
            throw new IllegalArgumentException("nothing called \"" + textOrId + "\" on the screen");
        }
        pace();
        // Walks from the found view up through its parents, so a text inside a button taps the
        // button. The first disabled view stops the tap and is noted. A list row without its own
        // listener becomes an item click, and otherwise the first view with a listener, or that is
        // clickable, takes performClick. When no view up to the root takes taps, nothing is tapped
        // and the step only settles.
        for (View v = view; v != null; v = v.getParent() instanceof View ? (View) v.getParent() : null) {
            if (!v.isEnabled()) {
                note("(\"" + textOrId + "\" is not enabled)");
                settle();
                return this;
            }
            ViewParent parent = v.getParent();
            // a row with a click listener of its own takes the tap itself, as on a phone
            if (parent instanceof AdapterView && !v.hasOnClickListeners()) {
                AdapterView<?> list = (AdapterView<?>) parent;
                // The adapter position and item id come from the list, as a real item tap would
                // pass them.
                int position = list.getPositionForView(v);
                list.performItemClick(v, position, list.getItemIdAtPosition(position));
                break;
            }
            if (v.hasOnClickListeners() || v.isClickable()) {
                v.performClick();
                break;
            }
        }
        settle();
        return this;
    }

    /** Presses and holds the view showing this text, or with this id name (its nearest long-clickable parent). */
    public Phone longClick(String textOrId) {
        View view = find(textOrId);
        if (view == null) {
            throw new IllegalArgumentException("nothing called \"" + textOrId + "\" on the screen");
        }
        pace();
        // Only the nearest long-clickable view from the found one upwards is pressed; when there
        // is none, nothing happens.
        for (View v = view; v != null; v = v.getParent() instanceof View ? (View) v.getParent() : null) {
            if (v.isLongClickable()) {
                v.performLongClick();
                break;
            }
        }
        settle();
        return this;
    }

    /**
     * Drags a list item (the one holding what shows FROM, or has its id; "ID#N" is the Nth with that
     * id) onto the item holding TO, as a finger does: down, a long press that picks it up, moves
     * over the other item, up.
     */
    public Phone drag(String from, String to) {
        View fromView = findNth(from);
        View toView = findNth(to);
        if (fromView == null || toView == null) {
            throw new IllegalArgumentException("nothing called \"" + (fromView == null ? from : to) + "\" on the screen");
        }
        View item = fromView;
        // Climbs to the direct child of a RecyclerView, that is, the list item.
        while (item != null && !(item.getParent() instanceof androidx.recyclerview.widget.RecyclerView)) {
            item = item.getParent() instanceof View ? (View) item.getParent() : null;
        }
        View target = toView;
        // Climbs from the drop view to the child of that same RecyclerView; the two views must lie
        // in one list.
        while (target != null && target.getParent() != (item == null ? null : item.getParent())) {
            target = target.getParent() instanceof View ? (View) target.getParent() : null;
        }
        if (item == null || target == null) {
            throw new IllegalArgumentException("\"" + from + "\" and \"" + to + "\" are not items of one list");
        }
        View list = (View) item.getParent();
        pace();
        // The item's left and top are in the list's coordinates, which is where the events are
        // dispatched.
        float x = item.getLeft() + item.getWidth() / 2f;
        float y = item.getTop() + item.getHeight() / 2f;
        float toX = target.getLeft() + target.getWidth() / 2f;
        float toY = target.getTop() + target.getHeight() / 2f;
        long down = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(android.view.MotionEvent.obtain(down, down, android.view.MotionEvent.ACTION_DOWN, x, y, 0));
        item.performLongClick();
        settle();
        // a little past the other item's middle, which is where a list takes it as dropped there
        for (int step = 1; step <= 12; step++) {
            long now = SystemClock.uptimeMillis();
            // The movement goes in tenths: step 5 is halfway, and step 12 is 20% past the other
            // item's middle.
            list.dispatchTouchEvent(android.view.MotionEvent.obtain(down, now, android.view.MotionEvent.ACTION_MOVE,
                    x + (toX - x) * step / 10, y + (toY - y) * step / 10, 0));
            settle();
        }
        long now = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(android.view.MotionEvent.obtain(down, now, android.view.MotionEvent.ACTION_UP,
                x + (toX - x) * 1.2f, y + (toY - y) * 1.2f, 0));
        settle();
        return this;
    }

    /** Like find, and "ID#N" is the Nth view with that id name, in screen order. */
    private View findNth(String key) {
        // "tv_name#2" gives the second visible tv_name. Roots are walked from the top-most one
        // (dialog, popup, then screen), so a dialog's views count first. An N outside the range
        // gives null, and a key without #N goes to find.
        java.util.regex.Matcher m = java.util.regex.Pattern.compile("(.+)#(\\d+)").matcher(key);
        if (!m.matches()) {
            return find(key);
        }
        List<View> all = new ArrayList<>();
        List<View> roots = roots();
        for (int r = roots.size() - 1; r >= 0; r--) {
            withId(roots.get(r), m.group(1), all);
        }
        int n = Integer.parseInt(m.group(2));
        return n >= 1 && n <= all.size() ? all.get(n - 1) : null;
    }

    private void withId(View view, String idName, List<View> out) {
        if (!visible(view)) {
            return;
        }
        // Matches are collected in depth-first order, and an invisible view hides its whole
        // subtree.
        if (idName.equals(idName(view))) {
            out.add(view);
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                withId(group.getChildAt(i), idName, out);
            }
        }
    }

    /**
     * Scrolls down, to the end, the scrolling view (web page, list, scroll view) that shows this
     * text or has this id name, or else the first one on the screen.
     */
    public Phone scroll(String textOrId) {
        // A null or empty key means the first scrolling view on the screen.
        View start = textOrId == null || textOrId.isEmpty() ? null : find(textOrId);
        View target = null;
        // Climbs from the found view to its nearest scrolling ancestor.
        for (View v = start; v != null && target == null; v = v.getParent() instanceof View ? (View) v.getParent() : null) {
            if (scrolls(v)) {
                target = v;
            }
        }
        List<View> roots = roots();
        // Otherwise searches downwards, inside the found view when there is one, else through each
        // root from the top-most.
        for (int r = roots.size() - 1; r >= 0 && target == null; r--) {
            target = firstScrolling(start != null ? start : roots.get(r));
        }
        if (target == null) {
            throw new IllegalArgumentException("nothing to scroll on the screen");
        }
        // Moves by the view's height or 2000 px, whichever is more, in one go; content longer than
        // that stays partly below.
        scrollDown(target, Math.max(target.getHeight(), 2000));
        settle();
        return this;
    }

    private static void scrollDown(View target, int distance) {
        // A list's rows are moved with scrollListBy; the other scrolling views are moved with
        // scrollBy.
        if (target instanceof android.widget.AbsListView) {
            ((android.widget.AbsListView) target).scrollListBy(distance);
        } else {
            target.scrollBy(0, distance);
        }
    }

    private static boolean scrolls(View v) {
        return v instanceof android.webkit.WebView || v instanceof android.widget.ScrollView
                || v instanceof android.widget.AbsListView || v instanceof androidx.recyclerview.widget.RecyclerView
                || v instanceof androidx.core.widget.NestedScrollView;
    }

    private static View firstScrolling(View view) {
        if (!visible(view)) {
            return null;
        }
        // The first scrolling view in depth-first order, skipping invisible subtrees.
        if (scrolls(view)) {
            return view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = firstScrolling(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Moves the device to this position (GCJ-02, as the map shows it): the location client reports it. */
    public Phone location(double longitude, double latitude) {
        // The position is static, so it stays for later screens until a new Phone sets it back to
        // the default.
        com.amap.api.location.AMapLocationClient.setDevicePosition(longitude, latitude);
        settle();
        return this;
    }

    /**
     * Holds a code that reads TEXT before the scanner screen that is open: a screen that opened
     * the camera gets a preview frame showing it as a QR code (its decoder reads it, the ZBar
     * path); the capture screen's scan SDK (MPScanner) reads it at once, or on its next scan.
     */
    public Phone scan(String text) {
        // A screen holding a Camera field gets a preview frame made up here through the shadow's
        // preview callback; any other screen has the text queued for MPScanner.
        android.hardware.Camera camera = openCamera(top());
        if (camera != null) {
            shadowOf(camera).invokePreviewCallback(qrFrame(camera, text));
        } else {
            com.alipay.android.phone.scancode.export.adapter.MPScanner.setNextScanText(text);
        }
        settle();
        return this;
    }

    /**
     * What the script of the page on the top screen's web view calls (Robolectric runs no page
     * script): "prompt" with TEXT reaches the screen's WebChromeClient.onJsPrompt, as the script's
     * prompt(TEXT) does; another name calls that @JavascriptInterface method of the object the
     * screen added to the web view, with TEXT as its one argument if given.
     */
    public Phone page(String method, String text) {
        android.webkit.WebView web = webView(top() == null ? null : top().getWindow().getDecorView());
        if (web == null) {
            throw new IllegalArgumentException("no web page on the screen");
        }
        if (method.equals("prompt")) {
            // JsResult's first nested type serves as its result receiver; a proxy that returns
            // null for every call is passed, so the app's confirm or cancel on the result goes
            // nowhere.
            Class<?> receiver = android.webkit.JsResult.class.getDeclaredClasses()[0];
            Object done = java.lang.reflect.Proxy.newProxyInstance(receiver.getClassLoader(), new Class<?>[]{receiver}, (p, m, a) -> null);
            android.webkit.JsPromptResult result = ReflectionHelpers.callConstructor(android.webkit.JsPromptResult.class,
                    ReflectionHelpers.ClassParameter.from(receiver, done));
            // Called with the last loaded URL and an empty default value, as a page's prompt(text)
            // would be.
            shadowOf(web).getWebChromeClient().onJsPrompt(web, shadowOf(web).getLastLoadedUrl(), text, "", result);
            settle();
            return this;
        }
        // Searches every object the screen added to the web view for a public @JavascriptInterface
        // method of that name, taking no argument when the text is empty and one argument
        // otherwise; the first match is invoked.
        for (Object bridge : ReflectionHelpers.<java.util.Map<String, Object>>getField(shadowOf(web), "javascriptInterfaces").values()) {
            for (java.lang.reflect.Method m : bridge.getClass().getMethods()) {
                if (m.getName().equals(method) && m.isAnnotationPresent(android.webkit.JavascriptInterface.class)
                        && m.getParameterCount() == (text.isEmpty() ? 0 : 1)) {
                    try {
                        m.invoke(bridge, text.isEmpty() ? new Object[0] : new Object[]{text});
                    } catch (ReflectiveOperationException e) {
                        throw new IllegalStateException(e);
                    }
                    settle();
                    return this;
                }
            }
        }
        throw new IllegalArgumentException("the page's bridge has no " + method + (text.isEmpty() ? "()" : "(text)"));
    }

    /**
     * The first WebView in depth-first order under the top screen's window.
     */
    private static android.webkit.WebView webView(View view) {
        if (view instanceof android.webkit.WebView) {
            return (android.webkit.WebView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                android.webkit.WebView web = webView(((ViewGroup) view).getChildAt(i));
                if (web != null) {
                    return web;
                }
            }
        }
        return null;
    }

    /** The camera that the screen holds open, or null. */
    private static android.hardware.Camera openCamera(Activity activity) {
        // Walks the activity's own class and its superclasses up to Activity and returns the first
        // field typed Camera, which may be null if the screen has not opened one.
        for (Class<?> c = activity == null ? null : activity.getClass(); c != null && c != Activity.class; c = c.getSuperclass()) {
            for (java.lang.reflect.Field field : c.getDeclaredFields()) {
                if (field.getType() == android.hardware.Camera.class) {
                    return ReflectionHelpers.getField(activity, field.getName());
                }
            }
        }
        return null;
    }

    /** A preview frame (NV21) of the camera's size with a QR code of the text in its middle. */
    private static byte[] qrFrame(android.hardware.Camera camera, String text) {
        // With a 640 by 480 preview, side is 240 and the frame is 640*480*3/2 = 460800 bytes. The
        // 307200-byte Y plane is set to 0xff (white) and the chroma half-plane to 0x80 (no
        // colour). Dark modules are written as 0 into the Y plane, centred at left 200, top 120
        // for a 240-wide code.
        android.hardware.Camera.Size size = camera.getParameters().getPreviewSize();
        int side = Math.min(size.width, size.height) / 2;
        com.google.zxing.common.BitMatrix code;
        try {
            code = new com.google.zxing.qrcode.QRCodeWriter().encode(text, com.google.zxing.BarcodeFormat.QR_CODE, side, side);
        } catch (com.google.zxing.WriterException e) {
            throw new IllegalArgumentException(e);
        }
        byte[] frame = new byte[size.width * size.height * 3 / 2];
        java.util.Arrays.fill(frame, (byte) 0xff);
        java.util.Arrays.fill(frame, size.width * size.height, frame.length, (byte) 0x80);
        int left = (size.width - code.getWidth()) / 2;
        int top = (size.height - code.getHeight()) / 2;
        for (int y = 0; y < code.getHeight(); y++) {
            for (int x = 0; x < code.getWidth(); x++) {
                if (code.get(x, y)) {
                    frame[(top + y) * size.width + left + x] = 0;
                }
            }
        }
        return frame;
    }

    /**
     * A finger put on the view showing this text (or with this id name), near its left edge, drawn
     * to the right edge of the screen and lifted: a slide-to-act button (ui.DragButton), or the one
     * in the list row that shows this text. As a person does, the lists on the screen are first
     * scrolled down, a part at a time, until it shows, and its row is brought into view.
     */
    public Phone slide(String textOrId) {
        View view = find(textOrId);
        // Up to 50 rounds of scrolling every list half its height, stopping early once the view
        // shows or when no list can move further.
        for (int i = 0; view == null && i < 50 && scrollListsOnScreen(); i++) {
            settle();
            view = find(textOrId);
        }
        if (view == null) {
            throw new IllegalArgumentException("nothing called \"" + textOrId + "\" on the screen");
        }
        // the button of the row (a list's item) or screen that shows the text, not of another row
        for (View v = view; v != null && !scrolls(v) && !(view instanceof sjz.cn.bill.dman.ui.DragButton); v = v.getParent() instanceof View ? (View) v.getParent() : null) {
            View button = v instanceof ViewGroup ? firstDragButton((ViewGroup) v) : null;
            if (button != null) {
                view = button;
            }
        }
        // Asks the parents to bring the whole button into view at once, without animation.
        view.requestRectangleOnScreen(new android.graphics.Rect(0, 0, view.getWidth(), view.getHeight()), true);
        settle();
        pace();
        View root = view.getRootView();
        int[] at = new int[2];
        view.getLocationInWindow(at);
        // 2 px inside the button's top-left corner, in window coordinates, because the events go
        // to the root view.
        float x = at[0] + 2, y = at[1] + 2;
        long t = SystemClock.uptimeMillis();
        int[] actions = {android.view.MotionEvent.ACTION_DOWN, android.view.MotionEvent.ACTION_MOVE, android.view.MotionEvent.ACTION_UP};
        // Down at the button, one move to the root's right edge, and up there, 50 ms apart.
        float[] xs = {x, root.getWidth() - 1, root.getWidth() - 1};
        for (int i = 0; i < actions.length; i++) {
            android.view.MotionEvent event = android.view.MotionEvent.obtain(t, t + 50 * i, actions[i], xs[i], y, 0);
            root.dispatchTouchEvent(event);
            event.recycle();
        }
        settle();
        return this;
    }

    /** The first visible slide-to-act button in this group, or null. */
    private static View firstDragButton(ViewGroup group) {
        // Depth-first, skipping invisible children; the first DragButton found wins.
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            if (!visible(child)) {
                continue;
            }
            View found = child instanceof sjz.cn.bill.dman.ui.DragButton ? child
                    : child instanceof ViewGroup ? firstDragButton((ViewGroup) child) : null;
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** Scrolls each list on the screen that can go further down by half its height; false if none could. */
    private boolean scrollListsOnScreen() {
        List<View> lists = new ArrayList<>();
        for (View root : roots()) {
            listsOnScreen(root, lists);
        }
        boolean moved = false;
        for (View list : lists) {
            // Only lists that can still go further down are moved, so the answer turns false once
            // every list is at its end.
            if (list.canScrollVertically(1)) {
                scrollDown(list, list.getHeight() / 2);
                moved = true;
            }
        }
        return moved;
    }

    private static void listsOnScreen(View view, List<View> out) {
        // getGlobalVisibleRect is false for a view that lies wholly off screen.
        if (!visible(view) || !view.getGlobalVisibleRect(new android.graphics.Rect())) {
            return;
        }
        // A scrolling view is collected without looking inside it, so lists nested in another list
        // are not moved on their own; web views are left out.
        if (scrolls(view) && !(view instanceof android.webkit.WebView)) {
            out.add(view);
        } else if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                listsOnScreen(group.getChildAt(i), out);
            }
        }
    }

    /**
     * Pulls the view with this id (or showing this text) down from its top edge by half the screen
     * and lets go, as a finger does: a pull-to-refresh list reloads.
     */
    public Phone pull(String textOrId) {
        View view = find(textOrId);
        if (view == null) {
            throw new IllegalArgumentException("nothing called \"" + textOrId + "\" on the screen");
        }
        pace();
        // Starts 2 px below the view's top at its horizontal middle and moves down half the root's
        // height in ten steps, 20 ms apart, lifting at the full distance on step 11. With a root
        // 1920 high, that is 96 px per step down to 960.
        float x = view.getWidth() / 2f, y = 2, distance = view.getRootView().getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        for (int step = 0; step <= 11; step++) {
            int action = step == 0 ? android.view.MotionEvent.ACTION_DOWN
                    : step == 11 ? android.view.MotionEvent.ACTION_UP : android.view.MotionEvent.ACTION_MOVE;
            android.view.MotionEvent event = android.view.MotionEvent.obtain(t, t + 20 * step, action, x,
                    y + distance * Math.min(step, 10) / 10, 0);
            view.dispatchTouchEvent(event);
            event.recycle();
        }
        settle();
        return this;
    }

    /** The back key, to the dialog on top if one is showing, else to a focusable popup (which it closes), else to the top screen. */
    public Phone back() {
        pace();
        // Order: the top dialog's onBackPressed; else a showing, focusable popup is dismissed;
        // else down and up key events go to the top activity.
        Dialog dialog = topDialog();
        PopupWindow popup = shadowOf(app).getLatestPopupWindow();
        if (dialog != null) {
            dialog.onBackPressed();
        } else if (popup != null && popup.isShowing() && popup.isFocusable()) {
            popup.dismiss();
        } else if (top() != null) {
            top().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
            top().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        }
        settle();
        return this;
    }

    /** Whether a view showing exactly this text (or with this id name) is visible now. */
    public boolean shows(String textOrId) {
        return find(textOrId) != null;
    }

    private View find(String textOrId) {
        List<View> roots = roots();
        // Three passes over all roots, top-most first: id names everywhere, then whole texts, then
        // texts containing the key. An exact text on the screen therefore beats a partial match in
        // a dialog.
        for (int pass = 0; pass < 3; pass++) {
            for (int r = roots.size() - 1; r >= 0; r--) {
                View found = find(roots.get(r), textOrId, pass);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** pass 0: id name, 1: whole text, 2: text containing it. */
    private View find(View view, String key, int pass) {
        if (!visible(view)) {
            return null;
        }
        if (pass == 0 && key.equals(idName(view))) {
            return view;
        }
        // EditTexts are left out of text matches, so typed contents never match.
        if (view instanceof TextView && !(view instanceof EditText)) {
            String text = String.valueOf(((TextView) view).getText()).trim();
            // Texts are trimmed before comparing; in pass 2, empty texts are skipped.
            if ((pass == 1 && text.equals(key)) || (pass == 2 && !text.isEmpty() && text.contains(key))) {
                return view;
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = find(group.getChildAt(i), key, pass);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    // ------------------------------------------------------------------------------------ the screen

    /** The visible texts of the top screen, its dialogs and popups, and the toasts and notes since the last call. */
    public String screen() {
        StringBuilder out = new StringBuilder();
        Activity activity = top();
        out.append("── ").append(activity == null ? "(no screen: the app is closed)" : activity.getClass().getSimpleName()).append(" ──\n");
        if (activity != null) {
            texts(activity.getWindow().getDecorView(), out);
        }
        List<Dialog> shown = new ArrayList<>();
        // A dialog that is no longer showing or has no window is left out.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            // a dialog shown again (a screen keeps one and shows it each time) is listed once
            if (dialog.isShowing() && dialog.getWindow() != null && !shown.contains(dialog)) {
                shown.add(dialog);
                out.append("── dialog ──\n");
                texts(dialog.getWindow().getDecorView(), out);
            }
        }
        PopupWindow popup = shadowOf(app).getLatestPopupWindow();
        if (popup != null && popup.isShowing() && popup.getContentView() != null) {
            out.append("── popup ──\n");
            texts(popup.getContentView(), out);
        }
        List<Toast> toasts = shadowOf(app).getShownToasts();
        // Only toasts shown since the last call are printed.
        for (int i = toastsSeen; i < toasts.size(); i++) {
            // The toast's text is read from its shadow by reflection.
            Object text = ReflectionHelpers.getField(Shadow.extract(toasts.get(i)), "text");
            out.append("toast: ").append(text).append('\n');
        }
        toastsSeen = toasts.size();
        // Notes are printed once and then cleared.
        out.append(notes);
        notes.setLength(0);
        return out.toString();
    }

    private void texts(View view, StringBuilder out) {
        if (!visible(view)) {
            return;
        }
        String id = idName(view);
        if (view instanceof EditText) {
            EditText edit = (EditText) view;
            // a field without an id of its own is typed into through its parent's id
            for (View v = view; id == null && v.getParent() instanceof View; id = idName(v)) {
                v = (View) v.getParent();
            }
            out.append("  {").append(id).append("} ")
                    .append(edit.length() > 0 ? edit.getText() : "(" + (edit.getHint() == null ? "" : edit.getHint()) + ")").append('\n');
        } else if (view instanceof TextView) {
            String text = String.valueOf(((TextView) view).getText()).trim();
            if (!text.isEmpty()) {
                // A Button, or any text with a click listener, prints as [text]; a CompoundButton
                // also shows [x] or [ ] for checked or not.
                boolean button = view instanceof Button || view.hasOnClickListeners();
                String check = view instanceof CompoundButton ? (((CompoundButton) view).isChecked() ? "[x] " : "[ ] ") : "";
                out.append("  ").append(check).append(button ? "[" + text + "]" : text)
                        .append(view.isEnabled() ? "" : " (not enabled)").append('\n');
            } else if (view instanceof CompoundButton && id != null) {
                // a switch without a text of its own shows whether it is on
                out.append("  ").append(((CompoundButton) view).isChecked() ? "[x] (" : "[ ] (").append(id).append(")\n");
            } else if (view.hasOnClickListeners() && id != null) {
                // A clickable text view without text shows its id and its hint, if any.
                CharSequence hint = ((TextView) view).getHint();
                out.append("  (").append(id).append(")").append(hint == null ? "" : " " + hint).append('\n');
            }
        } else if (view instanceof android.webkit.WebView && ((android.webkit.WebView) view).getUrl() != null) {
            // a web page is not drawn here: the address of the one that is open shows instead
            out.append("  (web page ").append(((android.webkit.WebView) view).getUrl()).append(")\n");
        } else if (view.hasOnClickListeners() && id != null && !hasText(view)) {
            out.append("  (").append(id).append(")\n");
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                texts(group.getChildAt(i), out);
            }
        }
    }

    private static boolean hasText(View view) {
        // True when any TextView at or below the view holds at least one character.
        if (view instanceof TextView) {
            return ((TextView) view).length() > 0;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                if (hasText(group.getChildAt(i))) {
                    return true;
                }
            }
        }
        return false;
    }

    /** Shown on the screen: visible up to the window, and not in a closed drawer. */
    private static boolean visible(View view) {
        // Only the view's own visibility and the closed-drawer case are checked; ancestors are
        // covered because the recursive callers stop at an invisible parent.
        if (view.getVisibility() != View.VISIBLE) {
            return false;
        }
        ViewParent parent = view.getParent();
        if (parent instanceof DrawerLayout) {
            DrawerLayout drawer = (DrawerLayout) parent;
            ViewGroup.LayoutParams lp = view.getLayoutParams();
            // A child of DrawerLayout with a non-zero gravity is a drawer, and it is hidden unless
            // the drawer is open.
            if (lp instanceof DrawerLayout.LayoutParams && ((DrawerLayout.LayoutParams) lp).gravity != 0
                    && !drawer.isDrawerOpen(view)) {
                return false;
            }
        }
        return true;
    }

    private List<View> roots() {
        List<View> roots = new ArrayList<>();
        // Order: screen, popup, dialog. Callers walk the list from the end, so the dialog is
        // searched first.
        if (top() != null) {
            roots.add(top().getWindow().getDecorView());
        }
        PopupWindow popup = shadowOf(app).getLatestPopupWindow();
        if (popup != null && popup.isShowing() && popup.getContentView() != null) {
            roots.add(popup.getContentView());
        }
        Dialog dialog = topDialog();
        if (dialog != null) {
            roots.add(dialog.getWindow().getDecorView());
        }
        return roots;
    }

    private static Dialog topDialog() {
        List<Dialog> dialogs = ShadowDialog.getShownDialogs();
        // The most recently shown dialog that is still showing and has a window.
        for (int i = dialogs.size() - 1; i >= 0; i--) {
            if (dialogs.get(i).isShowing() && dialogs.get(i).getWindow() != null) {
                return dialogs.get(i);
            }
        }
        return null;
    }

    private String idName(View view) {
        int id = view.getId();
        // Ids whose top byte is 0 are not resource ids (View.generateViewId makes such values), so
        // they have no name. A missing resource gives null instead of throwing.
        if (id == View.NO_ID || (id >>> 24) == 0) {
            return null;
        }
        try {
            return view.getResources().getResourceEntryName(id);
        } catch (RuntimeException e) {
            return null;
        }
    }

    private int id(String name) {
        // getIdentifier gives 0 for a name the app does not define.
        return app.getResources().getIdentifier(name, "id", app.getPackageName());
    }
}
