/*
 * Enum of basket note codes; only NOT_AVAILABLE_NOW is defined.
 */
package ru.renrevo.core.model.basket

enum class NoteCode {
    NOT_AVAILABLE_NOW
}
