package ru.renrevo.app.data.interactors

/**
 * [Status.NEGATIVE] - операция приведет к отрицательному результату
 * [Status.ALLOWED] - операция приведет к неотрицательному результату
 */
interface IAddToBasketVerifier {
    enum class Status {
        /**
         * This is a separate outcome from NEGATIVE.
         */
        NO_ITEM_REMAINS,    // Нет остатков
        NEGATIVE,           // Отрицательное количество
        /**
         * Non-negative, so a resulting quantity of exactly zero is still ALLOWED.
         */
        ALLOWED             // Неотрицательное количество
    }

    /** Проверяет, можно ли изменить количество товара [product] с [currentQuantity] на [expectedQuantity] */
    fun checkAddAllowed(product: IPurchasable, currentQuantity: Int, expectedQuantity: Int): Status
}
