/*
 * Wraps parsed SDKSettings in a NewSDKSettingsToSave action and works as a reference to that
 * action's constructor. The settings client applies it as the last map step, after the JSON has
 * been parsed and turned into a model.
 */
package com.elnezo.cuebiqsdk.api;

import com.elnezo.cuebiqsdk.models.settings.SDKSettings;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.FunctionReference;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KDeclarationContainer;

import org.jetbrains.annotations.NotNull;

final class NewSettingsActionFactory extends FunctionReference implements Function1<SDKSettings, SDKSettingsResponseAction.NewSDKSettingsToSave> {
    public static final NewSettingsActionFactory INSTANCE = new NewSettingsActionFactory();

    /**
     * getName, getOwner and getSignature describe the referenced constructor for Kotlin
     * reflection: a constructor named <init> on NewSDKSettingsToSave that takes one SDKSettings
     * and returns void.
     */
    public final String getName() {
        return "<init>";
    }

    public final KDeclarationContainer getOwner() {
        return Reflection.getOrCreateKotlinClass(SDKSettingsResponseAction.NewSDKSettingsToSave.class);
    }

    public final String getSignature() {
        return "<init>(Lcom/elnezo/cuebiqsdk/models/settings/SDKSettings;)V";
    }

    NewSettingsActionFactory() {
        super(1);
    }

    @NotNull
    public final SDKSettingsResponseAction.NewSDKSettingsToSave invoke(@NotNull SDKSettings sDKSettings) {
        Intrinsics.checkParameterIsNotNull(sDKSettings, "p1");
        return new SDKSettingsResponseAction.NewSDKSettingsToSave(sDKSettings);
    }
}
