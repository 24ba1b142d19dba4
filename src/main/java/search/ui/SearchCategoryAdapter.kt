/*
 * Renders category rows and reports taps through an optional listener. Each bind reads the
 * listener's current query and marks every match in the title with a font tag whose color follows
 * the theme, and a tap passes back the bound category. With no listener, titles stay plain and
 * taps do nothing.
 */
package search.ui

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.adapter.ViewBindingDelegate
import categories.CategoryItem
import app.ui.binding.TouchableTextBinding
import ru.renrevo.common.extensions.toSpanned
import ru.renrevo.common.ui.ThemeManager

/**
 * Слушатель действий кликов, и замены текстов на размеченный Spanned.
 */
class SearchCategoryAdapter(
    private val searchCategoryListener: SearchCategoryListener?
) : ViewBindingDelegate<CategoryItem>() {

    private fun onItemClicked(item: CategoryItem, view: View) {
        searchCategoryListener?.onCategorySelected(item)
    }

    override fun isForViewType(items: List<*>, position: Int): Boolean = items[position] is CategoryItem
    override fun createBinding(
        layoutInflater: LayoutInflater,
        parent: ViewGroup
    ): TouchableTextBinding = TouchableTextBinding.inflate(
        layoutInflater,
        parent,
        false
    )

    /**
     * Example: in the light theme, query "mi" on the title "Milk" gives "<font
     * color='#000000'>Mi</font>lk" before toSpanned. A null query leaves the title unmarked.
     */
    override fun bind(item: CategoryItem, holder: BindingHolder) {
        val binding = TouchableTextBinding.bind(holder.containerView)
        // Matching ignores case, and each match keeps the title's own letters. An empty query
        // matches between every character of the title.
        searchCategoryListener?.getCategoryQuery()?.let { query ->
            val line = Regex(Regex.escape(query), RegexOption.IGNORE_CASE).replace(item.title) {
                "<font color='${if (ThemeManager.isDarkTheme(holder.containerView.context)) "#ffffff" else "#000000"}'>${it.value}</font>"
            }.toSpanned()
            binding.label.text = line
        } ?: run {
            binding.label.text = item.title
        }
        // The listener is set again on each bind, so a recycled row reports the item it now shows.
        binding.root.setOnClickListener { onItemClicked(item, it) }
    }
}
