/*
 * Serializable pair of a product Action and an inserted flag.
 */
package ru.renrevo.core.model.basket

import java.io.Serializable
import ru.renrevo.core.model.product.Action

data class ActionContainer(
  val inserted: Boolean,
  val action: Action,
) : Serializable
