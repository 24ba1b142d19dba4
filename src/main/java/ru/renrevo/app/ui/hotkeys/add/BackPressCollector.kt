/*
 * Turns navigation events into a back press on the fragment's activity: only CloseHotKeySettings
 * acts, and every other event is ignored.
 */
package ru.renrevo.app.ui.hotkeys.add

import kotlinx.coroutines.flow.FlowCollector
import ru.renrevo.app.ui.hotkeys.HotKeysAction

/** Класс для отслеживания события нажатия кнопки назад */
internal class BackPressCollector(
    private val fragment: AddHotKeysFragment,
) : FlowCollector<HotKeysAction> {

    override suspend fun emit(value: HotKeysAction) {
        handleEvent(value)
    }

    private suspend fun handleEvent(event: HotKeysAction) {
        when (event) {
            HotKeysAction.CloseHotKeySettings -> {
                // Throws if the fragment is no longer attached to an activity.
                fragment.requireActivity().onBackPressed()
            }

            else -> Unit
        }
    }
}
