/*
 * Carries one feedback submission: a type code, text, optional files and contacts, plus device OS,
 * model and version.
 */
package ru.renrevo.core.model.feedback

import java.io.Serializable

data class FeedbackFormData(
    val type: Int,
    val body: String,
    val files: ArrayList<String>?,
    val email: String?,
    val phone: String?,
    val mobileOS: String,
    val mobileModel: String,
    val mobileVersion: String
) : Serializable
