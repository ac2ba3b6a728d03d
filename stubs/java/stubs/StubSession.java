/*
 * Stand-in for sign-in: writes the session that signing in leaves (stubs/session.properties)
 * into SessionPrefs' preferences. Used by the start and by the tests.
 */
package stubs;

import android.content.Context;
import android.content.SharedPreferences;

import evtaro.ureanyf.uture.util.SessionPrefs;

import java.io.FileReader;
import java.io.IOException;
import java.io.Reader;
import java.util.Properties;

public final class StubSession {

    private StubSession() {
    }

    public static void write(Context context) throws IOException {
        Properties session = new Properties();
        try (Reader in = new FileReader("stubs/session.properties")) {
            session.load(in);
        }
        SharedPreferences.Editor editor = context.getSharedPreferences(SessionPrefs.PREFS_NAME, Context.MODE_PRIVATE).edit();
        for (String key : session.stringPropertyNames()) {
            editor.putString(key, session.getProperty(key));
        }
        editor.commit();
    }
}
