package ru.renrevo.app.ui.delivery.address

import app.api.AppCache
import javax.inject.Inject
import ru.renrevo.core.model.helper.StringsResponse

/**
 * The address screens' texts: the strings the app cache last loaded (null until it has), e.g. the
 * outside-delivery-zone message.
 */
class CartUseCase @Inject constructor(private val appCache: AppCache) {

    fun getStrings(): StringsResponse? = appCache.observeStrings().value

    /** Loads the texts into the app cache unless it holds them already. */
    suspend fun loadStrings(): StringsResponse = appCache.getStringsCached()
}
