/*
 * Builds a filled Ambassador screen sample and draws it with AmbassadorRender and a handler that
 * ignores all events. The state holds a ReferralStatistic with two fixed numbers and one enabled
 * referral program with a sample title, description, two string amounts, an image URL and a null
 * last field.
 */
package ru.renrevo.app.ui.profile.ambassador.ambassadorfragment.component

import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember

import ru.renrevo.app.ui.profile.ambassador.ambassadorfragment.AmbassadorScreenState
import ru.renrevo.app.ui.profile.ambassador.ambassadorfragment.ReferralProgramState
import ru.renrevo.app.ui.profile.ambassador.ambassadorfragment.ReferralStatisticState
import ru.renrevo.common.ui.basecompose.func.ActionButtonStates
import ru.renrevo.core.model.user.ReferralPrograms
import ru.renrevo.core.model.user.ReferralStatistic

internal object AmbassadorSampleWithPrograms {
    /**
     * The composable lambda is held as a property, so callers share one instance instead of
     * getting a new lambda on each access.
     */
    val content: @Composable () -> Unit = {
        val uiState = remember {
            // Wrapped in remember, so the state with its single program item is created once and
            // survives recompositions. AmbassadorRender receives the MutableState itself, not a
            // snapshot of its value.
            mutableStateOf(
                AmbassadorScreenState(
                    referralStatistic = ReferralStatisticState(
                        referralStatistic = ReferralStatistic(14012, 3)
                    ),
                    referralPrograms = ReferralProgramState(
                        referralProgramItems = listOf(
                            ReferralProgramState.ReferralProgramItem(
                                ActionButtonStates.Enabled,
                                ReferralPrograms(
                                    0,
                                    "Реферальная программа 2 (тест)",
                                    "Мы хотим, чтобы счастливых и осознанных покупателей стало больше. Поделитесь ссылкой с другом!",
                                    "3000",
                                    "3000",
                                    "https://static.shop.example/upload/referral/preview/sample-preview.jpg",
                                    null
                                )
                            )
                        )
                    )
                )
            )
        }
        AmbassadorRender(uiState, AmbassadorSampleWithProgramsAction)
    }
}
