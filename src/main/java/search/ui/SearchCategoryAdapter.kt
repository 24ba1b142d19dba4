package search.ui

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.adapter.ViewBindingDelegate
import categories.CategoryItem
import app.ui.binding.TouchableTextBinding
import java.util.Locale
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

    override fun bind(item: CategoryItem, holder: BindingHolder) {
        // Binds to the view already inflated by createBinding instead of inflating a new one.
        val binding = TouchableTextBinding.bind(holder.containerView)
        // Both replacements ignore case, so each match is rewritten with the query text as given.
        // An empty query would be inserted at every position, because replace matches an empty
        // string between all characters.
        searchCategoryListener?.getCategoryQuery()?.let { query ->
            val line = item.title.replace(
                query,
                "<font color='${if (ThemeManager.isDarkTheme(holder.containerView.context)) "#fffffff" else "#000000"}'>${query}</font>",
                true
            ).replace(
                query.capitalize(Locale.ROOT),
                "<font color='${if (ThemeManager.isDarkTheme(holder.containerView.context)) "#ffffff" else "#000000"}'>${query.capitalize(Locale.ROOT)}</font>",
                true
            ).toSpanned()
            binding.label.text = line
        } ?: run {
            // Reached when there is no listener or it returns no query; the title stays plain.
            binding.label.text = item.title
        }
        // The listener is reassigned on every bind so a reused view reports its current item.
        binding.root.setOnClickListener { onItemClicked(item, it) }
    }
}
