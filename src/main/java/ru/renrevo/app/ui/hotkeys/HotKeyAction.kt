package ru.renrevo.app.ui.hotkeys

/**
 * What the hot key screens ask of [HotKeysViewModel]: editing the settings draft (Dismiss reseeds
 * it, Toggle, Move, Save, Close) and the main row's taps, passed on as events (Back with the key's
 * action, ClearCode for the add button).
 */
sealed interface HotKeyAction {
    object Dismiss : HotKeyAction
    data class Toggle(val id: Int) : HotKeyAction
    data class Move(val from: Int, val to: Int) : HotKeyAction
    data class Back(val value: String) : HotKeyAction
    object ClearCode : HotKeyAction
    object Save : HotKeyAction
    object Close : HotKeyAction
}
