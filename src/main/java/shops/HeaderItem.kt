/*
 * List header holding a title string resource and a description; its diff tag concatenates both.
 */
package shops

import androidx.annotation.StringRes
import app.adapter.DiffItem

class HeaderItem(
    @StringRes val title: Int,
    val description: String
) : DiffItem {

    override fun uniqueTag(): String {
        return title.toString() + description
    }
}
