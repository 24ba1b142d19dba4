/*
 * Gives callers every repository through one interface: each getter returns an app.api type,
 * except getErrorHandler, which returns the analytics ErrorHandler. Nothing here names an
 * implementation or a lifecycle. Whether a getter builds a new object or returns a shared one on
 * repeated calls is therefore up to the class that implements this interface.
 */
package app.repository

import app.analytics.ErrorHandler

/** The repositories of the network graph (app.di2), each under the contract its callers use. */
interface RepositoryProvider {
    fun getPromotionsApi(): app.api.PromotionsApi
    fun getNotificationsApi(): app.api.NotificationsApi
    fun getOrdersApi(): app.api.OrdersApi
    fun getYandexGeoApi(): app.api.YandexGeoApi
    fun getPaymentApi(): app.api.PaymentApi
    fun getBasketApi(): app.api.BasketApi
    fun getDialogResultListener(): app.api.DialogResultListener
    fun getCatalogApi(): app.api.CatalogApi
    fun getShopApi(): app.api.ShopApi
    fun getShopsApi(): app.api.ShopsApi
    fun getBeamApi(): app.api.BeamApi
    fun getPurchasesApi(): app.api.PurchasesApi
    fun getUserApi(): app.api.UserApi
    fun getSuggestionsApi(): app.api.SuggestionsApi
    fun getFeedbackApi(): app.api.FeedbackApi
    fun getPushTokenApi(): app.api.PushTokenApi
    fun getStoriesApi(): app.api.StoriesApi
    fun getAppCache(): app.api.AppCache
    fun getContentApi(): app.api.ContentApi
    fun getFavoritesApi(): app.api.FavoritesApi
    fun getAuthApi(): app.api.AuthApi
    fun getDeliveryApi(): app.api.DeliveryApi
    fun getSsgApi(): app.api.SsgApi
    fun getGiftCardApi(): app.api.GiftCardApi
    /**
     * The only getter whose type comes from outside app.api; it is imported from app.analytics.
     */
    fun getErrorHandler(): ErrorHandler
}
