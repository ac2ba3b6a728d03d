/*
 * Robolectric tests of the task screen earnmoneyAct for its view, click and install tasks, each
 * opened through MainActivity's buttons. Each test signs in, then drives the main looper's clock
 * and taps the ads. It then checks what the screen posted to the shared ApiServer's /task
 * endpoint, along with toasts, dialogs and session prefs. The server is shared across the JVM and
 * keeps every request, so assertions compare against a count taken before the action (tasksSoFar)
 * or read the newest request (lastTask), never absolute totals.
 */
package evtaro.ureanyf.uture;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.ImageView;

import evtaro.ureanyf.uture.modelCls.AlertModel;
import evtaro.ureanyf.uture.util.PackageInstallReceiver;
import evtaro.ureanyf.uture.util.SessionPrefs;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.RandomAccessFile;
import java.time.Duration;
import java.util.List;
import java.util.Map;

import stubs.ApiServer;

@RunWith(RobolectricTestRunner.class)
public class TasksTest {
    private Application app;

    @Before
    public void setUp() throws Exception {
        // Runs before every test, because Robolectric gives each test a fresh application whose
        // preferences must be written again.
        app = TestSupport.signedIn();
    }

    /** Opens earnmoneyAct as MainActivity's button does, checking the task's icon. */
    private ActivityController<earnmoneyAct> open(int buttonId, int iconId) {
        // The click's intent is not started here; it is read from MainActivity's shadow and fed to
        // a second controller, so earnmoneyAct gets exactly the extras the button set.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(buttonId).performClick();
        ActivityController<earnmoneyAct> screen = Robolectric.buildActivity(earnmoneyAct.class,
                shadowOf(main).getNextStartedActivity()).setup();
        ImageView icon = screen.get().findViewById(R.id.img_task);
        // The icon's drawable resource id shows which task the intent chose, so a wrong button
        // fails here before any task assertion.
        assertEquals(iconId, shadowOf(icon.getDrawable()).getCreatedFromResId());
        return screen;
    }

    private static int tasksSoFar() throws Exception {
        // received() returns a copy, so this is a snapshot count of /task posts from every test
        // run so far in this JVM.
        return ApiServer.shared().received("/task").size();
    }

    private static Map<String, String> lastTask() throws Exception {
        List<Map<String, String>> tasks = ApiServer.shared().received("/task");
        // Throws IndexOutOfBoundsException if nothing has been posted to /task yet.
        return tasks.get(tasks.size() - 1);
    }

    private static void idleFor(int seconds) {
        // Advances the paused main looper's clock and runs every posted task due in that time,
        // including the stubbed AdView's onAdLoaded.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    private void tapAd(earnmoneyAct screen, int layoutId) {
        ((ViewGroup) screen.findViewById(layoutId)).getChildAt(0).performClick();
    }

    @Test
    public void viewTaskReportsAfterTheCountdownOnceTheAdLoadsAndFinishes() throws Exception {
        final earnmoneyAct screen = open(R.id.btn_view, R.drawable.view_icn).get();
        int before = tasksSoFar();
        // After 4 s, plus a pause for any request on another thread, nothing is posted yet because
        // the countdown has not run out.
        idleFor(4);
        Thread.sleep(300);
        assertEquals(before, tasksSoFar());

        // One more second makes 5 s, after which the report must arrive and the screen must
        // finish.
        idleFor(1);
        TestSupport.waitUntil(screen::isFinishing);
        Map<String, String> task = lastTask();
        assertEquals("0", task.get("task_type"));
        assertEquals("1", task.get("task_count"));
        assertEquals("1001", task.get("user_id"));
        assertEquals("50", task.get("balance"));
        SessionPrefs prefs = new SessionPrefs(app);
        // The hash sent must be SessionPrefs.hash of device key, user id, AlertModel key and salt,
        // joined in that order.
        assertEquals(prefs.hash(PackageInstallReceiver.getDeviceKey(app) + "1001" + AlertModel.getKey() + "s3cr3t-salt"),
                task.get("task_hash"));
        // The saved total_cnt must equal the server's own count of this user's reports, the value
        // the server returns in its answer.
        int count = 0;
        for (Map<String, String> t : ApiServer.shared().received("/task")) {
            count += "1001".equals(t.get("user_id")) ? 1 : 0;
        }
        assertEquals("" + count, app.getSharedPreferences("session", Context.MODE_PRIVATE).getString("total_cnt", null));
    }

    @Test
    public void viewTaskToastsSuccessWhenContinuingAndTheServersMsgWhenRefused() throws Exception {
        // With continue_flag "1", the screen must toast "success" and stay open instead of
        // finishing.
        app.getSharedPreferences("session", Context.MODE_PRIVATE).edit().putString("continue_flag", "1").commit();
        earnmoneyAct screen = open(R.id.btn_view, R.drawable.view_icn).get();
        idleFor(5);
        TestSupport.waitUntil(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("success", ShadowToast.getTextOfLatestToast());
        assertTrue(!screen.isFinishing());

        // An empty user_id makes the server answer Success False with Msg "No user id", which the
        // screen must toast.
        app.getSharedPreferences("session", Context.MODE_PRIVATE).edit().putString("user_id", "").commit();
        open(R.id.btn_view, R.drawable.view_icn);
        idleFor(5);
        TestSupport.waitUntil(() -> ShadowToast.showedToast("No user id"));
    }

    @Test
    public void clickTaskCountsDownOnceFromTheAdTapThenShowsTheResult() throws Exception {
        earnmoneyAct screen = open(R.id.btn_click, R.drawable.click_icn).get();
        int before = tasksSoFar();
        // With no ad tap, 5 s pass with nothing posted, because the click task's countdown starts
        // only from the tap.
        idleFor(5);
        assertEquals(before, tasksSoFar());

        // Two taps on two ad layouts still yield one report (before + 1 below), so the countdown
        // runs only once.
        tapAd(screen, R.id.linearlayout);
        tapAd(screen, R.id.toplinearlayout);
        idleFor(3);
        assertEquals("DONE...!", ShadowToast.getTextOfLatestToast());
        TestSupport.waitUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Task Result", shadowOf(dialog).getTitle().toString());
        assertEquals("Press on OK button to win Prize.", shadowOf(dialog).getMessage().toString());
        assertEquals(before + 1, tasksSoFar());
        assertEquals("2", lastTask().get("task_type"));

        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(screen.isFinishing());
    }

    @Test
    public void installTaskReportsTheInstalledPackageAndItsSizeOnce() throws Exception {
        // A 3 MiB file becomes the package's publicSourceDir, so app_size is expected as "3", the
        // size in whole megabytes.
        File apk = File.createTempFile("notes", ".apk");
        try (RandomAccessFile file = new RandomAccessFile(apk, "rw")) {
            file.setLength(3 * 1024 * 1024);
        }
        PackageInfo notes = new PackageInfo();
        notes.packageName = "org.example.notes";
        notes.applicationInfo = new android.content.pm.ApplicationInfo();
        notes.applicationInfo.packageName = notes.packageName;
        notes.applicationInfo.publicSourceDir = apk.getPath();
        // Registering the package with the shadow PackageManager lets the app look it up when the
        // broadcast names it.
        shadowOf(app.getPackageManager()).installPackage(notes);

        earnmoneyAct screen = open(R.id.btn_install, R.drawable.install_icn).get();
        int before = tasksSoFar();
        tapAd(screen, R.id.toplinearlayout);
        app.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:org.example.notes")));
        TestSupport.waitUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null);

        Map<String, String> task = lastTask();
        assertEquals("1", task.get("task_type"));
        assertEquals("1", task.get("task_count"));
        assertEquals("org.example.notes", task.get("package_name"));
        assertEquals("3", task.get("app_size"));
        String msg = shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
        assertTrue(msg, msg.startsWith("Task recorded"));

        // A second install after the first report adds nothing, so the install task reports only
        // once per screen.
        app.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:org.example.chess")));
        shadowOf(Looper.getMainLooper()).idle();
        Thread.sleep(300);
        assertEquals(before + 1, tasksSoFar());
    }

    @Test
    public void anUnreadableApkCountsAsTenMbAndLeavingTheScreenStopsTheTasks() throws Exception {
        earnmoneyAct install = open(R.id.btn_install, R.drawable.install_icn).get();
        tapAd(install, R.id.linearlayout);
        // org.example.unknown is not registered, so its APK can't be read and "10" is reported
        // instead.
        app.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:org.example.unknown")));
        TestSupport.waitUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        assertEquals("10", lastTask().get("app_size"));

        // A view screen stopped before its 5 s countdown and an install screen destroyed after its
        // ad tap must both post nothing, even after 10 s and an install broadcast.
        int before = tasksSoFar();
        ActivityController<earnmoneyAct> view = open(R.id.btn_view, R.drawable.view_icn);
        shadowOf(Looper.getMainLooper()).idle();
        view.pause().stop();
        ActivityController<earnmoneyAct> leftInstall = open(R.id.btn_install, R.drawable.install_icn);
        tapAd(leftInstall.get(), R.id.linearlayout);
        leftInstall.pause().stop().destroy();
        app.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:org.example.chess")));
        idleFor(10);
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(before, tasksSoFar());
    }
}
