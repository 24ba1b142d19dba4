/*
 * Defines the closed set of basket events. Events that carry no data (Setup, Quantity, Update) are
 * singleton objects with fixed equality, hash and text. AddItem and ProductPrice carry product,
 * basket, name and price fields, all of which may be null.
 */
package app.basket

sealed interface BasketEvent {
    object Setup : BasketEvent {
        override fun equals(other: Any?) = other is Setup
        /**
         * The hash is a fixed constant, so it is the same in every run; equals matches any Setup,
         * so equality and hashing stay consistent.
         */
        override fun hashCode() = -1104456932
        override fun toString() = "SETUP"
    }
    /**
     * AddItem is a plain class rather than a data class, so two events with equal fields are still
     * unequal. Quantity is its only non-null field.
     */
    class AddItem(
            val productId: String?,
            val basketId: String?,
            val productName: String?,
            val price: Double?,
            val quantity: Int
    ) : BasketEvent

    class ProductPrice(
            val productId: String?,
            val basketId: String?,
            val productName: String?,
            val price: Double?
    ) : BasketEvent

    object Quantity : BasketEvent {
        override fun equals(other: Any?) = other is Quantity
        override fun hashCode() = -1105845790
        override fun toString() = "QUANT"
    }

    object Update : BasketEvent {
        override fun equals(other: Any?) = other is Update
        override fun hashCode() = 188494826
        override fun toString() = "UPDATE"
    }
}
