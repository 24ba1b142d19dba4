package si

import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import ru.renrevo.core.common.OpenDeepLink
import ru.renrevo.core.model.deeplink.SberPayPlaceDeeplink

/** The last bank-app deep link back into the app, one for the whole process: its state, the screen it is for, and its payload. */
private val sberPayDeepLinkFlow = MutableStateFlow<Triple<OpenDeepLink?, SberPayPlaceDeeplink?, String?>?>(null)

class DeepLinkHolder @Inject constructor() {
    val sberPayDeepLink: MutableStateFlow<Triple<OpenDeepLink?, SberPayPlaceDeeplink?, String?>?> get() = sberPayDeepLinkFlow

    fun observe() = sberPayDeepLink
}
