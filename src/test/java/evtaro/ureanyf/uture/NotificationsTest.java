/*
 * Checks MainActivity's notification list under Robolectric. For the signed-in user it shows the
 * two notifications from "/notification" with a banner above and below, sends the user id and its
 * hash, and lists each notification once when a fragment's view is rebuilt. Other tests cover a
 * user with no notifications and no banner id, and being offline.
 */
package evtaro.ureanyf.uture;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.google.android.gms.ads.AdView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.Map;

import stubs.ApiServer;

@RunWith(RobolectricTestRunner.class)
public class NotificationsTest {
    private Application app;

    @Before
    public void setUp() throws Exception {
        app = TestSupport.signedIn();
    }

    @Test
    public void mainActivityListsTheUsersNotificationsUnderBanners() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        final ListView list = activity.findViewById(R.id.listnotification);
        // The list fills only after the network reply, so the test waits for the adapter.
        TestSupport.waitUntil(() -> list.getAdapter() != null);

        ListAdapter adapter = list.getAdapter();
        assertEquals(2, adapter.getCount());
        // A null convertView makes the adapter inflate a fresh row for position 1, the second
        // notification.
        View row = adapter.getView(1, null, list);
        assertEquals("New apps were added to the list.", ((TextView) row.findViewById(R.id.txt_notification)).getText().toString());
        assertEquals("2026-12-10 18:05", ((TextView) row.findViewById(R.id.txt_date)).getText().toString());
        // The picture is hidden once notifications are shown; the empty case expects it visible.
        assertEquals(View.GONE, activity.findViewById(R.id.img_ntfctn).getVisibility());

        List<Map<String, String>> requests = ApiServer.shared().received("/notification");
        // Only the latest request is checked, because the shared server records requests from
        // every test.
        Map<String, String> request = requests.get(requests.size() - 1);
        assertEquals("1001", request.get("user_id"));
        // SHA-256 of "1001" + "s3cr3t-salt"
        assertEquals("b3b0c91156b1a44df0362596a719bedb9b181ec58ad7dd00586d1cdb02e36d68", request.get("hash"));

        for (int id : new int[]{R.id.toprelative, R.id.bottomrelative}) {
            ViewGroup banner = activity.findViewById(id);
            // Each banner holder has exactly one child, an AdView carrying the session's banner
            // id.
            assertEquals(1, banner.getChildCount());
            assertEquals("ca-app-pub-0000000000000000/0000000000", ((AdView) banner.getChildAt(0)).getAdUnitId());
        }

        // a fragment whose view is made again, as on return from the back stack, lists each notification once
        final NotificationFragment fragment = new NotificationFragment();
        FragmentManager fragments = activity.getSupportFragmentManager();
        // commitNow runs the transaction at once, so the fragment's view exists before the wait.
        fragments.beginTransaction().add(android.R.id.content, fragment).commitNow();
        TestSupport.waitUntil(() -> ((ListView) fragment.getView().findViewById(R.id.listnotification)).getAdapter() != null);
        fragments.beginTransaction().detach(fragment).commitNow();
        // Detach and attach destroy and rebuild the fragment's view but keep the fragment, so
        // anything held in its fields carries over into the new view.
        fragments.beginTransaction().attach(fragment).commitNow();
        final ListView again = fragment.getView().findViewById(R.id.listnotification);
        TestSupport.waitUntil(() -> again.getAdapter() != null);
        // The count is two and not four: rebuilding the view must not append the same
        // notifications again.
        assertEquals(2, again.getAdapter().getCount());
    }

    @Test
    public void noNotificationsToastsAndKeepsThePictureAndNoBannerIdAddsNoAds() throws Exception {
        // commit() writes synchronously, so the activity reads user "2002" and an empty banner id.
        app.getSharedPreferences("session", Context.MODE_PRIVATE).edit()
                .putString("user_id", "2002").putString("banner_id", "").commit();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // This user gets no notifications, so the wait ends on the toast.
        TestSupport.waitUntil(() -> ShadowToast.getTextOfLatestToast() != null);

        assertEquals("No Any Notification Found...!!", ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.img_ntfctn).getVisibility());
        // An empty banner id leaves both banner holders with no children.
        assertEquals(0, ((ViewGroup) activity.findViewById(R.id.toprelative)).getChildCount());
        assertEquals(0, ((ViewGroup) activity.findViewById(R.id.bottomrelative)).getChildCount());
    }

    @Test
    public void offlineToastsAndRequestsNothing() throws Exception {
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        // The count taken before the activity starts is what proves that no request was added.
        int requests = ApiServer.shared().received("/notification").size();

        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The sleep gives any request time to reach the server before the count is compared.
        Thread.sleep(300);

        assertEquals("network is not available...!", ShadowToast.getTextOfLatestToast());
        assertEquals(requests, ApiServer.shared().received("/notification").size());
        assertNull(((ListView) activity.findViewById(R.id.listnotification)).getAdapter());
    }
}
