/*
 * Describes and draws the protection settings list. SettingsState holds loading and error flags
 * plus the checked value and subtitle for each switch, and its accessors hand those to the row
 * renderers. SettingsScreen builds a LazyColumn of fixed section items and renderers. Each
 * renderer gets the state and the action callback, so every change goes out as a SettingsAction.
 * The screen keeps no state of its own, so a change shows only after the caller passes in a new
 * state. SettingsSwitchRow and SettingsSwitch are the shared layouts for a switch row.
 */
package ru.renrevo.app.ui.profile.settings.protect

import androidx.annotation.StringRes
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import ru.renrevo.app.ui.profile.settings.SettingsSwitchItem
import ru.renrevo.common.ui.core.mainTextColor
import ru.renrevo.common.ui.core.subText2Color
import ru.renrevo.core.model.user.Theme

/**
 * What the protection settings list shows. Each switch row reads its checked value from
 * xEnabled() and its subtitle from x(); the secure row is left out while secure() is null.
 */
data class SettingsState(
    val isLoading: Boolean = false,
    val hasError: Boolean = false,
    val login: String? = null,
    val failedAuth: Boolean = false,
    val isEnabled: Boolean = true,
    val biometricOn: Boolean = false,
    val biometricText: String? = null,
    val notificationsOn: Boolean = false,
    val notificationsText: String? = null,
    val autoLockOn: Boolean = false,
    val autoLockText: String? = null,
    val hiddenOn: Boolean = false,
    val hiddenText: String? = null,
    val secureOn: Boolean? = null,
    val theme: Theme = Theme.SystemLight,
    val checked: Boolean = false,
) {
    /**
     * Returns login as it stands; null when no login is set.
     */
    fun pinStatus(): String? = login
    fun biometricEnabled(): Boolean = biometricOn
    fun biometric(): String? = biometricText
    fun notificationsEnabled(): Boolean = notificationsOn
    fun notifications(): String? = notificationsText
    fun autoLockEnabled(): Boolean = autoLockOn
    fun autoLock(): String? = autoLockText
    fun hiddenEnabled(): Boolean = hiddenOn
    fun hidden(): String? = hiddenText
    fun secure(): Boolean? = secureOn
    /**
     * True only when the list is enabled and not loading: isEnabled = true with isLoading = true
     * gives false.
     */
    fun secureEnabled(): Boolean = isEnabled && !isLoading
}

/** What the rows of the protection settings list send. */
sealed class SettingsAction {
    object ChangePin : SettingsAction()
    object ClearPin : SettingsAction()
    /**
     * Carries the string resource id of the dialog's title.
     */
    data class ShowDialog(@StringRes val title: Int) : SettingsAction()
    /**
     * Each Toggle action carries the switch's new checked value.
     */
    data class ToggleBiometric(val enabled: Boolean) : SettingsAction()
    data class ToggleNotifications(val enabled: Boolean) : SettingsAction()
    data class ToggleAutoLock(val enabled: Boolean) : SettingsAction()
    data class ToggleHidden(val enabled: Boolean) : SettingsAction()
    data class ToggleSecure(val enabled: Boolean) : SettingsAction()
    /**
     * The two theme actions carry the new value of the light-theme and follow-system switches.
     */
    data class ChangeLightTheme(val light: Boolean) : SettingsAction()
    data class ChangeSystemTheme(val system: Boolean) : SettingsAction()
}

/** The protection settings list: PIN, biometric, notifications, auto-lock, hidden mode, secure screen and theme. */
@Composable
fun SettingsScreen(state: SettingsState, action: (SettingsAction) -> Unit, paddingValues: PaddingValues) {
    // Applies the caller's padding after fillMaxSize, so the whole list sits inside the given
    // insets.
    LazyColumn(Modifier.fillMaxSize().padding(paddingValues)) {
        // The progress bar is added as a first item only while isLoading, so every item below
        // moves down one position during a load.
        if (state.isLoading) item { LinearProgressIndicator(Modifier.fillMaxWidth()) }
        // Section content comes from ComposableSingletonsSettingsScreenKt; it takes neither the
        // state nor the action.
        item(content = ComposableSingletonsSettingsScreenKt.firstItemContent)
        // A new renderer is made on each composition from the current state and callback, and
        // renderItem gets the item's scope through this.
        item { PinItemRenderer(state, action).renderItem(this) }
        // This renderer is given only the callback and so does not depend on the state.
        item { ChangePinItemRenderer(action).renderItem(this) }
        item(content = ComposableSingletonsSettingsScreenKt.secondItemContent)
        item { BiometricItemRenderer(state, action).renderItem(this) }
        item { NotificationsItemRenderer(state, action).renderItem(this) }
        item { AutoLockItemRenderer(state, action).renderItem(this) }
        item(content = ComposableSingletonsSettingsScreenKt.thirdItemContent)
        item { HiddenItemRenderer(state, action).renderItem(this) }
        item(content = ComposableSingletonsSettingsScreenKt.fourthItemContent)
        item { SecureItemRenderer(state, action).renderItem(this) }
        item(content = ComposableSingletonsSettingsScreenKt.fifthItemContent)
        // The theme switches are composables called directly, with the same state and callback.
        item { SystemThemeSwitchItem(state, action) }
        item { ThemeSwitchItem(state, action) }
    }
}

/** A switch row with an optional subtitle under it; [onClick] makes the whole row a click target. */
@Composable
internal fun SettingsSwitchRow(
    @StringRes title: Int,
    checked: Boolean,
    subtitle: String?,
    modifier: Modifier?,
    visible: Boolean,
    onClick: (() -> Unit)?,
    onCheckedChange: (Boolean) -> Unit,
) {
    // Returns before drawing anything, so a hidden row takes no space in the list.
    if (!visible) return
    // A null modifier falls back to plain Modifier. The column is clickable only when onClick is
    // not null, and the switch still reports its own changes through onCheckedChange.
    Column((modifier ?: Modifier).clickable(enabled = onClick != null) { onClick?.invoke() }) {
        // The switch is never shown as loading here.
        SettingsSwitchItem(title, checked, loading = false, onCheckedChange = onCheckedChange)
        // The subtitle line is drawn only when a text is given.
        if (subtitle != null) Text(subtitle, Modifier.padding(horizontal = 16.dp), color = subText2Color())
    }
}

/** A switch row with a subtitle, and under it the title and text that describe the choice. */
@Composable
internal fun SettingsSwitch(
    @StringRes titleId: Int,
    @StringRes subTitleId: Int,
    @StringRes descId: Int,
    @StringRes descTitleId: Int,
    checked: Boolean,
    onCheck: (Boolean) -> Unit,
    enabled: Boolean,
) {
    // enabled is passed through to the switch, while loading is fixed to false.
    SettingsSwitchItem(titleId, checked, loading = false, enabled = enabled, onCheckedChange = onCheck)
    // Order under the switch: the subtitle, then the description's title 8dp lower, then the
    // description.
    Column(Modifier.padding(horizontal = 16.dp)) {
        Text(stringResource(subTitleId), color = subText2Color())
        Text(stringResource(descTitleId), Modifier.padding(top = 8.dp), color = mainTextColor())
        Text(stringResource(descId), color = subText2Color())
    }
}
