/*
 * Loads the region list for a selector and saves the chosen region, publishing screen state and
 * action-button state as two StateFlows. Construction starts a load at once. getRegions shows
 * Loading, reads the profile, fetches regions and, for a non-empty list, emits Success with the
 * profile's region id and that region's list index, then enables the button. setSelectedRegion
 * puts the button in Loading, saves the id, then emits the profile's region name. An exception in
 * either coroutine sets the state to Empty and goes to an empty callback.
 */
package ru.renrevo.app.ui.regions

import region.GetRegionsUseCase
import usecase.SelectRegionsUseCase
import app.analytics.ErrorHandler
import profile.GetProfileUseCase
import app.callback.ErrorCallback
import androidx.lifecycle.viewModelScope
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import ru.renrevo.app.core.platform.DisposableViewModel
import ru.renrevo.common.ui.basecompose.func.ActionButtonStates
import ru.renrevo.core.model.region.Region

class SelectedRegionsViewModel @Inject constructor(
    private val getProfileUseCase: GetProfileUseCase,
    private val getRegionsUseCase: GetRegionsUseCase,
    private val selectRegionsUseCase: SelectRegionsUseCase,
    private val handler: ErrorHandler
) : DisposableViewModel() {

    private val mutableState: MutableStateFlow<RegionsState> = MutableStateFlow(RegionsState.Loading)
    val state: StateFlow<RegionsState> = mutableState.asStateFlow()

    /**
     * Stays Disabled until a non-empty list has loaded.
     */
    private val mutableButtonState: MutableStateFlow<ActionButtonStates> = MutableStateFlow(ActionButtonStates.Disabled)
    val buttonState: StateFlow<ActionButtonStates> = mutableButtonState.asStateFlow()

    init {
        getRegions()
    }

    fun getRegions() {
        mutableState.value = RegionsState.Loading

        val errorCallback = ErrorCallback {}

        viewModelScope.launch(handler.exceptionHandler {
            mutableState.value = RegionsState.Empty
            errorCallback.handler(it)
        }) {
            val profile = getProfileUseCase.getUser().value

            // Reset on each reload; it is enabled again only alongside Success.
            mutableButtonState.value = ActionButtonStates.Disabled
            val regions: List<Region> = getRegionsUseCase.execute(errorCallback)

            if (regions.isEmpty()) {
                mutableState.value = RegionsState.Empty
            } else {
                // Fallback region id when the profile has no region
                val initPosition = profile?.region?.id ?: 77

                // Without a profile region the first entry is selected
                val indexPosition = profile?.region?.let { selectedRegion ->
                    regions.indexOfFirst { region ->
                        region.id == profile.region?.id
                    }
                } ?: 0

                // Example: profile region id 5 with list ids [3, 5, 9] gives Success(list, 5, 1);
                // with no profile region it gives Success(list, 77, 0).
                mutableState.value = RegionsState.Success(regions, initPosition, indexPosition)
                mutableButtonState.value = ActionButtonStates.Enabled
            }
        }
    }

    fun setSelectedRegion(selectedId: Int) {
        val errorCallback = ErrorCallback {}
        viewModelScope.launch(handler.exceptionHandler {
            mutableState.value = RegionsState.Empty
            errorCallback.handler(it)
        }) {
            mutableButtonState.value = ActionButtonStates.Loading
            selectRegionsUseCase.execute(selectedId, errorCallback)

            mutableButtonState.value = ActionButtonStates.Enabled
            // The name is read from the profile after saving; if it is null, an empty string is
            // emitted.
            mutableState.value = RegionsState.SuccessSelectRegion(
                getProfileUseCase.getRegion().value?.name ?: ""
            )
        }
    }
}
