/*
 * Nullable lat and lng, both defaulting to null, compared by reference.
 */
package ru.renrevo.core.model.payment

import java.io.Serializable

class Coords(
        private val lat: Double? = null,
        private val lng: Double? = null
): Serializable
