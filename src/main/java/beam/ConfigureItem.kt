/*
 * Adapter item whose tag embeds isEnabled, so enabled and disabled instances get different tags,
 * e.g. ConfigureLuchViewItem_true.
 */
package beam

import app.adapter.DiffItem

class ConfigureItem(val isEnabled: Boolean) : DiffItem {

    override fun uniqueTag(): String = "ConfigureLuchViewItem_$isEnabled"
}
