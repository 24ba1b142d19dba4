/*
 * Inflates the card-selection header row and builds its view binding. Inflation, optional
 * attachment, lookup of the header text view and the root cast happen in that order.
 */
package app.spay

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.viewbinding.ViewBindings
import spay.sdk.R
import spay.sdk.databinding.SpayRvItemCardSelectionHeaderBinding

public object CardSelectionHeaderInflater {
    @JvmStatic
    public fun inflate(
        inflater: LayoutInflater,
        parent: ViewGroup?,
        attachToParent: Boolean
    ): SpayRvItemCardSelectionHeaderBinding {
        // Inflating with attachToParent false returns the row's own root, not the parent, so the
        // binding always wraps the header layout.
        val root: View = inflater.inflate(
            R.layout.spay_rv_item_card_selection_header,
            parent,
            false
        )
        if (attachToParent) {
            // If attachToParent is true, parent must be non-null, or this throws
            // NullPointerException.
            parent!!.addView(root)
        }
        // A layout without this id fails fast, and the message names the missing resource.
        val actvHeader = ViewBindings.findChildViewById<AppCompatTextView>(
            root,
            R.id.spay_sricsh_actv_header_not_enough_money
        )
            ?: throw NullPointerException(
                "Missing required view with ID: ".plus(
                    root.resources.getResourceName(R.id.spay_sricsh_actv_header_not_enough_money)
                )
            )
        val rootLayout = root as LinearLayoutCompat
        // The same root serves as both the binding root and its named layout field.
        return SpayRvItemCardSelectionHeaderBinding(rootLayout, actvHeader, rootLayout)
    }
}
