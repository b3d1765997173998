package com.talvato.android.quinoa.lib.notifications;

import androidx.core.app.i_2;

/**
 * Supplies a fresh notification builder that is already bound to its channel.
 */
public interface NotificationBuilderFactory {

    i_2.e_2 create();

}
