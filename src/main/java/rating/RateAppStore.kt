package rating

import javax.inject.Inject
import javax.inject.Singleton

/**
 * Crash-report user tagging (stand-in for the crash reporting service, which is not rebuilt here):
 * keeps the id of the signed-in user that crash reports are tagged with.
 */
@Singleton
class RateAppStore @Inject constructor() {

    var userId: String? = null
        private set

    fun setUserId(id: String) {
        userId = id
    }
}
