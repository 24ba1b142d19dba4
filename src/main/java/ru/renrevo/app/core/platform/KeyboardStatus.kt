/*
 * The two keyboard states that KeyboardObserver emits.
 */
package ru.renrevo.app.core.platform

enum class KeyboardStatus {
    OPEN, CLOSED
}
