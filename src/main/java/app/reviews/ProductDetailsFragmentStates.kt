/*
 * Screen state with one flag, showCheckIcon, which defaults to false.
 */
package app.reviews

data class ProductDetailsFragmentStates(
    val showCheckIcon: Boolean = false,
)
