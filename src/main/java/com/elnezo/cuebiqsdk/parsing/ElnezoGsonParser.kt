/*
 * Adapts a Gson instance to the JsonParser interface. Every exception from reading or writing
 * comes back as a QTry failure carrying an ElnezoError instead of escaping. The companion builds
 * the shared forRaw instance. Its Gson handles the sealed raw types through SealedSerializer, IP
 * addresses through IpAddressRawV1Serializer and dates through DateSerializer, so callers only
 * pass the target class.
 */
package com.elnezo.cuebiqsdk.parsing

import com.elnezo.cuebiqsdk.kotlinfeat.ElnezoError
import com.elnezo.cuebiqsdk.kotlinfeat.QTry
import com.elnezo.cuebiqsdk.models.rawmodels.IpAddressRawV1
import com.elnezo.cuebiqsdk.parsing.serializer.DateSerializer
import com.elnezo.cuebiqsdk.parsing.serializer.IpAddressRawV1Serializer
import com.elnezo.cuebiqsdk.parsing.serializer.SealedSerializer
import com.elnezo.cuebiqsdk.usecase.init.migration.gson.CategoryRawV1
import com.elnezo.cuebiqsdk.models.rawmodels.CoverageRawV1
import com.elnezo.cuebiqsdk.models.rawmodels.FlushStateRawV1
import com.elnezo.cuebiqsdk.usecase.init.migration.gson.GAIDRawV1
import com.elnezo.cuebiqsdk.usecase.init.migration.gson.LocationStatusRawV1
import com.elnezo.cuebiqsdk.usecase.init.migration.gson.RegulationStatusRawV1
import com.elnezo.cuebiqsdk.usecase.init.migration.gson.SyncGAIDRawV1
import com.google.gson.Gson
import com.google.gson.GsonBuilder

import java.util.Date

class ElnezoGsonParser(private val gson: Gson) : JsonParser {

    /**
     * An empty string is rejected before Gson runs, as a Generic error rather than a parsing one.
     * Other text goes to Gson, and the catching block maps whatever Gson throws through
     * ElnezoError.parsing.
     */
    override fun <S : Any> fromJsonToObject(json: String, classType: Class<S>): QTry<S, ElnezoError> =
        QTry.success(json)
            .filterOr({ ElnezoError.Generic(Exception("Gson parsing error")) }, { it.isNotEmpty() })
            .flatMap {
                QTry.catching({ ElnezoError.parsing(it) }) {
                    gson.fromJson<S>(json, classType)
                }
            }

    override fun <S : Any> fromObjectToJson(obj: S, classType: Class<S>): QTry<String, ElnezoError> =
        QTry.catching({ ElnezoError.parsing(it) }) {
            gson.toJson(obj, classType)
        }

    companion object {
        /**
         * Adapters are registered for exact classes, so each listed sealed type is written as a
         * subtype key plus body. serializeSpecialFloatingPointValues lets NaN and infinite doubles
         * be written, where toJson would otherwise throw.
         */
        val forRaw =
            ElnezoGsonParser(
                GsonBuilder()
                    .serializeSpecialFloatingPointValues()
                    .registerTypeAdapter(GAIDRawV1::class.java, SealedSerializer.forGAIDRawV1())
                    .registerTypeAdapter(SyncGAIDRawV1::class.java, SealedSerializer.forSyncGAIDRawV1())
                    .registerTypeAdapter(LocationStatusRawV1::class.java, SealedSerializer.forLocationStatusRawV1())
                    .registerTypeAdapter(RegulationStatusRawV1::class.java, SealedSerializer.forRegulationStatusRawV1())
                    .registerTypeAdapter(CategoryRawV1::class.java, SealedSerializer.forCategoryRawV1())
                    .registerTypeAdapter(CoverageRawV1::class.java, SealedSerializer.forCoverageRawV1())
                    .registerTypeAdapter(FlushStateRawV1::class.java, SealedSerializer.forFlushStateRawV1())
                    .registerTypeAdapter(IpAddressRawV1::class.java, IpAddressRawV1Serializer())
                    .registerTypeAdapter(Date::class.java, DateSerializer())
                    .create()
            )
    }
}
