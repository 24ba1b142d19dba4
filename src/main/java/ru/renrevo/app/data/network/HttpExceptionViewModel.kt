/*
 * Ends the user session after an HTTP failure. Both methods run the same chain: they read the
 * token store on the io scheduler, then switch to the main thread to reset the basket and start
 * WelcomeActivity. The subscription is added to the inherited compositeDisposable.
 */
package ru.renrevo.app.data.network

import android.app.Application
import javax.inject.Inject
import io.reactivex.android.schedulers.AndroidSchedulers
import app.api.AuthApi
import app.api.BasketApi
import ru.renrevo.app.core.platform.AutoDisposeViewModel
import ru.renrevo.app.ui.welcome.WelcomeActivity
import io.reactivex.schedulers.Schedulers

class HttpExceptionViewModel @Inject constructor(
    private val app: Application,
    private val authRepository: AuthApi,
    private val basketRepository: BasketApi
) : AutoDisposeViewModel(app) {

    fun logout() {
        compositeDisposable.add(
            authRepository.getTokenStore()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    basketRepository.resetBasket()
                    WelcomeActivity.start(app)
                }, {
                    basketRepository.resetBasket()
                    WelcomeActivity.start(app)
                })
        )
    }

    fun logoutClearStack() {
        compositeDisposable.add(
            authRepository.getTokenStore()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    basketRepository.resetBasket()
                    WelcomeActivity.start(app)
                }, {
                    basketRepository.resetBasket()
                    WelcomeActivity.start(app)
                })
        )
    }
}
