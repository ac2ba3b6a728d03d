/*
 * signedIn() starts the shared server before writing the session, so the api.base property is set
 * before any activity is built.
 */
package evtaro.ureanyf.uture;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.Callable;

import stubs.ApiServer;
import stubs.StubSession;

/** Starts the API server stand-in and signs in with the stub session; waits on the main looper. */
final class TestSupport {

    private TestSupport() {
    }

    static Application signedIn() throws Exception {
        // Called only for its side effect: the first call starts the server, and later calls
        // return the same instance.
        ApiServer.shared();
        Application app = RuntimeEnvironment.getApplication();
        StubSession.write(app);
        return app;
    }

    /** Runs the main looper until condition holds, for at most 10 s. */
    static void waitUntil(Callable<Boolean> condition) throws Exception {
        long deadline = System.currentTimeMillis() + 10_000;
        while (!condition.call()) {
            // The deadline is checked before each idle, so a condition that never holds fails with
            // "timed out" after about 10 s instead of hanging.
            assertTrue("timed out", System.currentTimeMillis() < deadline);
            shadowOf(Looper.getMainLooper()).idle();
            // Sleeping between idles gives work on other threads, such as the HTTP server's
            // replies, time to progress.
            Thread.sleep(20);
        }
    }
}
