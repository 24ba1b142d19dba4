/*
 * Bundles feedback subjects and types; both lists default to empty when omitted.
 */
package ru.renrevo.core.model.feedback

import java.io.Serializable

data class FeedbackSubjects(
    val subjects: List<Subject> = emptyList(),
    val types: List<Type> = emptyList(),
) : Serializable
