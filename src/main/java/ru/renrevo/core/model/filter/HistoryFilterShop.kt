/*
 * Identifies a shop by number, an Int region and an address.
 */
package ru.renrevo.core.model.filter

import java.io.Serializable

data class HistoryFilterShop(val number: String, val region: Int, val address: String) :
        Serializable
