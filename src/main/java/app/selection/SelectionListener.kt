/*
 * Callback receiving the adapter position of the row the user tapped.
 */
package app.selection

public fun interface SelectionListener {
    public fun onSelected(position: Int)
}
