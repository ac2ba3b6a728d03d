/*
 * Checks the apps screen under Robolectric against the API server started for the tests. The apps
 * button opens appAct, the grid fills with three logos from "/apps", the request's hash is built
 * from the stored app key, and a tap opens the app's link or toasts. Further tests check that the
 * app key is made once and read back, and that appAct toasts when offline.
 */
package evtaro.ureanyf.uture;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.ConnectivityManager;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import evtaro.ureanyf.uture.util.ApiConfig;
import evtaro.ureanyf.uture.util.DbHelper;
import evtaro.ureanyf.uture.util.SessionPrefs;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.Map;

import stubs.ApiServer;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class AppsTest {
    private Application app;

    @Before
    public void setUp() throws Exception {
        // Each test starts from the signed-in application that TestSupport prepares.
        app = TestSupport.signedIn();
    }

    @Test
    public void appsButtonOpensTheGridOfLogosAndATapOpensThatAppsLink() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.btn_apps).performClick();
        // Robolectric records the started intent instead of launching it, so the test then builds
        // appAct from that same intent.
        Intent started = shadowOf(main).getNextStartedActivity();
        assertEquals(appAct.class.getName(), started.getComponent().getClassName());

        appAct apps = Robolectric.buildActivity(appAct.class, started).setup().get();
        final RecyclerView grid = apps.findViewById(R.id.recyclemore);
        // Logos arrive over the network through Picasso, so the wait lasts until three cells exist
        // and each has a drawable.
        TestSupport.waitUntil(() -> {
            ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS); // lets layout frames run
            if (grid.getChildCount() < 3) {
                return false;
            }
            for (int i = 0; i < 3; i++) {
                if (((ImageView) grid.getChildAt(i)).getDrawable() == null) {
                    return false;
                }
            }
            return true;
        });
        assertEquals(3, grid.getAdapter().getItemCount());

        List<Map<String, String>> requests = ApiServer.shared().received("/apps");
        String appKey = DbHelper.getAppKey();
        assertNotNull(appKey);
        // The expected value is the SHA-256 of the app key followed by "apps-salt", checked
        // against the latest "/apps" request.
        assertEquals(new SessionPrefs(app).hash(appKey + ApiConfig.appsSalt), requests.get(requests.size() - 1).get("hash"));

        // Tapping the middle cell, position 1, should start a view intent for that app's link.
        tap(grid, grid.getChildAt(1));
        Intent view = shadowOf(apps).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("https://apps.example.org/weather", view.getDataString());

        // with no app on the device to open the link, the tap toasts
        shadowOf(app).checkActivities(true);
        // With checkActivities(true), startActivity throws when no activity resolves the intent.
        tap(grid, grid.getChildAt(1));
        assertEquals("no app found to open this link", ShadowToast.getTextOfLatestToast());
    }

    private static void tap(RecyclerView grid, View item) {
        // The touch lands on the item's centre, in the grid's coordinates; a DOWN followed by an
        // UP 50 ms later reads as a single tap to a GestureDetector.
        float x = item.getLeft() + item.getWidth() / 2f;
        float y = item.getTop() + item.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        grid.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        grid.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
    }

    @Test
    public void appKeyIsMadeOnceStoredAndReadBack() {
        // The key is a static field, so an earlier test in the same process may have left a value;
        // the check only needs the new key to differ from it.
        String before = DbHelper.getAppKey();
        DbHelper first = new DbHelper(app);
        first.init();
        first.load();
        String key = DbHelper.getAppKey();
        assertNotNull(key);
        assertNotEquals(before, key);

        // A second helper on the same file runs no onCreate, so no new key is made and the same
        // value comes back.
        DbHelper next = new DbHelper(app);
        next.init();
        next.load();
        assertEquals(key, DbHelper.getAppKey());
        // Opening the file directly confirms that exactly one row holds that key.
        SQLiteDatabase db = SQLiteDatabase.openDatabase(app.getDatabasePath("app.db").getPath(), null, SQLiteDatabase.OPEN_READONLY);
        Cursor keys = db.rawQuery("SELECT key FROM app_key", null);
        assertEquals(1, keys.getCount());
        keys.moveToFirst();
        assertEquals(key, keys.getString(0));
        keys.close();
        db.close();
    }

    @Test
    public void offlineToasts() {
        // With no active network, appAct is expected to toast during setup.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        Robolectric.buildActivity(appAct.class).setup();
        assertEquals("network not available", ShadowToast.getTextOfLatestToast());
    }
}
