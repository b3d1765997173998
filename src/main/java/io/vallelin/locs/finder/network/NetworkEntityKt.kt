/*
 * Adds a lookup on NetworkService's companion that returns the current INSTANCE, or creates one
 * with MainConfigUtil settings and the network debug flag.
 */
@file:JvmName("NetworkEntityKt")

package io.vallelin.locs.finder.network

import android.content.Context
import com.elritec.wheresmyandroid.R
import io.vallelin.locs.utils.MainConfigUtil
import io.vallelin.networkmodule.network.NetworkService

fun NetworkService.Companion.getExistingOrInitialize(context: Context): NetworkService {
    return INSTANCE ?: getOrInitialize(MainConfigUtil.provideNetworkSettings(context),
            context.resources.getBoolean(R.bool.xm_network_debug))
}
