package usecase

import app.api.UserApi
import app.callback.ErrorCallback
import ru.renrevo.core.model.user.UserProfileResponse
import javax.inject.Inject

/**
 * Makes the region with [regionId] the user's region on the server and returns the updated profile.
 */
class SelectRegionsUseCase @Inject constructor(private val userApi: UserApi) {
    suspend fun execute(regionId: Int, errorCallback: ErrorCallback): UserProfileResponse =
        userApi.changeRegion(regionId, errorCallback)
}
