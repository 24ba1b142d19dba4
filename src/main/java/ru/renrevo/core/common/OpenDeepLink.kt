/*
 * Three constants whose ordinals follow the declared order: NEW, LOADING, then READ.
 */
package ru.renrevo.core.common

enum class OpenDeepLink {
    NEW,
    LOADING,
    READ
}
