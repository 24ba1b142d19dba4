/*
 * Renders MainScreen from the view model's state and passes viewModel::onAction as its action
 * handler. It handles one-off effects from viewModel.events by showing a failure or going back.
 */
package ru.renrevo.app.ui.profile.phone

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.lifecycle.ViewModelProvider
import ru.renrevo.app.core.extension.decodeBase64Bitmap
import ru.renrevo.app.core.extension.showFailure
import ru.renrevo.app.ui.profile.phone.screens.MainScreen

class ChangePhoneActivity : BaseComposeActivity() {

    /**
     * Lazy, so ViewModelProvider is first queried inside composition, after onCreate has run.
     */
    private val viewModel: ChangePhoneViewModel by lazy {
        ViewModelProvider(this, viewModelFactory)[ChangePhoneViewModel::class.java]
    }

    @Composable
    override fun SetContent() {
        // This is not remembered, so it is read and decoded on every recomposition; a null
        // preference yields null.
        val backgroundValue = sharedPreferences.getString(
            "backgroundValue", ""
        )?.let {
            it.decodeBase64Bitmap()
        }

        val state by viewModel.state.collectAsState()

        // Keyed on Unit, so collection starts once and survives recompositions.
        LaunchedEffect(Unit) {
            viewModel.events.collect { event ->
                when (event) {
                    is ChangePhoneEffect.ShowError -> {
                        showFailure(event.error)
                    }
                    ChangePhoneEffect.BackPress -> {
                        onBackPressed()
                    }
                }
            }
        }

        MainScreen(state, viewModel::onAction, backgroundValue)
    }
}
