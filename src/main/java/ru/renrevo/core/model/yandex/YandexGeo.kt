/*
 * Serializable record of a point with its full address string, a house flag and optional locality,
 * province, street and house parts. equals compares all seven fields, and hashCode folds the same
 * seven in the same order, so equal objects share a hash. A null part counts as equal only to
 * another null part.
 */
package ru.renrevo.core.model.yandex

import java.io.Serializable

class YandexGeo(
    val isHouse: Boolean,
    val point: Point,
    val address: String,
    val locality: String?,
    val province: String?,
    val street: String?,
    val house: String?,
) : Serializable {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is YandexGeo) return false

        // Fields are checked in declaration order, and the first difference returns false without
        // looking at the rest.
        if (isHouse != other.isHouse) return false
        if (point != other.point) return false
        if (address != other.address) return false
        if (locality != other.locality) return false
        if (province != other.province) return false
        if (street != other.street) return false
        if (house != other.house) return false

        return true
    }

    override fun hashCode(): Int {
        // The Boolean hash is 1231 for true and 1237 for false, so the seed already differs by the
        // house flag before the other fields are mixed in.
        var result = isHouse.hashCode()
        result = 31 * result + point.hashCode()
        result = 31 * result + address.hashCode()
        result = 31 * result + (locality?.hashCode() ?: 0)
        result = 31 * result + (province?.hashCode() ?: 0)
        result = 31 * result + (street?.hashCode() ?: 0)
        result = 31 * result + (house?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "YandexGeo(isHouse=$isHouse, point=$point, address=$address, locality=$locality, province=$province, street=$street, house=$house)"
    }
}
