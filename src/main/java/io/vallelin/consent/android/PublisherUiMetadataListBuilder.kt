/*
 * Concrete builder that binds the generic type to itself, so the inherited setters return this
 * class and chain. It also collects any number of custom publisher elements. buildList returns the
 * six standard slots followed by the custom elements in the order they were added.
 */
package io.vallelin.consent.android

import android.content.Context
import androidx.annotation.StringRes
import io.vallelin.consent.network.Sources
import io.vallelin.consent.network.models.data.PublisherUiMetadata
import io.vallelin.consent.network.models.enums.UiElementType

@Sources
class PublisherUiMetadataListBuilder(context: Context) :
    BasePublisherUiMetadataListBuilder<PublisherUiMetadataListBuilder>(context) {

    /**
     * Set to this, so every inherited setter returns this same instance.
     */
    override val builder: PublisherUiMetadataListBuilder = this

    override fun buildList(): List<PublisherUiMetadata?> = super.buildList() + publisherElements

    internal val publisherElements: MutableList<PublisherUiMetadata> = mutableListOf()

    /**
     * The id is ignored; only the text and optional name resources are resolved before delegating.
     */
    @Suppress("UNUSED_PARAMETER")
    @JvmOverloads
    fun addCustom(
        id: Int,
        @StringRes displayText: Int,
        @StringRes nameRes: Int? = null,
        type: UiElementType? = null
    ): PublisherUiMetadataListBuilder =
        addCustom(getString(displayText), getStringOrNull(nameRes), type)

    @JvmOverloads
    fun addCustom(
        displayText: String, name: String? = null, type: UiElementType? = null
    ): PublisherUiMetadataListBuilder {
        // Nothing is deduplicated, so each call appends one more element.
        publisherElements.add(PublisherUiMetadata.createCustom(displayText, name, type))
        return this
    }
}
