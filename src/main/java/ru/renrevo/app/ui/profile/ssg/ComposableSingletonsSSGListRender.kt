/*
 * Holds reusable composable lambdas for lazy lists: spacers of fixed height or width, and two
 * content blocks that call renderList with preview sample data. One block shows a loading basket
 * state with no selections, and the other shows the loaded sample data with its selection pairs.
 * Each lambda is a val on an object, so it is built once and reused.
 */
package ru.renrevo.app.ui.profile.ssg

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import previewdata.sampleSsgData
import previewdata.sampleSsgParams
import ru.renrevo.common.ui.BasketState

object ComposableSingletonsSSGListRender {
  val spacer4Item: @Composable LazyItemScope.() -> Unit =
    {
      Spacer(modifier = Modifier.height(4.dp))
    }

  val spacer12Item: @Composable LazyItemScope.() -> Unit =
    {
      Spacer(modifier = Modifier.height(12.dp))
    }

  val spacer20Item: @Composable LazyItemScope.() -> Unit =
    {
      Spacer(modifier = Modifier.height(20.dp))
    }

  val spacer12SecondItem: @Composable LazyItemScope.() -> Unit =
    {
      Spacer(modifier = Modifier.height(12.dp))
    }

  val spacer20SecondItem: @Composable LazyItemScope.() -> Unit =
    {
      Spacer(modifier = Modifier.width(20.dp))
    }

  val spacer24Item: @Composable LazyItemScope.() -> Unit =
    {
      Spacer(modifier = Modifier.width(24.dp))
    }

  /**
   * Loading state with an empty selection list; the trailing lambda is left empty, so nothing
   * reacts to its calls.
   */
  val ssgEmptyListContent: @Composable () -> Unit =
    {
      renderList(
        false,
        BasketState.Loading,
        mutableListOf(),
        sampleSsgParams(),
      ) {
      }
    }

  /**
   * When the sample data has no items list, the selection falls back to an empty list.
   */
  val ssgListContent: @Composable () -> Unit =
    {
      // Each item's id paired with its flag; a missing flag counts as false.
      val selected = sampleSsgData().items
        ?.map { it.id to (it.isSelected ?: false) }
        ?.toMutableList()
        ?: mutableListOf()
      renderList(
        false,
        SSGLoadedState(sampleSsgData()),
        selected,
        sampleSsgParams(),
      ) {
      }
    }

}
