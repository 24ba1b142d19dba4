package spay.sdk.ui

import android.widget.FrameLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.viewbinding.ViewBinding

/** Binding of spay_rv_item_bnpl_graph_section: one section of the BNPL payment graph. */
class SectionGraphBinding(private val root: FrameLayout, val section: AppCompatImageView) : ViewBinding {
    override fun getRoot(): FrameLayout = root
}
