package io.vallelin.consent.android

import android.content.Context
import io.vallelin.consent.network.models.data.PublisherUiMetadata

/** Builds one set of the app's own consent texts and buttons for the consent dialog. */
class PublisherUiMetadataListDialogBuilder(context: Context) :
    BasePublisherUiMetadataListBuilder<PublisherUiMetadataListDialogBuilder>(context) {

    /**
     * Returns this subclass, so the base class's setters chain with this type.
     */
    override val builder: PublisherUiMetadataListDialogBuilder = this

    /** The elements that were set, in the base order. */
    override fun buildList(): List<PublisherUiMetadata> = super.buildList().filterNotNull()
}
