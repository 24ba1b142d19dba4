package ru.renrevo.app.ui.delivery.address

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.Filter
import android.widget.TextView
import androidx.annotation.LayoutRes
import ru.renrevo.core.model.yandex.Suggestion

/**
 * The address field's dropdown: shows the suggestions the map service sent for the typed text
 * (each row is Suggestion.toString()). The service has already matched them, so the filter lets
 * every item through instead of matching prefixes again. Each row is the item layout with the
 * text in its TextView (the root itself, or one added to it).
 */
class SuggestionAddressAdapter(context: Context, @LayoutRes private val layout: Int) : ArrayAdapter<Suggestion>(context, layout) {

    private val items = mutableListOf<Suggestion>()

    fun updateItems(suggestions: List<Suggestion>) {
        synchronized(items) {
            items.clear()
            items.addAll(suggestions)
        }
        setNotifyOnChange(false)
        clear()
        addAll(items)
        notifyDataSetChanged()
    }

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        val row = convertView ?: LayoutInflater.from(context).inflate(layout, parent, false)
        val text = row as? TextView ?: (row as ViewGroup).let { group ->
            group.getChildAt(0) as? TextView ?: TextView(context).also { it.setPadding(32, 24, 32, 24); group.addView(it) }
        }
        text.text = getItem(position)?.toString()
        return row
    }

    override fun getFilter(): Filter = object : Filter() {
        override fun performFiltering(constraint: CharSequence?) =
            FilterResults().apply { val copy = synchronized(items) { items.toList() }; values = copy; count = copy.size }

        override fun publishResults(constraint: CharSequence?, results: FilterResults?) = notifyDataSetChanged()

        override fun convertResultToString(resultValue: Any?) = (resultValue as? Suggestion)?.displayText ?: ""
    }
}
