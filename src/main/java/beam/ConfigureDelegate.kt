/*
 * Binds a ConfigureItem into a full-width action button. The button's enabled state follows the
 * item, and clicks go to an optional ConfigureClickListener through onConfigure.
 */
package beam

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import app.adapter.ViewBindingDelegate
import app.ui.binding.BeamActionButtonBinding
import res.Strings

class ConfigureDelegate(private val listener: ConfigureClickListener?) :
    ViewBindingDelegate<ConfigureItem>() {

    override fun isForViewType(items: List<*>, position: Int): Boolean =
        items[position] is ConfigureItem

    override fun createBinding(layoutInflater: LayoutInflater, parent: ViewGroup): BeamActionButtonBinding =
        BeamActionButtonBinding.inflate(layoutInflater, parent, false)

    override fun bind(item: ConfigureItem, holder: ViewBindingDelegate.BindingHolder) {
        val binding = BeamActionButtonBinding.bind(holder.containerView)
        // Spans all columns in a staggered grid; in any other layout the cast gives null and
        // nothing is set.
        val rowParams = (holder.containerView.layoutParams as? StaggeredGridLayoutManager.LayoutParams)
        rowParams?.isFullSpan = true
        binding.actionButton.title = holder.containerView.context.getString(Strings.buildLuchButton)
        binding.actionButton.isEnabled = item.isEnabled
        binding.actionButton.setOnClickListener { onConfigureClicked(it) }
    }

    /**
     * The clicked view is ignored, and with no listener the click is dropped.
     */
    private fun onConfigureClicked(view: View) {
        listener?.onConfigure()
    }
}
