/*
 * Lists the four states an action button can take.
 */
package ru.renrevo.common.ui.basecompose.func

enum class ActionButtonStates {
    Enabled, Disabled, Loading, Selected
}
