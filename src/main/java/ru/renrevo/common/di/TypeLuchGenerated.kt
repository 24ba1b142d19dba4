/*
 * Lists the two TypeLuchGenerated kinds: RATING and RECOMMENDATION.
 */
package ru.renrevo.common.di

enum class TypeLuchGenerated {
    RATING,
    RECOMMENDATION
}
