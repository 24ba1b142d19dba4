/*
 * Loads the preference list from ProfileRepository and keeps a local copy. A click builds the full
 * selected set as it would be after flipping one item, sends it through setPreferences, and flips
 * the item in the copy only once the save succeeds. Repository work runs on the io scheduler and
 * results arrive on the main thread. Subscriptions go into the base class's compositeDisposable.
 * The updating flag permits one save at a time.
 */
package ru.renrevo.app.ui.profile.preferences

import androidx.lifecycle.MutableLiveData
import javax.inject.Inject
import mainthread.AndroidSchedulers
import model.Preference
import repository.ProfileRepository
import ru.renrevo.app.core.platform.BaseViewModel
import ru.renrevo.app.domain.model.Data
import ru.renrevo.app.domain.model.DataState
import ru.renrevo.core.model.error.Failure
import schedulers.Schedulers

class PreferencesViewModel @Inject constructor(private val profileRepository: ProfileRepository) : BaseViewModel() {
    val preferencesData = MutableLiveData<Data<List<Preference>>>()
    val updateData = MutableLiveData<Data<Unit>>()
    
    /**
     * Empty until the first successful load; every selection is computed from this copy.
     */
    private var preferenceList: List<Preference> = emptyList()
    
    /**
     * Set when a save starts and cleared on success or error; while it is true, new clicks are
     * dropped.
     */
    private var updating = false
    
    fun requestPreferences() {
        compositeDisposable.add(
            profileRepository.getPreferences()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe { preferencesData.value = Data(DataState.LOADING) }
                .subscribe(
                    { preferences ->
                        preferencesData.value = Data(DataState.SUCCESS, preferences)
                        preferenceList = preferences
                    },
                    { error -> preferencesData.value = Data(DataState.ERROR, error = error as? Failure) }
                )
        )
    }
    
    fun updatePreferences(preference: Preference) {
        if (updating) return
        // Selected preferences as they will be once the clicked one is toggled
        preferenceList.mapNotNull { p ->
            if (p.id == preference.id) if (p.isSelected) null else p else if (p.isSelected) p else null
        }.let { selectedList ->
            updating = true
            // The whole selection is sent, not just the change. With A and C selected, clicking B
            // sends A, B, C, while clicking A sends only C.
            compositeDisposable.add(
                profileRepository.setPreferences(selectedList)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .doOnSubscribe { updateData.value = Data(DataState.LOADING) }
                    .subscribe(
                        {
                            // Local state changes only after the repository confirms the save.
                            toggleSelected(preference)
                        },
                        { error ->
                            updateData.value = Data(DataState.ERROR, error = error as? Failure)
                            // Cleared here so that the user can click again and retry.
                            updating = false
                        }
                    )
            )
        }
    }
    
    /**
     * Rebuilds the list as new Preference objects, flipping isSelected only where the id matches.
     * Every item with that id is flipped. Republishing the rebuilt list makes the fragment refill
     * the adapter.
     */
    private fun toggleSelected(preference: Preference) {
        updateData.value = Data(DataState.SUCCESS)
        updating = false
        preferenceList.map { p ->
            Preference(
                id = p.id,
                title = p.title,
                isSelected = if (p.id == preference.id) {
                    if (p.isSelected) false else true
                } else p.isSelected
            )
        }.also { list ->
            preferenceList = list
            preferencesData.value = Data(DataState.SUCCESS, list)
        }
    }
}
