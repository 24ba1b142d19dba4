package ru.renrevo.app.ui.history.purchases.details

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.preview.chequeDetailsResponse

/**
 * Each lambda is built once when this object initialises and is then reused by every caller.
 */
object ComposableSingletons {
    object ChequeDetailsRenderKt {
        /**
         * Spacer item of 40 dp.
         */
        val lambda1: @Composable LazyItemScope.() -> Unit = { Spacer(Modifier.height(40.dp)) }

        /**
         * Spacer item of 16 dp.
         */
        val lambda2: @Composable LazyItemScope.() -> Unit = { Spacer(Modifier.height(16.dp)) }

        /**
         * Spacer item of 16 dp.
         */
        val lambda3: @Composable LazyItemScope.() -> Unit = { Spacer(Modifier.height(16.dp)) }

        /**
         * Spacer item of 24 dp.
         */
        val lambda4: @Composable LazyItemScope.() -> Unit = { Spacer(Modifier.height(24.dp)) }

        /**
         * Provides a full sample of rendered cheque details. The String callback does nothing.
         */
        val lambda5: @Composable () -> Unit = {
            ChequeDetailsRender(ChequeDetailsPreferencesAction(chequeDetailsResponse())) { _: String -> }
        }
    }
}
