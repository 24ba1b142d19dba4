/*
 * Pairs a nullable Src with a nullable Dst, compared by reference.
 */
package ru.renrevo.core.model.payment

import java.io.Serializable

class Address(
        private val src: Src?,
        private val dst: Dst?
): Serializable
