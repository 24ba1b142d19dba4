/*
 * Pairs a tag's text with whether it is currently selected.
 */
package app.reviews

data class TagsUI(
    val tag: String,
    val selected: Boolean
)
