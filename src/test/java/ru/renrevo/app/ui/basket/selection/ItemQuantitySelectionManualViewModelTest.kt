/*
 * Exercises the quantity selection view models directly, without a backend: a drum's step, minimum
 * and maximum define the counts that may be chosen. The manual view model checks a typed count
 * against that grid and sets the done button, an error text and the selected position. The wheel
 * view model emits its choices as a flow, and the test reads the first emission. The inputs cover
 * a plain piece count and a weight-based drum whose step is smaller than one piece.
 */
package ru.renrevo.app.ui.basket.selection

import android.app.Application
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import ru.renrevo.app.data.service.DateFormatter
import ru.renrevo.core.model.product.DateRemains
import ru.renrevo.core.model.product.Drum
import ru.renrevo.core.model.product.InputType

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ItemQuantitySelectionManualViewModelTest {

    @Test
    fun typedPieceCountMustLieOnTheDrumGrid() {
        val app = RuntimeEnvironment.getApplication()
        val viewModel = ItemQuantitySelectionManualViewModel(app, DateFormatter(app))
        // With a minimum of 2 and a step of 3, the valid counts are 2, 5, 8 and so on up to 20.
        val drum = Drum(null, null, step = 3.0, minQuant = 2.0, maxQuant = 20.0)
        viewModel.drum = drum
        viewModel.dateRemains = DateRemains(10.0, listOf(drum), true, InputType.ITEM_BASED, null)
        // The state is built only after both the drum and the remains are set.
        viewModel.refreshState()
        assertEquals("В наличии 10 шт", viewModel.state.value.subText)

        // 4 − 2 = 2, which is not a multiple of 3, so the count is off the grid.
        viewModel.onAction(SelectionEvent.OnValueChangeTextCode("4"))
        assertFalse(viewModel.state.value.doneBtn)
        assertEquals("Можно заказать количество, кратное 3 шт", viewModel.state.value.errorMessage)

        // 5 − 2 = 3 puts the count on the grid, and the typed 5 becomes the selected position.
        viewModel.onAction(SelectionEvent.OnValueChangeTextCode("5"))
        assertTrue(viewModel.state.value.doneBtn)
        assertEquals(5, viewModel.state.value.selectedPosition)
    }

    /** A 1 kg step over 2.5 kg pieces is under one piece: the piece grid then starts at 1, not 0. */
    @Test
    fun pieceStepUnderOnePieceStillTakesACount() {
        val app = RuntimeEnvironment.getApplication()
        val viewModel = ItemQuantitySelectionManualViewModel(app, DateFormatter(app))
        // A 1 kg step over 2.5 kg pieces is 0.4 of a piece, and the 5 kg cap holds 2 pieces.
        val drum = Drum(null, null, step = 1.0, minQuant = 1.0, maxQuant = 5.0)
        viewModel.drum = drum
        viewModel.dateRemains = DateRemains(10.0, listOf(drum), true, InputType.ITEM_WEIGHT_BASED, 2.5)
        viewModel.refreshState()

        // 2 pieces weigh 5 kg, which equals the cap, so the count is accepted.
        viewModel.onAction(SelectionEvent.OnValueChangeTextCode("2"))
        assertTrue(viewModel.state.value.doneBtn)
        assertEquals(2, viewModel.state.value.selectedPosition)
    }

    /** The wheel for the same drum lists 0, 1 and 2 pieces (2 × 2.5 kg is the 5 kg cap). */
    @Test
    fun wheelStepsOnePieceWhenTheStepIsUnderOnePiece() {
        val app = RuntimeEnvironment.getApplication()
        val viewModel = ItemQuantitySelectionViewModel(app, DateFormatter(app))
        val drum = Drum(null, null, step = 1.0, minQuant = 1.0, maxQuant = 5.0)
        // The remains match the manual test above; the null second argument and the "кг" unit are
        // passed as shown.
        viewModel.subscribe(DateRemains(10.0, listOf(drum), true, InputType.ITEM_WEIGHT_BASED, 2.5), null, "кг")
        // Waits at most 10 seconds for the first list the wheel emits.
        val items = runBlocking { withTimeout(10_000) { viewModel.getItemsFlow().first() } }
        assertEquals(listOf(0, 1, 2), items.map { it.choiceQuantities })
    }
}
