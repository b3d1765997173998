package com.elnezo.cuebiqsdk.sdk2.regulation;

import com.elnezo.cuebiqsdk.kotlinfeat.ElnezoError;
import com.elnezo.cuebiqsdk.kotlinfeat.QTry;
import com.elnezo.cuebiqsdk.sdk2.Global;
import com.elnezo.cuebiqsdk.sdk2.SdkContext;
import com.elnezo.cuebiqsdk.sdk2.StandardRequirements;
import com.elnezo.cuebiqsdk.sdk2.extension.Tuple3;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;

import java.util.Locale;

public final class RegulationConsentServerSynchronizationKt {

    /**
     * Gathers the standard requirements, the locale's language and the app key into one
     * Requirements. A failure in any of the three yields a failure instead of a Requirements.
     */
    @NotNull
    static final QTry<Requirements, ElnezoError> checkRequirements(@NotNull Global receiver, @NotNull SdkContext context) {

        QTry.Companion companion = QTry.Companion;
        QTry<StandardRequirements, ElnezoError> standardRequirements = receiver.retrieveStandardRequirements();
        Locale locale = (Locale) receiver.getLocale().invoke();

        String language;

        // Only a null locale reaches the Locale failure below. A present locale always yields a
        // language string.
        if (locale != null) {
            language = locale.getLanguage();
        } else {
            language = null;
        }

        QTry languageTry;

        if (language != null) {
            languageTry = QTry.Companion.success(language);
        } else {
            languageTry = QTry.Companion.failure(ElnezoError.Companion.missingMandatoryParam("Locale"));
        }

        String appKey = context.getAppKey();

        QTry appKeyTry;

        if (appKey != null) {
            appKeyTry = QTry.Companion.success(appKey);
        } else {
            appKeyTry = QTry.Companion.failure(ElnezoError.Companion.missingMandatoryParam("App key"));
        }

        // When more than one input fails, this function combines their errors with merge, so the
        // result can report several missing parameters.
        return companion.zipMerge(standardRequirements, languageTry, appKeyTry, new Function2<ElnezoError, ElnezoError, ElnezoError>() {

            @NotNull
            public final ElnezoError invoke(@NotNull ElnezoError e1, @NotNull ElnezoError e2) {
                Intrinsics.checkParameterIsNotNull(e1, "e1");
                Intrinsics.checkParameterIsNotNull(e2, "e2");
                return e1.merge(e2);
            }
        }).map(new Function1<Tuple3<StandardRequirements, String, String>, Requirements>() {

            @NotNull
            public final Requirements invoke(@NotNull Tuple3<StandardRequirements, String, String> it) {
                Intrinsics.checkParameterIsNotNull(it, "it");

                // Tuple positions follow the zipMerge argument order: value1 is the standard
                // requirements, value2 the language and value3 the app key. The constructor
                // arguments must keep this order.
                return new Requirements(it.getValue1().getGaid(),
                        it.getValue1().getPackageName(),
                        it.getValue1().getAppVersion(),
                        it.getValue1().getElnezoSDKVersion(),
                        it.getValue1().getOsVersion(),
                        it.getValue2(),
                        it.getValue3());
            }
        });
    }
}
