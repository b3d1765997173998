package app.database.schema;

import android.Manifest;
import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.text.InputType;
import android.util.Patterns;
import android.widget.EditText;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.fragment.app.DialogFragment;

import app.account.CommanderUtil;
import broadcast.BroadcastHelper;

import com.elritec.wheresmyandroid.CopyOfSendMessageService;
import com.elritec.wheresmyandroid.GF;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Random;

/** The app's general helper: settings, messages, notifications and the address dialogs. */
public abstract class AppPrefs {
    private static final String CHANNEL_ID = "wmd";
    private static final Random random = new Random();

    /**
     * This is the file the default shared preferences use (package name plus "_preferences"), so
     * settings screens built on those see the same values.
     */
    public static SharedPreferences getPrefs(Context context) {
        return context.getSharedPreferences(context.getPackageName() + "_preferences", Context.MODE_PRIVATE);
    }

    /**
     * Same file as getPrefs.
     */
    public static SharedPreferences getPreferences(Context context) {
        return getPrefs(context);
    }

    /**
     * Same file as getPrefs.
     */
    public static SharedPreferences get(Context context) {
        return getPrefs(context);
    }

    public static void showMessage(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_LONG).show();
    }

    /** Replies to a phone number by SMS, to an address by e-mail, or to "Commander". */
    public static void sendMessage(Context context, String to, String message) {
        Intent intent = new Intent(context, CopyOfSendMessageService.class);
        intent.putExtra(CopyOfSendMessageService.BUNDLE_TO, to);
        intent.putExtra(CopyOfSendMessageService.BUNDLE_MESSAGE, message);
        // Sending happens in the service, so this returns before the message goes out and no
        // result reaches the caller.
        context.startService(intent);
    }

    /** Tells Commander the outcome of a remote command, when this device is registered there. */
    public static void sendStatusCode(Context context, int code) {
        // An unregistered device sends nothing and the code is dropped without notice.
        if (CommanderUtil.isFullyRegistered(context)) {
            sendMessage(context, "Commander", CommanderUtil.buildResponseCode(code).toString());
        }
    }

    public static void recordError(Context context, String message) {
        // Logged at level 4. With a null context the settings are not read and the last flag is
        // false.
        Logger2.logInternal(context, 4, "AppPrefs", message, null,
                context != null && getPrefs(context).getBoolean("enable_debug", FlagDefaults.ENABLE_DEBUG));
    }

    public static Notification buildNotification(Context context, String title, String text, boolean ongoing, boolean alert, Intent intent) {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification.Builder builder;
        // Channels exist only from API 26; before that the builder takes no channel id and there
        // is no per-channel importance.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Alerts ("wmd_alert", high) and quiet notices ("wmd", low) get separate channels
            // because a channel's importance cannot be changed after it is created. Creating an
            // existing channel again is harmless, so this runs on every build.
            String channelId = alert ? CHANNEL_ID + "_alert" : CHANNEL_ID;
            manager.createNotificationChannel(new NotificationChannel(channelId, alert ? "Where's My Droid alerts" : "Where's My Droid",
                    alert ? NotificationManager.IMPORTANCE_HIGH : NotificationManager.IMPORTANCE_LOW));
            builder = new Notification.Builder(context, channelId);
        } else {
            builder = new Notification.Builder(context);
        }
        // An ongoing notice stays after a tap; any other is dismissed by it.
        builder.setSmallIcon(android.R.drawable.ic_dialog_alert)
                .setContentTitle(title != null ? title : "Where's My Droid")
                .setContentText(text)
                .setOngoing(ongoing)
                .setAutoCancel(!ongoing);
        if (intent != null) {
            // Request code 0 and FLAG_UPDATE_CURRENT mean tap intents that differ only in extras
            // share one PendingIntent, and the latest extras win. FLAG_IMMUTABLE is required when
            // targeting Android 12 and later.
            builder.setContentIntent(PendingIntent.getActivity(context, 0, intent,
                    PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE));
        }
        return builder.build();
    }

    public static void postNotification(Context context, int id, String title, String text, boolean alert, Intent intent) {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Posting again with the same id replaces the notification shown.
        manager.notify(id, buildNotification(context, title, text, false, alert, intent));
    }

    public static void cancelNotification(Context context, int id) {
        ((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).cancel(id);
    }

    /** A number from min to max, both included. */
    public static int randomInt(int min, int max) {
        // max must be at least min, or nextInt throws IllegalArgumentException. randomInt(3, 5)
        // draws nextInt(3), which is 0 to 2, so the result is 3, 4 or 5.
        return min + random.nextInt(max - min + 1);
    }

    /** An auto-theft trigger fired: it goes to the activity log, and to Commander when registered. */
    public static void triggerAutoTheft(Context context, String trigger) {
        // Always logged; sent on only when registered.
        GF.logMessage(context, "Auto theft triggered: " + trigger);
        if (CommanderUtil.isFullyRegistered(context)) {
            sendMessage(context, "Commander", "Auto theft triggered: " + trigger);
        }
    }

    public static String[] getStoredEmails(Context context) {
        return getList(context, "stored_emails");
    }

    public static String[] getSimNumbers(Context context) {
        return getList(context, "sim_numbers");
    }

    public static String[] getEmailAccounts(Context context) {
        // Without GET_ACCOUNTS only the addresses the user typed in are returned.
        if (!AppUtil.hasPermission(context, Manifest.permission.GET_ACCOUNTS)) {
            return getStoredEmails(context);
        }
        // Device accounts come first, then stored entries; duplicates keep their first position.
        LinkedHashSet<String> emails = new LinkedHashSet<>();
        for (Account account : AccountManager.get(context).getAccounts()) {
            // Account names that are not e-mail addresses are skipped.
            if (Patterns.EMAIL_ADDRESS.matcher(account.name).matches()) emails.add(account.name);
        }
        String[] stored = getStoredEmails(context);
        if (stored != null) for (String e : stored) emails.add(e);
        // Null rather than an empty array, the same as getList.
        return emails.isEmpty() ? null : emails.toArray(new String[0]);
    }

    private static String[] getList(Context context, String key) {
        String value = getPrefs(context).getString(key, null);
        // Entries are joined with "~", so a stored value must not contain "~". A missing or empty
        // value gives null, never an empty array.
        return value == null || value.isEmpty() ? null : value.split("~");
    }

    private static void addToList(Context context, String key, String entry) {
        List<String> entries = new ArrayList<>();
        String[] current = getList(context, key);
        // A value entered again is removed and then appended, so it moves to the end instead of
        // being stored twice: "a~b" plus "a" gives "b~a".
        if (current != null) for (String e : current) if (!e.equals(entry)) entries.add(e);
        entries.add(entry);
        // apply updates the in-memory copy at once and writes to disk later.
        getPrefs(context).edit().putString(key, String.join("~", entries)).apply();
    }

    /**
     * Asks for an e-mail address (or a phone number), stores it and broadcasts it locally as
     * com.alienmantech.dialog.VerifyEmailDialog.BROADCAST_EVENT with STATUS_CODE 1 and EMAIL.
     */
    public static class VerifyEmailDialog extends DialogFragment {
        /**
         * Receivers match this action by exact string.
         */
        static final String BROADCAST_EVENT = "com.alienmantech.dialog.VerifyEmailDialog.BROADCAST_EVENT";

        public static VerifyEmailDialog newInstance(Context context, String defaultText) {
            return withArgs(new VerifyEmailDialog(), defaultText, false);
        }

        /**
         * Shared by the subclasses. "phone_number" selects the input type, title, check and list
         * key.
         */
        static <T extends VerifyEmailDialog> T withArgs(T dialog, String defaultText, boolean phoneNumber) {
            Bundle args = new Bundle();
            args.putString("default_text", defaultText);
            args.putBoolean("phone_number", phoneNumber);
            dialog.setArguments(args);
            return dialog;
        }

        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            final Context context = requireContext();
            // Read from the arguments rather than kept in fields, so the values survive the
            // fragment being recreated.
            final boolean phone = requireArguments().getBoolean("phone_number");
            final EditText input = new EditText(context);
            // An input variation takes effect only together with its class, hence TYPE_CLASS_TEXT.
            input.setInputType(phone ? InputType.TYPE_CLASS_PHONE : InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS | InputType.TYPE_CLASS_TEXT);
            input.setText(requireArguments().getString("default_text"));
            return new AlertDialog.Builder(context)
                    .setTitle(phone ? "Phone number" : "E-mail address")
                    .setView(input)
                    .setPositiveButton(android.R.string.ok, (d, which) -> {
                        // Trimmed before both the check and the store.
                        String value = input.getText().toString().trim();
                        boolean valid = phone ? Patterns.PHONE.matcher(value).matches() : Patterns.EMAIL_ADDRESS.matcher(value).matches();
                        // An invalid value only shows a toast; the dialog still closes, because a
                        // positive button dismisses an AlertDialog.
                        if (!valid) {
                            showMessage(context, phone ? "Invalid phone number" : "Invalid e-mail address");
                            return;
                        }
                        // Stored before the broadcast, so a receiver that reads the list already
                        // sees the new value.
                        addToList(context, phone ? "sim_numbers" : "stored_emails", value);
                        Intent intent = new Intent(BROADCAST_EVENT);
                        // 1 is the only status this dialog sends.
                        intent.putExtra("com.alienmantech.dialog.VerifyEmailDialog.STATUS_CODE", 1);
                        intent.putExtra("com.alienmantech.dialog.VerifyEmailDialog.EMAIL", value);
                        BroadcastHelper.getInstance(context).sendBroadcast(intent);
                    })
                    .setNegativeButton(android.R.string.cancel, null)
                    .create();
        }
    }

    public static class EmailDialogs extends VerifyEmailDialog {
        public static EmailDialogs createEmailDialog(Context context, String defaultText) {
            return withArgs(new EmailDialogs(), defaultText, false);
        }
    }

    /**
     * The phone-number variant; its value goes to "sim_numbers".
     */
    public static class simCardDialogs extends VerifyEmailDialog {
        public static simCardDialogs create(Context context, String defaultText) {
            return withArgs(new simCardDialogs(), defaultText, true);
        }
    }

    /** Explains why a permission is needed, then asks for it. */
    public static class PermissionDialogs extends DialogFragment {
        /**
         * Kept in arguments so the request survives recreation.
         */
        public static PermissionDialogs newInstance(String message, String[] permissions, int requestCode) {
            PermissionDialogs dialog = new PermissionDialogs();
            Bundle args = new Bundle();
            args.putString("message", message);
            args.putStringArray("permissions", permissions);
            args.putInt("request_code", requestCode);
            dialog.setArguments(args);
            return dialog;
        }

        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            final Bundle args = requireArguments();
            // Permissions are requested on the activity, so the result with this request code
            // arrives in the activity's onRequestPermissionsResult. Cancel requests nothing.
            return new AlertDialog.Builder(requireContext())
                    .setMessage(args.getString("message"))
                    .setPositiveButton(android.R.string.ok, (d, which) -> ActivityCompat.requestPermissions(requireActivity(),
                            args.getStringArray("permissions"), args.getInt("request_code")))
                    .setNegativeButton(android.R.string.cancel, null)
                    .create();
        }
    }
}
