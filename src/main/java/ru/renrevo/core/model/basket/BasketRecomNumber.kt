/*
 * Lists five constants; name() returns each exactly as written, in lowercase.
 */
package ru.renrevo.core.model.basket

enum class BasketRecomNumber {
    ssg,
    lu4,
    meat,
    rest,
    action
}
