/*
 * Adds a 16 dp by 16 dp empty Spacer to a lazy list item, a smaller gap than the 24 dp of its
 * siblings. It is callable only inside an item's content.
 */
package ru.renrevo.app.ui.order.details

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

internal class ComposableSingletonsOrderDetailsListKt4 {
  @Composable
  fun LazyItemScope.renderSpacerItem() {
    Spacer(Modifier.size(16.dp))
  }

  companion object {
    /**
     * Created once and shared by every caller.
     */
    val instance: ComposableSingletonsOrderDetailsListKt4 =
        ComposableSingletonsOrderDetailsListKt4()
  }
}
