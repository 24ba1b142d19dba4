/*
 * Maps the feedback DTOs to core model objects, converting each list element with its own mapper
 * and copying id and name unchanged.
 */
package ru.renrevo.data.models.feedback

import ru.renrevo.core.model.feedback.FeedbackSubjects
import ru.renrevo.core.model.feedback.Subject
import ru.renrevo.core.model.feedback.Type

fun FeedbackSubjectsDTO.toFeedbackSubjects(): FeedbackSubjects = FeedbackSubjects(
    subjects = subjects.map { subjectDTO -> subjectDTO.toSubject() },
    types = types.map { typeDTO -> typeDTO.toType() }
)

fun SubjectDTO.toSubject(): Subject = Subject(
    id = id,
    name = name
)

fun TypeDTO.toType(): Type =
    Type(
        id = id,
        name = name
    )
