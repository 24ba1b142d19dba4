/*
 * Describes an item the basket interactor can buy; isPack defaults to false.
 */
package ru.renrevo.app.data.interactors

import java.io.Serializable

interface IPurchasable : Serializable {
    val id: String
    val quantity: Int
    val isPack: Boolean
        get() = false
    val isAvailableOnline: Boolean
    val alcohol: Boolean?
}
