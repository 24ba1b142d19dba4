package profile

import app.api.UserApi
import javax.inject.Inject
import kotlinx.coroutines.flow.StateFlow
import ru.renrevo.core.model.region.Region
import ru.renrevo.core.model.user.User

/**
 * The signed-in user's profile as the profile repository last loaded it, and the region it holds.
 */
class GetProfileUseCase @Inject constructor(private val userApi: UserApi) {
    fun getUser(): StateFlow<User?> = userApi.observeUser()

    fun getRegion(): StateFlow<Region?> = userApi.observeRegion()
}
