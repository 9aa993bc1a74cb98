/*
 * Reads and writes the server address in the private "setting" preferences file.
 */
package material.com.base.utils;

import android.content.Context;
import android.content.SharedPreferences;

import material.com.top.R;

/**
 * The settings kept in SharedPreferences: the server address, by default the server_url string.
 */
public class ShareDataUtil {

    private static final String SERVER = "server";

    private static SharedPreferences preferences(Context context) {
        return context.getSharedPreferences("setting", Context.MODE_PRIVATE);
    }

    public static String getServer(Context context) {
        return preferences(context).getString(SERVER, context.getString(R.string.server_url));
    }

    public static void setServer(Context context, String server) {
        // apply saves in the background, yet getServer sees the new value at once through the
        // in-memory preferences.
        preferences(context).edit().putString(SERVER, server).apply();
    }
}
