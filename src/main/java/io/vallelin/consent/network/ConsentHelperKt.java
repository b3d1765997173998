/*
 * Turns a null or empty UiElement list into null and returns any non-empty list as the same
 * instance.
 */
package io.vallelin.consent.network;

import io.vallelin.consent.network.models.enums.UiElement;

import java.util.List;

public final class ConsentHelperKt {
    public static final List<UiElement> nullIfEmpty(List<? extends UiElement> receiver) {
        if (receiver == null || receiver.isEmpty()) {
            return null;
        }
        return (List<UiElement>) receiver;
    }
}
