package beamlist

import app.adapter.DiffItem
import ru.renrevo.app.ui.beam.adapters.AddOption

/**
 * A way to add products to a beam draft (icon, title); a disabled option is shown but not tappable.
 */
data class AddOptionItem(val option: AddOption, val icon: Int, val title: Int, val enabled: Boolean = true) : DiffItem {
    override fun uniqueTag(): String = "AddOptionItem$option"
}
