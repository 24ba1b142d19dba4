/*
 * Serializable holder for one suggestion with a title, an optional subtitle and display text.
 * Equality and hash cover all three fields, but the text form shows only the title and subtitle.
 */
package ru.renrevo.core.model.yandex

import java.io.Serializable

class Suggestion(
    val title: String,
    val subtitle: String?,
    val displayText: String
) : Serializable {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is Suggestion) return false

        if (title != other.title) return false
        if (subtitle != other.subtitle) return false
        if (displayText != other.displayText) return false

        return true
    }

    override fun hashCode(): Int {
        var result = title.hashCode()
        result = 31 * result + (subtitle?.hashCode() ?: 0)
        result = 31 * result + displayText.hashCode()
        return result
    }

    override fun toString(): String {
        // The subtitle is appended after a comma only when it is present. Title "A" with subtitle
        // "B" gives "A, B", and with a null subtitle gives "A". displayText never appears here.
        return title + if (subtitle != null) ", $subtitle" else ""
    }
}
