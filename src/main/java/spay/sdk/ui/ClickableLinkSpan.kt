/*
 * A text span that sends its link id and target to the fragment's view model as a LinkEvent when
 * tapped, and draws the link in the bank green color without an underline.
 */
package spay.sdk.ui

import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.View
import androidx.core.content.res.ResourcesCompat
import spay.sdk.R

internal class ClickableLinkSpan(
    val host: BnplFragment,
    val linkId: Int,
    val linkTarget: String
) : ClickableSpan() {

    override fun onClick(view: View) {
        host.viewModel().onEvent(LinkEvent(linkId, linkTarget))
    }

    override fun updateDrawState(textPaint: TextPaint) {
        textPaint.color = ResourcesCompat.getColor(host.resources, R.color.spay_main_bank_green_color, null)
        textPaint.isUnderlineText = false
    }
}
