/*
 * Wraps one optional ModalHowItWorkResponse in json, which is null when absent.
 */
package ru.renrevo.core.model.modalhowitwork

import java.io.Serializable

data class JsonBasketModal(
        val json: ModalHowItWorkResponse? = null
) : Serializable
