package shops

/**
 * Receives the choice of a shop, by its id, from a row of the product remains list.
 */
interface SelectShopListener {

    fun onShopSelected(id: Int)
}
