/*
 * Holds an Int kglAdd and a nullable kglRem, compared by reference rather than by value.
 */
package ru.renrevo.core.model.payment

import java.io.Serializable

class KglItem(val kglAdd: Int,
              val kglRem: Int?
): Serializable
