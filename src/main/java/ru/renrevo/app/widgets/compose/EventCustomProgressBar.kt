package ru.renrevo.app.widgets.compose

/**
 * Lists six progress bar events: null, loading, two stop outcomes, and two closes.
 */
enum class EventCustomProgressBar{
    NULL,
    LOADING,
    SUCCESS_STOP,
    ERROR_STOP,
    CLOSE_ERROR,
    CLOSE_SUCCESS

}
