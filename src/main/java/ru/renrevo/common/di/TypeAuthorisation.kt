/*
 * Names two authorisation outcomes as constants: COMPLETE and SKIP.
 */
package ru.renrevo.common.di

enum class TypeAuthorisation {
    COMPLETE,
    SKIP,
}
