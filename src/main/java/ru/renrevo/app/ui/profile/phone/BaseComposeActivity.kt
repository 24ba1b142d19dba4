/*
 * Hosts Compose screens: onCreate calls setContent once, wrapping each subclass's SetContent
 * composable in AppTheme.
 */
package ru.renrevo.app.ui.profile.phone

import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.compose.runtime.Composable
import ru.renrevo.app.core.platform.BaseActivity
import ru.renrevo.common.ui.core.AppTheme

abstract class BaseComposeActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContent {
            AppTheme {
                SetContent()
            }
        }
    }

    @Composable
    abstract fun SetContent()

    /**
     * Final and only forwards to super, so subclasses cannot hook teardown here.
     */
    final override fun onDestroy() {
        super.onDestroy()
    }
}
