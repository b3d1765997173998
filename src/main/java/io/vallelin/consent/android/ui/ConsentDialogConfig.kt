package io.vallelin.consent.android.ui

import android.app.Activity
import androidx.annotation.CheckResult
import androidx.annotation.StringRes
import androidx.annotation.StyleRes
import io.vallelin.consent.android.getStringOrNull
import io.vallelin.consent.android.PublisherUiMetadataListDialogBuilder
import com.elritec.wheresmyandroid.R
import io.vallelin.consent.android.toAndroidValleLinContract
import io.vallelin.consent.network.ConsentNetworkService
import io.vallelin.consent.network.contracts.AndroidValleLinConsentContract
import io.vallelin.consent.network.contracts.ConsentStatusDialogResult
import io.vallelin.consent.network.contracts.ResultCallback
import io.vallelin.consent.network.models.data.PublisherUiMetadata

/**
 * The consent dialog configuration
 * @property activity Activity context
 * @property appName The name of your application to display in the consent dialog text. For example
 * "This application"
 * @property privacyUrl The url of your privacy policy
 * @property doNotSellUrl (Optional) A CCPA specific opt-out URL.
 * @property themeResId (Optional) A theme to style the consent dialog
 * @property androidValleLinConsentContract (Optional) A contract for making consent network/API calls.
 * If one is not supplied the default static consent network service will be used.
 * @property title (Optional) The title for the consent dialog
 * @property body (Optional) The body for the consent dialog
 * @property acceptText (Optional) The "I Accept" button text
 * @property declineText (Optional) The "I Decline" button text
 * @property privacyText (Optional) The "Privacy" button text, for opening the [privacyUrl]
 * @property settingsText (Optional) The "Settings" button text, for opening the consent settings dialog
 * @property doNotSellText (Optional) The "Do Not Sell My Data" button text, for opening the [doNotSellUrl]
 * @property cancellable Determines if the consent dialog will be cancellable. Defaults to false.
 * @property consentDialogCallback ResultCallback to get notified when the consent dialog has its
 * results
 * @property publisherUiMetadataLists (Optional) A list of lists of [PublisherUiMetadata]
 *
 * @constructor Primary constructor
 */
data class ConsentDialogConfig(
    override val activity: Activity,
    override val appName: String,
    override val privacyUrl: String,
    override val doNotSellUrl: String? = null,
    @StyleRes override val themeResId: Int = defaultDialogTheme,
    override val androidValleLinConsentContract: AndroidValleLinConsentContract =
        ConsentNetworkService.get().consentHelper.toAndroidValleLinContract(),
    override val title: CharSequence? = activity.getString(R.string.consent_title),
    override val body: CharSequence? = null,
    override val acceptText: CharSequence? = null,
    override val declineText: CharSequence? = null,
    override val privacyText: CharSequence? = null,
    override val settingsText: CharSequence? = null,
    override val doNotSellText: CharSequence? = null,
    override val cancellable: Boolean = false,
    override val consentDialogCallback: ResultCallback<ConsentStatusDialogResult>
        = ResultCallback {  },
    override val publisherUiMetadataLists: List<List<PublisherUiMetadata>>? = null
) : ConsentDialogConfigContract {

    /**
     * Constructor, which takes String resource ids instead of the Kotlin specific [CharSequence]
     *
     * @param activity Activity context
     * @param appNameResId The name resource id of your application to display in the consent
     * dialog text. For example "This application"
     * @param privacyUrlResId The url resource id of your privacy policy
     * @param doNotSellUrlResId (Optional) A CCPA specific opt-out URL resource id.
     * @param themeResId (Optional) A theme to style the consent dialog
     * @param androidValleLinConsentContract (Optional) A contract for making consent network/API calls.
     * If one is not supplied the default static consent network service will be used.
     * @param titleResId (Optional) The title resource id for the consent dialog
     * @param bodyResId (Optional) The body resource id for the consent dialog
     * @param acceptTextResId (Optional) The "I Accept" button text resource id
     * @param declineTextResId (Optional) The "I Decline" button text resource id
     * @param privacyTextResId (Optional) The "Privacy" button text resource id, for opening the privacy url
     * @param settingsTextResId (Optional) The "Settings" button text resource id, for opening the consent settings dialog
     * @param doNotSellTextResId (Optional) The "Do Not Sell My Data" button text resource id, for opening the [doNotSellUrlResId]
     * @param cancellable Determines if the consent dialog will be cancellable. Defaults to false.
     * @param consentDialogCallback ResultCallback to get notified when the consent dialog has its
     * results
     * @param publisherUiMetadataLists (Optional) A list of lists of [PublisherUiMetadata]
     */
    constructor(
        activity: Activity,
        @StringRes appNameResId: Int,
        @StringRes privacyUrlResId: Int,
        @StringRes doNotSellUrlResId: Int? = null,
        @StyleRes themeResId: Int = defaultDialogTheme,
        androidValleLinConsentContract: AndroidValleLinConsentContract =
            ConsentNetworkService.get().consentHelper.toAndroidValleLinContract(),
        @StringRes titleResId: Int = R.string.consent_title,
        @StringRes bodyResId: Int? = null,
        @StringRes acceptTextResId: Int? = null,
        @StringRes declineTextResId: Int? = null,
        @StringRes privacyTextResId: Int? = null,
        @StringRes settingsTextResId: Int? = null,
        @StringRes doNotSellTextResId: Int? = null,
        cancellable: Boolean = false,
        consentDialogCallback: ResultCallback<ConsentStatusDialogResult>
            = ResultCallback {  },
        publisherUiMetadataLists: List<List<PublisherUiMetadata>>? = null
    ) : this (
        activity,
        activity.getString(appNameResId),
        activity.getString(privacyUrlResId),
        activity.getStringOrNull(doNotSellUrlResId),
        themeResId,
        androidValleLinConsentContract,
        activity.getStringOrNull(titleResId),
        activity.getStringOrNull(bodyResId),
        activity.getStringOrNull(acceptTextResId),
        activity.getStringOrNull(declineTextResId),
        activity.getStringOrNull(privacyTextResId),
        activity.getStringOrNull(settingsTextResId),
        activity.getStringOrNull(doNotSellTextResId),
        cancellable,
        consentDialogCallback,
        publisherUiMetadataLists
    )

    /**
     * Private constructor, which takes a [Builder]
     */
    private constructor(builder: Builder) : this(
        builder.activity,
        builder.appName,
        builder.privacyUrl,
        builder.doNotSellUrl,
        builder.themeResId,
        builder.androidValleLinConsentContract,
        builder.title,
        builder.body,
        builder.acceptText,
        builder.declineText,
        builder.privacyText,
        builder.settingsText,
        builder.doNotSellText,
        builder.cancellable,
        builder.consentDialogCallback,
        if (builder.publisherUiMetadataLists.isNotEmpty()) builder.publisherUiMetadataLists else null
    )

    // Collects the optional dialog settings before build() turns them into an immutable
    // ConsentDialogConfig. The four constructor values are required and fixed; every other value
    // starts at the same default as the matching ConsentDialogConfig parameter. One exception is
    // publisherUiMetadataLists, which starts as an empty list here but is passed on as null when
    // nothing was added.
    class Builder constructor(
        val activity: Activity,
        val appName: String,
        val privacyUrl: String,
        val consentDialogCallback: ResultCallback<ConsentStatusDialogResult>
    ) {

        /**
         * Constructor, which takes String resource ids instead of the Kotlin specific [CharSequence]
         *
         * @param activity Activity context
         * @param appNameResId The name resource id of your application to display in the consent
         * dialog text. For example "This application"
         * @param privacyUrlResId The privacy url resource id of your privacy policy
         * @param consentDialogCallback ResultCallback to get notified when the consent dialog has its
         * results
         */
        constructor(
            activity: Activity,
            @StringRes appNameResId: Int,
            @StringRes privacyUrlResId: Int,
            consentDialogCallback: ResultCallback<ConsentStatusDialogResult>
        ) : this (
            activity,
            activity.getString(appNameResId),
            activity.getString(privacyUrlResId),
            consentDialogCallback
        )

        /**
         * (Optional) A CCPA specific opt-out URL.
         */
        internal var doNotSellUrl: String? = null
            // This stays null unless one of the setDoNotSellUrl overloads is called, and those
            // overloads are internal. So outside this module a Builder always produces a config
            // with no do-not-sell URL.
            private set

        /**
         * (Optional) A contract for making consent network/API calls. If one not supplied the default
         * static consent network service will be used.
         *
         * @see [ConsentNetworkService.consentHelper]
         */
        internal var androidValleLinConsentContract: AndroidValleLinConsentContract
                = ConsentNetworkService.get().consentHelper.toAndroidValleLinContract()
            // The default contract is fetched from ConsentNetworkService.get() when the Builder is
            // created, even if it is never used. So the network service must be reachable at that
            // point, and no setter here replaces this value.
            private set

        /**
         * (Optional) A list of lists of [PublisherUiMetadata]
         */
        internal val publisherUiMetadataLists = arrayListOf<List<PublisherUiMetadata>>()

        /**
         * (Optional) A theme to style the consent dialog
         */
        @StyleRes
        internal var themeResId: Int =
            defaultDialogTheme
            private set

        /**
         * (Optional) The title for the consent dialog
         */
        internal var title: CharSequence? =
            activity.getString(R.string.consent_title)
            // The default title is read from resources at construction time, in the Activity's
            // current locale. It is not re-read if the locale changes later. setTitle overwrites
            // it, and there is no setter that puts back null.
            private set

        /**
         * (Optional) The body for the consent dialog
         */
        internal var body: CharSequence? = null
            private set

        /**
         * (Optional) The "I Accept" button text
         */
        internal var acceptText: CharSequence? = null
            private set

        /**
         * (Optional) The "I Decline" button text
         */
        internal var declineText: CharSequence? = null
            private set

        /**
         * (Optional) The "Privacy" button text, for opening the [privacyUrl]
         */
        internal var privacyText: CharSequence? = null
            private set

        /**
         * (Optional) The "Settings" button text, for opening the consent settings dialog
         */
        internal var settingsText: CharSequence? = null
            private set

        /**
         * (Optional) The "Do Not Sell My Data" button text, for opening the [doNotSellUrl]
         */
        internal var doNotSellText: CharSequence? = null
            private set

        /**
         * Determines if the consent dialog will be cancellable. Defaults to false.
         */
        internal var cancellable: Boolean = false
            private set

        /**
         * (Optional) Adds a consent Ui metadata list of publishers to be consented to
         *
         * @param publisherUiMetadataListDialogBuilder [PublisherUiMetadataListDialogBuilder]
         */
        @CheckResult
        fun addPublisherMetadataListDialogBuilder(
            publisherUiMetadataListDialogBuilder: PublisherUiMetadataListDialogBuilder
        ): Builder = apply {
            // Each call appends one more list and never replaces an earlier one, so adding the
            // same builder twice yields two entries. buildList() runs here, at add time, so later
            // changes to that builder are not seen by this Builder.
            publisherUiMetadataLists.add(publisherUiMetadataListDialogBuilder.buildList())
        }

        // This is the only way to reach the private ConsentDialogConfig(builder) constructor. An
        // empty publisherUiMetadataLists becomes null in the result, so callers see null rather
        // than an empty list when no publisher lists were added. Each call takes the current
        // values, and the Builder stays usable afterwards, so calling build() twice gives two
        // configs from the same settings.
        @CheckResult
        fun build(): ConsentDialogConfig = ConsentDialogConfig(this)

        /**
         * (Optional) The "I Accept" button text
         */
        @CheckResult
        internal fun setAcceptText(stringResId: Int): Builder = apply {
            // getString throws Resources.NotFoundException for an id that does not resolve, so a
            // bad id fails here at set time rather than when the dialog is shown. The same holds
            // for every Int overload below.
            this.acceptText = activity.getString(stringResId)
        }

        /**
         * (Optional) The "I Accept" button text
         */
        @CheckResult
        internal fun setAcceptText(acceptText: CharSequence): Builder = apply {
            this.acceptText = acceptText
        }

        /**
         * (Optional) The body for the consent dialog
         */
        @CheckResult
        internal fun setBody(stringResId: Int): Builder = apply {
            this.body = activity.getString(stringResId)
        }

        /**
         * (Optional) The body for the consent dialog
         */
        @CheckResult
        internal fun setBody(body: CharSequence): Builder = apply {
            this.body = body
        }

        /**
         * Determines if the consent dialog will be cancellable. Defaults to false.
         */
        fun setCancellable(cancellable: Boolean): Builder = apply {
            // This is the only public setter without @CheckResult, so it may be called just for
            // its effect on this Builder, for example builder.setCancellable(true) on its own
            // line.
            this.cancellable = cancellable
        }

        /**
         * (Optional) The "I Decline" button text
         */
        @CheckResult
        internal fun setDeclineText(stringResId: Int): Builder = apply {
            this.declineText = activity.getString(stringResId)
        }

        /**
         * (Optional) The "I Decline" button text
         */
        @CheckResult
        internal fun setDeclineText(declineText: CharSequence): Builder = apply {
            this.declineText = declineText
        }

        /**
         * (Optional) The "Do Not Sell My Data" button text, for opening the [doNotSellUrl]
         */
        @CheckResult
        internal fun setDoNotSellText(stringResId: Int): Builder = apply {
            this.doNotSellText = activity.getString(stringResId)
        }

        /**
         * (Optional) The "Do Not Sell My Data" button text, for opening the [doNotSellUrl]
         */
        @CheckResult
        internal fun setDoNotSellText(doNotSellText: CharSequence): Builder = apply {
            this.doNotSellText = doNotSellText
        }

        /**
         * A CCPA specific opt-out URL.
         */
        @CheckResult
        internal fun setDoNotSellUrl(stringResId: Int): Builder = apply {
            // The resolved string is stored as is. No check is made here that it is a URL, and an
            // empty resource gives an empty URL rather than null.
            this.doNotSellUrl = activity.getString(stringResId)
        }

        /**
         * A CCPA specific opt-out URL.
         */
        @CheckResult
        internal fun setDoNotSellUrl(doNotSellUrl: String): Builder = apply {
            this.doNotSellUrl = doNotSellUrl
        }

        /**
         * (Optional) The "Privacy" button text, for opening the privacy url
         */
        @CheckResult
        internal fun setPrivacyText(stringResId: Int): Builder = apply {
            this.privacyText = activity.getString(stringResId)
        }

        /**
         * (Optional) The "Privacy" button text, for opening the privacy url
         */
        @CheckResult
        internal fun setPrivacyText(privacyText: CharSequence): Builder = apply {
            this.privacyText = privacyText
        }

        /**
         * (Optional) The "Settings" button text, for opening the consent settings dialog
         */
        @CheckResult
        internal fun setSettingsText(stringResId: Int): Builder = apply {
            this.settingsText = activity.getString(stringResId)
        }

        /**
         * (Optional) The "Settings" button text, for opening the consent settings dialog
         */
        @CheckResult
        internal fun setSettingsText(settingsText: CharSequence): Builder = apply {
            this.settingsText = settingsText
        }

        /**
         * (Optional) A theme to style the consent dialog
         */
        @CheckResult
        fun setThemeResId(themeResId: Int): Builder = apply {
            // The id is stored as given and never checked here. An id that is not a style resource
            // is only noticed when the dialog is themed with it.
            this.themeResId = themeResId
        }

        /**
         * (Optional) The title for the consent dialog
         */
        @CheckResult
        fun setTitle(stringResId: Int): Builder = apply {
            // The text is resolved through activity.getString now, so it is fixed in the
            // Activity's current locale. Only the resolved string is kept, not the resource id.
            this.title = activity.getString(stringResId)
        }

        /**
         * (Optional) The title for the consent dialog
         */
        @CheckResult
        fun setTitle(title: CharSequence): Builder = apply {
            this.title = title
        }
    }
}
