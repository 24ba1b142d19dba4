/*
 * An Answer subtype that carries one mutable, nullable text reply and is Serializable.
 */
package ru.renrevo.core.model.promotion

import survey.Answer
import java.io.Serializable

class TextAnswer(
    var answer: String?
) : Answer(), Serializable
