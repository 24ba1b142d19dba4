/*
 * Describes a destination address with sixteen nullable fields, all defaulting to null, and gives
 * it value semantics. equals, hashCode and toString each walk every field in the same declaration
 * order. Any field added to the constructor has to be added to all three methods as well.
 * Otherwise two objects that compare equal could hash differently, or differences could go unseen
 * in the printed form.
 */
package ru.renrevo.core.model.payment

import java.io.Serializable

class Dst(
        private val addrId: Int?= null,
        private val value: String?= null,
        private val lat: Double?= null,
        private val lon: Double?= null,
        private val porch: String?= null,
        private val floor: String?= null,
        private val region: Int?= null,
        private val intercom: String?= null,
        private val apartment: String?= null,
        private val country: String?= null,
        private val title: String?= null,
        private val city: String?= null,
        private val house: String?= null,
        private val street: String?= null,
        private val deliveryShopId: String?= null,
        private val deliveryShopNum: Int?= null
): Serializable{

    /**
     * Returns false at the first field that differs. Null equals null here, so two instances built
     * with no arguments are equal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is Dst) return false
        if (addrId != other.addrId) return false
        if (value != other.value) return false
        if (lat != other.lat) return false
        if (lon != other.lon) return false
        if (porch != other.porch) return false
        if (floor != other.floor) return false
        if (region != other.region) return false
        if (intercom != other.intercom) return false
        if (apartment != other.apartment) return false
        if (country != other.country) return false
        if (title != other.title) return false
        if (city != other.city) return false
        if (house != other.house) return false
        if (street != other.street) return false
        if (deliveryShopId != other.deliveryShopId) return false
        if (deliveryShopNum != other.deliveryShopNum) return false
        return true
    }

    /**
     * Starts from addrId, then for each later field multiplies by 31 and adds that field's hash,
     * with null counting as 0. For example, addrId 7 with every other field null gives 7*31^15,
     * and Int arithmetic wraps on overflow rather than failing.
     */
    override fun hashCode(): Int {
        var result = addrId?.hashCode() ?: 0
        result = 31 * result + (value?.hashCode() ?: 0)
        result = 31 * result + (lat?.hashCode() ?: 0)
        result = 31 * result + (lon?.hashCode() ?: 0)
        result = 31 * result + (porch?.hashCode() ?: 0)
        result = 31 * result + (floor?.hashCode() ?: 0)
        result = 31 * result + (region?.hashCode() ?: 0)
        result = 31 * result + (intercom?.hashCode() ?: 0)
        result = 31 * result + (apartment?.hashCode() ?: 0)
        result = 31 * result + (country?.hashCode() ?: 0)
        result = 31 * result + (title?.hashCode() ?: 0)
        result = 31 * result + (city?.hashCode() ?: 0)
        result = 31 * result + (house?.hashCode() ?: 0)
        result = 31 * result + (street?.hashCode() ?: 0)
        result = 31 * result + (deliveryShopId?.hashCode() ?: 0)
        result = 31 * result + (deliveryShopNum?.hashCode() ?: 0)
        return result
    }


    /**
     * Prints all sixteen fields in constructor order, with null fields shown as the text null.
     */
    override fun toString(): String {
        return "Dst(addrId=$addrId, value=$value, lat=$lat, lon=$lon, porch=$porch, floor=$floor, region=$region, " +
                "intercom=$intercom, apartment=$apartment, country=$country, title=$title, city=$city, house=$house, " +
                "street=$street, deliveryShopId=$deliveryShopId, deliveryShopNum=$deliveryShopNum)"
    }
}
