/*
 * Holds the card-binding state shared by the activity and fragment. step chooses the visible
 * screen and result carries the add request's status. addCard remembers the number, runs
 * UserApi.addCard on the io scheduler and delivers outcomes on the main thread, where each
 * LiveData is set.
 */
package ru.renrevo.app.ui.cards.add

import androidx.lifecycle.MutableLiveData
import app.api.UserApi
import javax.inject.Inject
import ru.renrevo.app.core.platform.DisposableViewModel
import ru.renrevo.app.domain.model.Data
import ru.renrevo.app.domain.model.DataState
import ru.renrevo.common.extensions.emptyString
import ru.renrevo.core.model.error.Failure

class AddCardViewModel @Inject constructor(
        private val profileRepository: UserApi
) : DisposableViewModel() {

    enum class Step {
        ENTER_CARD,
        CARD_ADDED
    }

    val step = MutableLiveData<Step>()

    val result: MutableLiveData<Data<Unit>> = MutableLiveData()

    private var cardNumber = String.emptyString()

    /**
     * Starting at ENTER_CARD makes the activity's first observation show the entry screen.
     */
    init {
        step.setValue(Step.ENTER_CARD)
    }

    fun getCardNumber() = cardNumber

    fun addCard(cardNumber: String) {
        this.cardNumber = cardNumber
        // LOADING is set when subscribe is called, on the caller's thread, before any network work
        // begins.
        compositeDisposable.add(profileRepository.addCard(cardNumber)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .doOnSubscribe { result.setValue(Data(DataState.LOADING)) }
                .subscribe(
                        this::onCardAdded,
                        {
                            // Only Failure errors are attached. Any other exception yields ERROR
                            // with no error, so the fragment receives a null failure.
                            if (it is Failure) {
                                result.setValue(Data(DataState.ERROR, error = it))
                            } else {
                                result.setValue(Data(DataState.ERROR))
                            }
                        }
                ))
    }

    /**
     * SUCCESS is set before the step changes, so the fragment stops its progress before the
     * activity replaces it.
     */
    private fun onCardAdded() {
        result.setValue(Data(DataState.SUCCESS))
        step.setValue(Step.CARD_ADDED)
    }
}
