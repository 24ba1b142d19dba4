/*
 * Shows a search row that starts hidden and becomes visible through showSearch, either called
 * directly or from a menu item wired by setMenuItem. Edits in the field reach the registered
 * OnQueryTextListener as change events, and the keyboard's action key sends a submit event. The
 * back button, or closeSearch, clears the field, drops focus and hides the row again. searchOpen
 * only follows showSearch and closeSearch, so a visibility change made from elsewhere leaves
 * isSearchOpen unchanged.
 */
package ru.renrevo.app.widgets.search

import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatEditText
import drawables.AppDrawables
import ru.renrevo.app.core.extension.showKeyboard

/**
 * A search bar over the toolbar: a back button and a query field. Opened by its menu item or
 * showSearch, closed by closeSearch; reports the typed and the submitted query.
 */
class MaterialSearchView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : FrameLayout(context, attrs) {

    /**
     * What onQueryTextSubmit returns becomes the editor action's handled result, while the return
     * value of onQueryTextChange is ignored.
     */
    interface OnQueryTextListener {
        fun onQueryTextSubmit(text: String): Boolean
        fun onQueryTextChange(s: String): Boolean
    }

    private val backButton = ImageButton(context).apply {
        setImageResource(AppDrawables.backArrow)
    }
    /**
     * IME_ACTION_SEARCH gives the keyboard a search key, and pressing it reaches the editor action
     * listener set in init.
     */
    private val queryField = AppCompatEditText(context).apply {
        isSingleLine = true
        imeOptions = EditorInfo.IME_ACTION_SEARCH
    }
    /**
     * This is null until setOnQueryTextListener is called, and while it is null edits are not
     * reported and a submit returns false.
     */
    private var queryListener: OnQueryTextListener? = null
    private var searchOpen = false

    init {
        // The field gets width 0 and weight 1, so it takes all the row's width left over after the
        // back button.
        addView(LinearLayout(context).apply {
            addView(backButton)
            addView(queryField, LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f))
        })
        visibility = View.GONE
        queryField.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) = Unit
            // This runs on every edit, including the text = null in closeSearch, which reports an
            // empty string.
            override fun afterTextChanged(s: Editable?) {
                queryListener?.onQueryTextChange(s?.toString().orEmpty())
            }
        })
        // The action id and event are ignored, so any editor action from the field counts as a
        // submit.
        queryField.setOnEditorActionListener { _, _, _ ->
            queryListener?.onQueryTextSubmit(queryField.text?.toString().orEmpty()) ?: false
        }
        // This is the default behaviour, and setOnBackButtonListener replaces it with one that
        // still ends in closeSearch.
        backButton.setOnClickListener { closeSearch() }
    }

    fun setMenuItem(item: MenuItem) {
        // Returning true marks the menu click as handled.
        item.setOnMenuItemClickListener {
            showSearch()
            true
        }
    }

    fun showSearch() {
        searchOpen = true
        visibility = View.VISIBLE
        queryField.showKeyboard()
    }

    fun closeSearch() {
        searchOpen = false
        // Clearing the text reports an empty query through the text watcher; hiding the keyboard
        // is left to hideKeyboard.
        queryField.text = null
        queryField.clearFocus()
        visibility = View.GONE
    }

    fun isSearchOpen(): Boolean = searchOpen

    fun hideKeyboard() {
        (context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager)
            .hideSoftInputFromWindow(queryField.windowToken, 0)
    }

    /** The back button runs [listener] and then closes the search. */
    fun setOnBackButtonListener(listener: () -> Unit) {
        // This replaces the default click listener from init; the caller's listener runs first,
        // and then the search is closed.
        backButton.setOnClickListener {
            listener()
            closeSearch()
        }
    }

    fun setOnQueryTextListener(listener: OnQueryTextListener) {
        queryListener = listener
    }
}
