/*
 * Keeps three fixed composable lazy-list item lambdas in one object so each is created once and
 * reused: lambda-1 shows LoadingProductsList, and lambda-2 and lambda-3 each add a spacer.
 */
package ru.renrevo.app.ui.order.addtoorder

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

/**
 * Holds the @Composable list item lambdas used by the shops list screen.
 */
internal object ComposableSingletonsShowListShopsFragmentKt {
  val `lambda-1`: @Composable LazyItemScope.() -> Unit = {
    LoadingProductsList()
  }

  val `lambda-2`: @Composable LazyItemScope.() -> Unit = {
    Spacer(modifier = Modifier.size(24.dp))
  }

  val `lambda-3`: @Composable LazyItemScope.() -> Unit = {
    Spacer(modifier = Modifier.size(24.dp))
  }
}
