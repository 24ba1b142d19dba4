/*
 * Inflates the helper list item layout and builds its view binding, checking that each required
 * child exists first. Lookups run in a fixed order and the first missing child ends the chain with
 * an exception naming it.
 */
package app.spay

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import spay.sdk.R
import androidx.viewbinding.ViewBindings
import spay.sdk.databinding.SpayRvItemHelperBinding
import spay.sdk.view.CardLogoCompositeView

object SpayRvItemHelperBinder : Function3<LayoutInflater, ViewGroup?, Boolean, SpayRvItemHelperBinding> {
    override fun invoke(
        layoutInflater: LayoutInflater,
        viewGroup: ViewGroup?,
        attachToParent: Boolean
    ): SpayRvItemHelperBinding {
        // Inflated with attachToParent false so the view is added by hand below; a null parent is
        // accepted here.
        val viewInflate = layoutInflater.inflate(R.layout.spay_rv_item_helper, viewGroup, false)
        if (attachToParent) {
            // Throws if attachToParent is true but viewGroup is null.
            viewGroup!!.addView(viewInflate)
        }
        // id is reassigned before each lookup, so after a failure it still holds the id that was
        // not found.
        var id = R.id.spay_srih_aciv_helper_icon
        val appCompatImageView = ViewBindings.findChildViewById<android.view.View>(viewInflate, id) as AppCompatImageView?
        if (appCompatImageView != null) {
            id = R.id.spay_srih_actv_helper_content
            val appCompatTextView = ViewBindings.findChildViewById<android.view.View>(viewInflate, id) as AppCompatTextView?
            if (appCompatTextView != null) {
                id = R.id.spay_srih_actv_helper_header
                val appCompatTextView2 = ViewBindings.findChildViewById<android.view.View>(viewInflate, id) as AppCompatTextView?
                if (appCompatTextView2 != null) {
                    // The root must be a ConstraintLayout; otherwise the cast throws
                    // ClassCastException.
                    val constraintLayout = viewInflate as ConstraintLayout
                    id = R.id.spay_srih_clcv_helper_icon
                    val cardLogoCompositeView = ViewBindings.findChildViewById<android.view.View>(viewInflate, id) as CardLogoCompositeView?
                    if (cardLogoCompositeView != null) {
                        // The root layout is passed twice, as the binding's root and as its layout
                        // field.
                        return SpayRvItemHelperBinding(constraintLayout, appCompatImageView, appCompatTextView, appCompatTextView2, constraintLayout)
                    }
                }
            }
        }
        // For example, if the header text view is absent, id still holds
        // spay_srih_actv_helper_header and its resource name appears in the message.
        throw NullPointerException("Missing required view with ID: " + viewInflate.resources.getResourceName(id))
    }
}
