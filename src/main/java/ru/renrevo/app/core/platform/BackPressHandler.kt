/*
 * Lets a screen component respond to a back press with a Boolean result.
 */
package ru.renrevo.app.core.platform

interface BackPressHandler {

    fun handleBackPress(): Boolean
}
