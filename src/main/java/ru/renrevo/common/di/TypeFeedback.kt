/*
 * Names two feedback kinds as constants: SENT and PHONE.
 */
package ru.renrevo.common.di

enum class TypeFeedback {
    SENT,
    PHONE,
}
