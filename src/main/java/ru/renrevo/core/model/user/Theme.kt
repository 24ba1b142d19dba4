/*
 * Theme options, each carrying a string equal to its constant name.
 */
package ru.renrevo.core.model.user

enum class Theme(val value: String) {
    Light("Light"), Dark("Dark"), SystemLight("SystemLight"), SystemDark("SystemDark");
    companion object {
        /**
         * Matches the constant name exactly and case-sensitively; first() throws
         * NoSuchElementException if none matches.
         */
        fun findByName(value: String): Theme = Theme.values().first { it.name == value}
    }
}
