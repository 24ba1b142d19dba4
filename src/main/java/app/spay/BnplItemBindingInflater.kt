/*
 * Inflates the BNPL payment row layout by hand and returns a binding holding its root and both
 * amount text views. The row is always inflated unattached, then added to parent only when
 * attachToParent is true, so a null parent in that case throws. Both text views are looked up in
 * turn, and the first one not found ends the call with a NullPointerException naming its resource.
 */
package app.spay

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import spay.sdk.databinding.SpayRvItemBnplPaymentBinding
import spay.sdk.R
import androidx.viewbinding.ViewBindings

/** Inflates the BNPL payment list item binding. */
public object BnplItemBindingInflater : (LayoutInflater, ViewGroup?, Boolean) -> SpayRvItemBnplPaymentBinding {
    override fun invoke(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): SpayRvItemBnplPaymentBinding {
        val root = inflater.inflate(R.layout.spay_rv_item_bnpl_payment, parent, false)
        if (attachToParent) {
            parent!!.addView(root)
        }
        // id is reassigned before each lookup so the error names the missing view; if only the
        // amount view is found, it reports the total's id.
        var id = R.id.spay_slo_tv_amount
        val textViewPaymentAmount = ViewBindings.findChildViewById<AppCompatTextView>(root, id)
        if (textViewPaymentAmount != null) {
            id = R.id.spay_slo_tv_amount_bnpl_total
            val textViewPaymentAmountBnplTotal = ViewBindings.findChildViewById<AppCompatTextView>(root, id)
            if (textViewPaymentAmountBnplTotal != null) {
                return SpayRvItemBnplPaymentBinding(root as ConstraintLayout, textViewPaymentAmount, textViewPaymentAmountBnplTotal)
            }
        }
        val missingId: String = root.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: ${missingId}")
    }
}
