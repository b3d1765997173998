/*
 * Builds a permission rationale dialog from fields that must be set before it is created.
 * Builder.create appends the permission names through getItems and applies message, positive text,
 * request code and callback; onCreateDialog reads those fields once, so later setter calls do not
 * change an already built dialog. Both grant handlers request the same list with choiceMode as
 * request code.
 */
package app.permissions

import android.app.Dialog
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.core.app.ActivityCompat
import androidx.fragment.app.DialogFragment
import app.database.schema.AppGlobals

class PermissionRationaleDialog : DialogFragment() {
    /**
     * Permission names sent to requestPermissions; Builder.create only appends to this list and
     * never clears it.
     */
    private val selectedItems = mutableListOf<String>()
    private var message: String = ""
    private var onConfirm: () -> Unit = {}
    private var positiveText: String = ""
    /**
     * Request code passed to requestPermissions; stays 1 unless setChoiceMode replaces it.
     */
    private var choiceMode: Int = 1

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val builder = AlertDialog.Builder(requireActivity())
        builder.v(AppGlobals.rationaleTitle)
        builder.j(message)
        builder.d(false)
        // This handler only runs onConfirm, which does nothing until setCallback is called.
        builder.l(AppGlobals.dismissLabel) { _, _ -> onConfirm() }

        // A non-empty positiveText goes to builder.s; otherwise builder.r gets
        // AppGlobals.grantLabel, and both handlers request the same permissions.
        if (positiveText.isNotEmpty()) {
            builder.s(positiveText) { _, _ ->
                ActivityCompat.requestPermissions(requireActivity(), selectedItems.toTypedArray(), choiceMode)
            }
        } else {
            builder.r(AppGlobals.grantLabel) { _, _ ->
                ActivityCompat.requestPermissions(requireActivity(), selectedItems.toTypedArray(), choiceMode)
            }
        }

        return builder.a()
    }

    fun setMessage(message: String) {
        this.message = message
    }

    fun setCallback(callback: () -> Unit) {
        this.onConfirm = callback
    }

    fun setPositiveText(text: String) {
        this.positiveText = text
    }

    fun setChoiceMode(mode: Int) {
        this.choiceMode = mode
    }

    object Builder {
        fun create(
            items: Array<String>,
            message: String?,
            positiveText: String?,
            choiceMode: Int,
            callback: () -> Unit
        ): PermissionRationaleDialog {
            val dialog = PermissionRationaleDialog()
            items.forEach { item -> dialog.getItems().add(item) }
            // A null message or positiveText keeps the empty default, which for positiveText means
            // AppGlobals.grantLabel is used instead.
            message?.let { dialog.setMessage(it) }
            positiveText?.let { dialog.setPositiveText(it) }
            dialog.setChoiceMode(choiceMode)
            dialog.setCallback(callback)
            return dialog
        }
    }

    // Helper method to access selectedItems
    fun getItems(): MutableList<String> = selectedItems
}
