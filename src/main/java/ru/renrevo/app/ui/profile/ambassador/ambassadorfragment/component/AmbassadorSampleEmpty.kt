/*
 * Builds an Ambassador screen sample with no data, a default ReferralStatistic and an empty
 * program list, and draws it with AmbassadorRender and a handler that ignores every event.
 */
package ru.renrevo.app.ui.profile.ambassador.ambassadorfragment.component

import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember

import ru.renrevo.app.ui.profile.ambassador.ambassadorfragment.AmbassadorScreenState
import ru.renrevo.app.ui.profile.ambassador.ambassadorfragment.ReferralProgramState
import ru.renrevo.app.ui.profile.ambassador.ambassadorfragment.ReferralStatisticState
import ru.renrevo.core.model.user.ReferralStatistic

internal object AmbassadorSampleEmpty {
    val content: @Composable () -> Unit = {
        val uiState = remember {
            // remember keeps this MutableState across recompositions, so the sample state is built
            // once and not on each redraw.
            mutableStateOf(
                AmbassadorScreenState(
                    referralStatistic = ReferralStatisticState(
                        referralStatistic = ReferralStatistic()
                    ),
                    referralPrograms = ReferralProgramState(
                        referralProgramItems = emptyList()
                    )
                )
            )
        }
        AmbassadorRender(uiState, AmbassadorSampleEmptyAction)
    }
}
