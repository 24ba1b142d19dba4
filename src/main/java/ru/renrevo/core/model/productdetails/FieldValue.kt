package ru.renrevo.core.model.productdetails

import java.io.Serializable

/**
 * Доменная модель представляющая собой модель значения объекта данного поля, отображаемого набора.
 */
data class FieldValue(
    val name: String,
    val value: String?,
    val originalName: String?,
    val url: String?,
    val logo: String?,
    val description: String?
) : Serializable
