/*
 * Keeps a main-thread copy of the repository's current basket and hands it to a quantity
 * interactor through a BasketProvider whose getter reads that copy on each call. The interactor's
 * add results go to the optional listener as progress events. Its alcohol-warning and sale-place
 * failures become a basket setup sheet state for the listener. When no basket has arrived yet or
 * there is no listener, shop remains are reloaded instead. All three subscriptions are kept in
 * disposables, which the owner must dispose to stop them.
 */
package ru.renrevo.app.ui.catalog

import io.reactivex.disposables.CompositeDisposable
import app.analytics.ErrorHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import app.api.BasketApi
import app.callback.ErrorCallback
import app.api.OrdersApi
import app.api.UserApi
import ru.renrevo.app.data.interactors.AddProductToBasketParams
import ru.renrevo.app.data.interactors.BasketQuantityInteractor
import ru.renrevo.app.data.interactors.BasketProvider
import ru.renrevo.app.data.interactors.IPurchasable
import ru.renrevo.app.domain.model.BasketFailure
import ru.renrevo.app.ui.basket.setup.BasketSetupBottomSheetStates
import ru.renrevo.app.ui.delivery.dialog.AddProductInfo
import ru.renrevo.app.ui.delivery.dialog.MethodPageContainer
import ru.renrevo.core.model.basket.Basket
import ru.renrevo.core.model.error.Failure
import io.reactivex.android.schedulers.AndroidSchedulers

class BasketSupport(
    profileRepository: UserApi,
    basketRepository: BasketApi,
    orderRepository: OrdersApi,
    scope: CoroutineScope,
    errorHandler: ErrorHandler,
    doCheks: Boolean = false,
    basketSupportCallBacks: CatalogBasketListener? = null
) {
    val interactor: BasketQuantityInteractor<IPurchasable> =
        BasketQuantityInteractor(profileRepository, basketRepository, orderRepository,
            object : BasketProvider {
                // The getter reads the basket field at call time, so the interactor sees each
                // later emission, and null before the first one.
                override val currentBasket: Basket?
                    get() = basket
            }, doCheks)
    var basket: Basket? = null
    val disposables = CompositeDisposable()

    init {
        val basketDisposable = disposables
        // Moving emissions to the main thread means the basket field and onBasketUpdated are both
        // updated on that thread.
        val basketSubject = basketRepository.basketSubject().observeOn(AndroidSchedulers.mainThread())
        basketDisposable.add(basketSubject.subscribe { basket: Basket? ->
            this.basket = basket
            basketSupportCallBacks?.onBasketUpdated(basket)
        })

        val additionsDisposable = disposables
        // Only results whose first element is AddProductToBasketParams reach the listener, with
        // the Boolean passed on as the progress flag; other IPurchasable kinds are dropped.
        additionsDisposable.add(interactor.observeAdditions().subscribe { result: Pair<IPurchasable, Boolean> ->
            (result.first as? AddProductToBasketParams)?.let { p ->
                basketSupportCallBacks?.onAddToBasketProgress(p, result.second)
            }
        }
        )

        val failuresDisposable = disposables
        failuresDisposable.add(
            interactor.observeFailures()
                .subscribe { failure: Failure? ->
                    if (failure is BasketFailure.ShowDeliveryAlcoWarning) {
                        // The sheet is built from the basket held at the moment the failure
                        // arrives; if deliveryInfo is null, the delivery flag falls back to false.
                        basket?.let {
                            val addProductsInfo = AddProductInfo(
                                failure.productItem?.id,
                                failure.productItem?.alcohol
                            )
                            val methodPageContainer = MethodPageContainer(
                                addProductsInfo, it.alcoInfoShow, it.hasAlco, false
                            )
                            val setUpDialogData = BasketSetupBottomSheetStates.ShowBasketSetup(
                                it.deliveryInfo?.isDelivery ?: false, methodPageContainer, true
                            )
                            basketSupportCallBacks?.let { callbacks->
                                callbacks.showError(CatalogSheetState.SetupSheetState(setUpDialogData))
                                // Returning here skips the shop-remains reload, which happens only
                                // when both a basket and a listener are present.
                                return@subscribe
                            }
                        }
                        // No basket or no listener: reload shop remains instead
                        scope.launch(errorHandler.exceptionHandler { }) {
                            basketRepository.getAllShopRemains(true, ErrorCallback())
                        }

                    } else if (failure is BasketFailure.SalePlaceRequired) {
                        // This builds the same sheet data as the alcohol-warning branch but wraps
                        // it in SetupDismissState instead of SetupSheetState; any other failure
                        // type is ignored.
                        basket?.let {
                            val addProductsInfo = AddProductInfo(
                                failure.productItem?.id,
                                failure.productItem?.alcohol
                            )
                            val methodPageContainer = MethodPageContainer(
                                addProductsInfo, it.alcoInfoShow, it.hasAlco, false
                            )
                            val setUpDialogData = BasketSetupBottomSheetStates.ShowBasketSetup(
                                it.deliveryInfo?.isDelivery ?: false, methodPageContainer, true
                            )
                            basketSupportCallBacks?.let { callbacks->
                                callbacks.showError(CatalogSheetState.SetupDismissState(setUpDialogData))
                                // As in the alcohol branch, returning skips the reload below only
                                // when both a basket and a listener exist.
                                return@subscribe
                            }
                        }
                        // No basket or no listener: reload shop remains instead
                        scope.launch(errorHandler.exceptionHandler { }) {
                            basketRepository.getAllShopRemains(true, ErrorCallback())
                        }
                    }
                }
        )
    }
}
