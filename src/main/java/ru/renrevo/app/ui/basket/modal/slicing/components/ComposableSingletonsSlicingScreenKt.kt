/*
 * Keeps four composable lambdas as single shared instances, each built once by
 * composableLambdaInstance with a fixed integer key. lambda1 and lambda2 take an N_2 receiver and
 * draw nothing. lambda3 and lambda4 each call SlicingScreen with a fixed SlicingUiState: one in
 * the loading status with no items, the other in the success status with four items. Every body
 * first checks whether it may skip, then wraps its work in optional trace events.
 */
package ru.renrevo.app.ui.basket.modal.slicing.components

import androidx.compose.foundation.layout.N_2
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import ru.renrevo.app.ui.basket.modal.slicing.SlicingStatus
import ru.renrevo.app.ui.basket.modal.slicing.SlicingUiItem
import ru.renrevo.app.ui.basket.modal.slicing.SlicingUiState
import ru.renrevo.common.ui.basecompose.func.ActionButtonStates

@Suppress("UNCHECKED_CAST")
internal object ComposableSingletonsSlicingScreenKt {

	@JvmField
	val lambda1: Function3<N_2, Composer, Int, Unit> =
		composableLambdaInstance(
			464326965,
			false,
			{ it: N_2, composable: Composer, num: Int ->
				if ((num and 81) == 16 && composable.skipping) {
					// Skips only when the bits of num kept by mask 81 equal exactly 16 and the
					// composer allows skipping; num 16 gives 16 and skips, while num 17 gives 17
					// and runs.
					composable.skipToGroupEnd()
				} else {
					// Start and end are each guarded by isTraceInProgress, so no trace event is
					// recorded while tracing is off.
					if (isTraceInProgress()) {
						traceEventStart(
							464326965,
							num,
							-1,
							"ru.renrevo.app.ui.basket.modal.slicing.components.ComposableSingletons${'$'}SlicingScreenKt.lambda-1.<anonymous> (SlicingScreen.kt:150)"
						)
					}
					// The body is empty, so when not skipped the lambda only closes the trace
					// event it opened.
					if (isTraceInProgress()) {
						traceEventEnd()
					}
				}
			}
		) as Function3<N_2, Composer, Int, Unit>

	@JvmField
	val lambda2: Function3<N_2, Composer, Int, Unit> =
		composableLambdaInstance(
			707863828,
			false,
			{ it: N_2, composable: Composer, num: Int ->
				if ((num and 81) == 16 && composable.skipping) {
					composable.skipToGroupEnd()
				} else {
					if (isTraceInProgress()) {
						traceEventStart(
							707863828,
							num,
							-1,
							"ru.renrevo.app.ui.basket.modal.slicing.components.ComposableSingletons${'$'}SlicingScreenKt.lambda-2.<anonymous> (SlicingScreen.kt:151)"
						)
					}
					if (isTraceInProgress()) {
						traceEventEnd()
					}
				}
			}
		) as Function3<N_2, Composer, Int, Unit>

	@JvmField
	val lambda3: Function2<Composer, Int, Unit> =
		composableLambdaInstance(
			-170881113,
			false,
			{ composable: Composer, num: Int ->
				if ((num and 0xb) == 2 && composable.skipping) {
					// Here the mask is 0xb and the skip value is 2, so num 2 can skip while num 3
					// gives 3 and runs again.
					composable.skipToGroupEnd()
				} else {
					if (isTraceInProgress()) {
						traceEventStart(
							-170881113,
							num,
							-1,
							"ru.renrevo.app.ui.basket.modal.slicing.components.ComposableSingletons${'$'}SlicingScreenKt.lambda-3.<anonymous> (SlicingScreen.kt:365)"
						)
					}
					// Shows the loading status with an empty item list and a loading action
					// button, passing a lambda that does nothing.
					SlicingScreen(
						SlicingUiState(
							title = "Эти продукты в Вашей корзине можно нарезать",
							description = "Специально для Вас мы нарежем и упакуем выбранные продукты. Стоимость услуги не включена в цену продукта.",
							status = SlicingStatus.LoadingState,
							items = emptyList(),
							actionState = ActionButtonStates.Loading,
							cornersRadius = 15.0
						),
						{},
						composable,
						0x38
					)
					if (isTraceInProgress()) {
						traceEventEnd()
					}
				}
			}
		) as Function2<Composer, Int, Unit>

	@JvmField
	val lambda4: Function2<Composer, Int, Unit> =
		composableLambdaInstance(
			1178382975,
			false,
			{ composable: Composer, num: Int ->
				if ((num and 0xb) == 2 && composable.skipping) {
					composable.skipToGroupEnd()
				} else {
					if (isTraceInProgress()) {
						traceEventStart(
							1178382975,
							num,
							-1,
							"ru.renrevo.app.ui.basket.modal.slicing.components.ComposableSingletons${'$'}SlicingScreenKt.lambda-4.<anonymous> (SlicingScreen.kt:383)"
						)
					}
					// Four identical items differ only in corner flags: the first sets
					// isTopRounded, and none sets isBottomRounded. actionState is left out, so
					// SlicingUiState's default applies.
					SlicingScreen(
						SlicingUiState(
							title = "Эти продукты в Вашей корзине можно нарезать",
							description = "Специально для Вас мы нарежем и упакуем выбранные продукты. Стоимость услуги не включена в цену продукта.",
							status = SlicingStatus.SuccessState,
							items = listOf(
								SlicingUiItem(
									name = "Колбаса Сервелат ГОСТ варёно-копчёный",
									slicing = "",
									count = 0,
									available = true,
									chips = emptyList(),
									cornersRadius = 15.0,
									isTopRounded = true,
									isBottomRounded = false
								),
								SlicingUiItem(
									name = "Колбаса Сервелат ГОСТ варёно-копчёный",
									slicing = "",
									count = 0,
									available = true,
									chips = emptyList(),
									cornersRadius = 15.0,
									isTopRounded = false,
									isBottomRounded = false
								),
								SlicingUiItem(
									name = "Колбаса Сервелат ГОСТ варёно-копчёный",
									slicing = "",
									count = 0,
									available = true,
									chips = emptyList(),
									cornersRadius = 15.0,
									isTopRounded = false,
									isBottomRounded = false
								),
								SlicingUiItem(
									name = "Колбаса Сервелат ГОСТ варёно-копчёный",
									slicing = "",
									count = 0,
									available = true,
									chips = emptyList(),
									cornersRadius = 15.0,
									isTopRounded = false,
									isBottomRounded = false
								)
							),
							cornersRadius = 15.0
						),
						{},
						composable,
						0x38
					)
					// Closes the trace event opened before the SlicingScreen call, only when
					// tracing is on.
					if (isTraceInProgress()) {
						traceEventEnd()
					}
				}
			}
		) as Function2<Composer, Int, Unit>

	/**
	 * Returns the lambda1 field itself; getLambda2 does the same for lambda2.
	 */
	public fun getLambda1(): Function3<N_2, Composer, Int, Unit> {
		return lambda1
	}

	public fun getLambda2(): Function3<N_2, Composer, Int, Unit> {
		return lambda2
	}
}
