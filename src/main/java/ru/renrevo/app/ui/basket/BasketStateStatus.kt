/*
 * Defines the closed set of basket screen statuses: seven stateless singletons plus an error
 * variant that carries a nullable failure. Each singleton writes its own equality, hashing and
 * short text name instead of relying on defaults. Because the class is sealed, a when over these
 * statuses can cover every case without an else branch.
 */
package ru.renrevo.app.ui.basket

import ru.renrevo.core.model.error.Failure

sealed class BasketStateStatus {
    object LoadingStatus : BasketStateStatus() {
        /**
         * Matches by type, not only by identity, so any instance of this object counts as the same
         * status.
         */
        override fun equals(other: Any?): Boolean {
            return this === other || other is LoadingStatus
        }

        /**
         * A fixed constant keeps hashing consistent with the type-based equals above.
         */
        override fun hashCode(): Int {
            return -1988371939
        }

        /**
         * Prints the short name without the Status suffix, so LoadingStatus shows as Loading.
         */
        override fun toString(): String {
            return "Loading"
        }
    }

    object EmptyStatus : BasketStateStatus() {
        override fun equals(other: Any?): Boolean {
            return this === other || other is EmptyStatus
        }

        override fun hashCode(): Int {
            return -576175506
        }

        override fun toString(): String {
            return "Empty"
        }
    }

    object FullStatus : BasketStateStatus() {
        override fun equals(other: Any?): Boolean {
            return this === other || other is FullStatus
        }

        override fun hashCode(): Int {
            return 1644019022
        }

        override fun toString(): String {
            return "Full"
        }
    }

    object EmptyMasterStatus : BasketStateStatus() {
        override fun equals(other: Any?): Boolean {
            return this === other || other is EmptyMasterStatus
        }

        override fun hashCode(): Int {
            return -1630646672
        }

        override fun toString(): String {
            return "EmptyMaster"
        }
    }

    object EmptyNewOrderStatus : BasketStateStatus() {
        override fun equals(other: Any?): Boolean {
            return this === other || other is EmptyNewOrderStatus
        }

        override fun hashCode(): Int {
            return 1690192412
        }

        override fun toString(): String {
            return "EmptyNewOrder"
        }
    }

    object EmptyWithBlockMasterStatus : BasketStateStatus() {
        override fun equals(other: Any?): Boolean {
            return this === other || other is EmptyWithBlockMasterStatus
        }

        override fun hashCode(): Int {
            return -1825904549
        }

        override fun toString(): String {
            return "EmptyWithBlockMaster"
        }
    }

    object EmptyWithBlockNewOrderStatus : BasketStateStatus() {
        override fun equals(other: Any?): Boolean {
            return this === other || other is EmptyWithBlockNewOrderStatus
        }

        override fun hashCode(): Int {
            return -1269033657
        }

        override fun toString(): String {
            return "EmptyWithBlockNewOrder"
        }
    }

    /**
     * Equality and hashing come from the data class, so two errors holding equal failures compare
     * equal; the failure may be null.
     */
    data class ErrorStatus(
        val failure: Failure?
    ) : BasketStateStatus() {
        /**
         * Drops the Status suffix like the singletons do, for example printing Error(failure=null)
         * when no failure is held.
         */
        override fun toString(): String {
            return "Error(failure=$failure)"
        }
    }
}
