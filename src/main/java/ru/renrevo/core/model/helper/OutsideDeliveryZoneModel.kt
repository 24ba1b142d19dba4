/*
 * Wraps one optional text, null by default, in a serializable value.
 */
package ru.renrevo.core.model.helper

import java.io.Serializable

data class OutsideDeliveryZoneModel(val outside_delivery_zone: StringsModel? = null) : Serializable
