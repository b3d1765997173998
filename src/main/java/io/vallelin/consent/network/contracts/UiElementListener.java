/*
 * Reports the chosen UiElement option together with the selected elements; the wildcard accepts
 * lists of any UiElement subtype.
 */
package io.vallelin.consent.network.contracts;

import io.vallelin.consent.network.models.enums.UiElement;

import java.util.List;

public interface UiElementListener {
    void onOptionSelected(List<? extends UiElement> selectedElements, UiElement option);
}
