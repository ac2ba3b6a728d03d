/*
 * Reads the signed-in user's session values from the private "session" preferences file. When a
 * key is missing it returns "" for the ids and the salt, and "0" for flags, seconds and balances.
 * Values are stored as strings, so callers parse the numeric ones. It also names the request
 * fields that carry the user id and the hashes, and hash() builds those hashes.
 */
package evtaro.ureanyf.uture.util;

import android.content.Context;
import android.content.SharedPreferences;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/** The signed-in session, kept in SharedPreferences under the keys below. */
public class SessionPrefs {
    public static final String PREFS_NAME = "session";

    private final SharedPreferences prefs;

    public SessionPrefs(Context context) {
        prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    public String getUserId() {
        return prefs.getString("user_id", "");
    }

    public String getSalt() {
        return prefs.getString("salt", "");
    }

    public String getBannerId() {
        return prefs.getString("banner_id", "");
    }

    public String getTopBannerFlag() {
        return prefs.getString("top_banner_flag", "0");
    }

    public String getBottomBannerFlag() {
        return prefs.getString("bottom_banner_flag", "0");
    }

    public String getContinueFlag() {
        return prefs.getString("continue_flag", "0");
    }

    public String getViewSeconds() {
        return prefs.getString("view_seconds", "0");
    }

    public String getClickSeconds() {
        return prefs.getString("click_seconds", "0");
    }

    public String getBalance() {
        return prefs.getString("balance", "0");
    }

    public String getViewBalance() {
        return prefs.getString("view_balance", "0");
    }

    public String getClickBalance() {
        return prefs.getString("click_balance", "0");
    }

    public String getInstallBalance() {
        return prefs.getString("install_balance", "0");
    }

    public void setTotalCount(String totalCount) {
        // apply() writes to disk in the background, but a read right after through the same
        // SharedPreferences already sees the new value.
        prefs.edit().putString("total_cnt", totalCount).apply();
    }

    public void setClickTask(boolean clickTask) {
        prefs.edit().putBoolean("click_task", clickTask).apply();
    }

    /** Request parameter names. */
    public String getUserIdKey() {
        return "user_id";
    }

    public String getHashKey() {
        return "hash";
    }

    public String getTaskHashKey() {
        return "task_hash";
    }

    /** The SHA-256 digest of value, as lower-case hex. */
    public String hash(String value) {
        try {
            // The UTF-8 bytes are hashed, so the same text always gives the same 32-byte digest.
            byte[] digest = MessageDigest.getInstance("SHA-256").digest(value.getBytes(StandardCharsets.UTF_8));
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) {
                // %02x prints each byte as two lower-case digits and treats it as unsigned: byte
                // -1 gives "ff" and byte 10 gives "0a", so the result is always 64 characters.
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            // Every Java platform must provide SHA-256, so this is not expected; it is rethrown as
            // an unchecked exception.
            throw new IllegalStateException(e);
        }
    }
}
