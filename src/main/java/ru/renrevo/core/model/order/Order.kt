package ru.renrevo.core.model.order

import java.io.Serializable

/**
 * Data class equality compares all three fields, not only id.
 */
data class Order(
    /** Internal OrderId */
    val id: String,
    /** Customer facing number */
    val number: String,
    /** Master Order's Id */
    val masterId: String?
) : Serializable
