/*
 * Prints a text outline of MainActivity's screen once the notification list or a toast appears,
 * followed by any toast and any open dialog. The outline walks the view tree depth first and
 * prints only what is shown: lists as their rows, non-empty text, and pictures.
 */
package evtaro.ureanyf.uture;

import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The start, not a test: starts the API server stand-in, signs in with the stub session, launches
 * MainActivity under Robolectric and prints what the screen shows. Run: mvn -q test -Dtest=StartApp
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        TestSupport.signedIn();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        final AdapterView<?> list = activity.findViewById(R.id.listnotification);
        // Either outcome ends the wait: an adapter when notifications arrive, or a toast when none
        // do or the network is down.
        TestSupport.waitUntil(() -> list.getAdapter() != null || ShadowToast.getTextOfLatestToast() != null);
        System.out.println("== " + activity.getTitle() + " (MainActivity) ==");
        print(activity.getWindow().getDecorView(), "");
        if (ShadowToast.getTextOfLatestToast() != null) {
            System.out.println("toast: " + ShadowToast.getTextOfLatestToast());
        }
        // The latest dialog may already be dismissed, so isShowing decides whether it is printed.
        Dialog dialog = ShadowAlertDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            System.out.println("dialog: " + shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
        }
    }

    private static void print(View view, String indent) {
        // A hidden view ends the walk for its whole subtree.
        if (!view.isShown()) {
            return;
        }
        // AdapterView is tested first because it is also a ViewGroup; instead of walking its child
        // views, the walk prints its adapter's rows.
        if (view instanceof AdapterView) {
            Adapter adapter = ((AdapterView<?>) view).getAdapter();
            System.out.println(indent + "list of " + (adapter == null ? 0 : adapter.getCount()) + " rows:");
            for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
                // Each row is built fresh, with a null convertView, and flattened by texts().
                System.out.println(indent + "  - " + texts(adapter.getView(i, null, (ViewGroup) view)));
            }
        } else if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(indent + view.getClass().getSimpleName() + ": " + ((TextView) view).getText());
        } else if (view instanceof ImageView && ((ImageView) view).getDrawable() != null) {
            System.out.println(indent + "picture");
        } else if (view instanceof ViewGroup) {
            // Children keep the parent's indent, so the outline stays flat except for list rows.
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i), indent);
            }
        }
    }

    /**
     * Returns a TextView's text, or joins the texts of its descendants depth first with " | ", so
     * a row holding a notification and a date gives "notification | date".
     */
    private static String texts(View view) {
        if (view instanceof TextView) {
            return ((TextView) view).getText().toString();
        }
        StringBuilder texts = new StringBuilder();
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            texts.append(texts.length() > 0 ? " | " : "").append(texts(((ViewGroup) view).getChildAt(i)));
        }
        return texts.toString();
    }
}
