/*
 * Nullable info text, an Int kglAdd and a nullable kglRem, compared by reference.
 */
package ru.renrevo.core.model.payment

import java.io.Serializable

class ExpandedKglItem(
        val info: String?,
        val kglAdd: Int,
        private val kglRem: Int?
): Serializable
