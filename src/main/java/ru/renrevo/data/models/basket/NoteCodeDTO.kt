/*
 * Lists note codes. The only value defined is NOT_AVAILABLE_NOW.
 */
package ru.renrevo.data.models.basket

enum class NoteCodeDTO {
    NOT_AVAILABLE_NOW
}
