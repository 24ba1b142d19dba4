/*
 * Hosts the set-limit Compose screen. It reads the first name from the launching intent and
 * renders SetLimitScreen from the view model's state. User actions are forwarded to onAction, and
 * one-off events are collected into SetContentCollector. The profile is loaded in onStart, so it
 * reloads each time the screen becomes visible again.
 */
package ru.renrevo.app.ui.profile.settings.limit

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import ru.renrevo.app.R
import ru.renrevo.app.core.extension.setStatusBarColor
import ru.renrevo.app.ui.profile.phone.BaseComposeActivity

class SetLimitActivity : BaseComposeActivity() {

    /**
     * Falls back to an empty string when the "first_name" extra is absent, for example when the
     * activity is launched other than through start.
     */
    private val firstName: String by lazy {
        intent.getStringExtra("first_name") ?: ""
    }

    private val viewModel: SetLimitViewModel by lazy {
        ViewModelProvider(this, viewModelFactory).get(SetLimitViewModel::class.java)
    }

    @Composable
    override fun SetContent() {
        val state by viewModel.state.collectAsState()
        // Keyed on Unit, so event collection starts once when SetContent enters composition and is
        // cancelled when it leaves.
        LaunchedEffect(Unit) {
            viewModel.events.collect(SetContentCollector(this@SetLimitActivity))
        }
        SetLimitScreen(
            firstName,
            state,
            { viewModel.onAction(it) }
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStatusBarColor(ContextCompat.getColor(this, R.color.ccBackgroundColorGray))
    }

    override fun onStart() {
        super.onStart()
        viewModel.loadProfile()
    }

    companion object {

        /**
         * The "first_name" key must match the one read by firstName, or the screen shows an empty
         * name.
         */
        fun start(context: Context, firstName: String) {
            context.startActivity(
                Intent(context, SetLimitActivity::class.java)
                    .also {
                        it.putExtra("first_name", firstName)
                    }
            )
        }
    }
}
