/*
 * Token kinds sent as the token extra for external resource links; NULL carries no name.
 */
package ru.renrevo.app.deeplinks

enum class Token(val nameToken: String?) {
    USER_HASH("hash"),
    GAME("gameToken"),
    NULL(null)
}
