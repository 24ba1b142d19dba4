/*
 * Lists the three load phases a Data wrapper reports.
 */
package ru.renrevo.app.domain.model

enum class DataState {
    LOADING,
    SUCCESS,
    ERROR
}
