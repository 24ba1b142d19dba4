package ru.renrevo.app.ui.profile.settings.protect

import kotlin.jvm.functions.Function1
import kotlin.jvm.internal.Lambda

/**
 * As a singleton, SettingsScreen receives the same handler instance on every composition.
 */
internal object ComposableSingletonsSettingsScreenKt61 : Lambda<Unit>(1), Function1<SettingsAction, Unit> {
    override fun invoke(action: SettingsAction) {
        // Every action is ignored here.
    }
}
