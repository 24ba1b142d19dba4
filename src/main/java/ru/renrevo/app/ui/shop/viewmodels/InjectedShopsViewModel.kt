/*
 * Exposes ShopsViewModel through an @Inject constructor, so a dependency injector can build it;
 * all five dependencies pass to the parent unchanged and in order.
 */
package ru.renrevo.app.ui.shop.viewmodels

import app.api.BasketApi
import app.api.ShopApi
import app.api.ShopsApi
import app.api.UserApi
import app.analytics.ErrorHandler
import javax.inject.Inject

class InjectedShopsViewModel @Inject constructor(
    shopRepository: ShopsApi,
    badgeRepository: ShopApi,
    profileRepository: UserApi,
    basketRepository: BasketApi,
    errorHandler: ErrorHandler
) : ShopsViewModel(shopRepository, badgeRepository, profileRepository, basketRepository, errorHandler)
