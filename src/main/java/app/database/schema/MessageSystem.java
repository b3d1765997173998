/*
 * Fetches server settings on a new background thread and turns their messageSystem block into a
 * notification. A message is posted only when three conditions hold: the response status is 0, the
 * enable_message_system preference is on (default true), and the block's version is above the
 * stored last_message_version. The new version is stored before anything is shown, so each version
 * is handled once. The notification opens MainMenu, and popup messages add an action plus extras
 * carrying the title, text and link.
 */
package app.database.schema;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.elritec.wheresmyandroid.menus.MainMenu;

import org.json.JSONObject;

public abstract class MessageSystem {
    public static void fetchMessages(final Context context) {
        // Runs off the calling thread, so handleResponse reads preferences and posts the
        // notification from this worker thread.
        new Thread(new Runnable() {
            @Override // java.lang.Runnable
            public void run() {
                JSONObject settings = AppUtils.requestSettings(context, true);
                MessageSystem.handleResponse(context, settings);
            }
        }).start();
    }

    private static void handleResponse(Context context, JSONObject jsonResponse) {
        Logger2.log(context, 1, "MessageSystem", "--handleResponse--");
        Logger2.log(context, 2, "MessageSystem", jsonResponse.toString());
        SharedPreferences preferences = AppUtils.getPreferences(context);
        if (jsonResponse.optInt("status", -1) == 0 && preferences.getBoolean("enable_message_system", true)) {
            JSONObject messageSystem = jsonResponse.optJSONObject("messageSystem");
            // A missing block becomes an empty object whose version reads as 0, so it never beats
            // the stored version.
            if (messageSystem == null) {
                messageSystem = new JSONObject();
            }
            int lastVersion = preferences.getInt("last_message_version", 0);
            int version = messageSystem.optInt("version");
            // Example: with 0 stored and version 3 from the server, 3 is stored but nothing shows.
            // A later 4 is above 3 and shows, so a first run only records the current version.
            if (version > lastVersion) {
                preferences.edit().putInt("last_message_version", version).apply();
                // Only show when a message version was seen before
                if (lastVersion > 0) {
                    showMessagePopup(context, messageSystem.optBoolean("popup"), messageSystem.optString("subject"), messageSystem.optString("message"), messageSystem.optString("url"));
                }
            }
        }
    }

    private static void showMessagePopup(Context context, boolean isPopup, String title, String content, String link) {
        String message;
        String url;
        Intent intent = new Intent(context, (Class<?>) MainMenu.class);
        // Text from the first http onward becomes the link and replaces the link field. For
        // content Read more httpX, the message is Read more (keeping its trailing space) and the
        // link is httpX.
        if (content.contains("http")) {
            String strSubstring = content.substring(0, content.indexOf("http"));
            url = content.substring(content.indexOf("http"));
            message = strSubstring;
        } else {
            message = content;
            url = link;
        }
        if (isPopup) {
            intent.setAction("com.alienmantech.main.ACTION_POPUP");
            if (title != null && !title.isEmpty()) {
                intent.putExtra("com.alienmantech.main.POPUP_TITLE", title);
            }
            intent.putExtra("com.alienmantech.main.BUNDLE_POPUP_CONTENT", message);
            if (url != null && !url.isEmpty()) {
                intent.putExtra("com.alienmantech.main.BUNDLE_POPUP_URL", url);
            }
        }
        // Without a title, the notification falls back to the string resource
        // ResourceIds.defaultTitle, and the popup title extra is left out.
        String string = (title == null || title.isEmpty()) ? context.getString(ResourceIds.defaultTitle) : title;
        AppUtils.postNotification(context, 152, string, message, true, intent);
    }
}
