/*
 * Exposes one shared serializer, built from a single private Gson instance.
 */
@file:JvmName("NetworkExceptionKt")

package io.vallelin.consent.network.utils

import com.google.gson.Gson

private val gson: Gson = Gson()

val gsonSerializer = GsonSerializer(gson = gson)
