/*
 * Pairs a group label with the filters listed under it.
 */
package ru.renrevo.core.model.filter

import java.io.Serializable

data class ShopFilter(val group: String,
                      val filters: List<Filter>): Serializable
