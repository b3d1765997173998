/*
 * Single-method contract for getting a preconfigured NotificationCompat builder.
 */
package com.talvato.android.quinoa.lib.notifications;

import androidx.core.app.NotificationCompat;

public interface NotificationBuilderFactory {

    NotificationCompat.Builder create();

}
