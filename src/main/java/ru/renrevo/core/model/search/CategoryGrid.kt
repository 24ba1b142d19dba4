/*
 * Serializable id and name pair used for grid search sections.
 */
package ru.renrevo.core.model.search

import java.io.Serializable

data class CategoryGrid(val id: Int, val name: String) : Serializable
