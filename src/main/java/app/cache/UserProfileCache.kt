package app.cache

import ru.renrevo.core.model.user.UserProfileResponse
import z7.n_2
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class UserProfileCache @Inject constructor() {
    private val profile = PaperCache<UserProfileResponse>()

    fun observeProfile(): n_2<UserProfileResponse> =
        profile.readSingle(KEY_USER)

    fun getProfile(): UserProfileResponse =
        profile.read(KEY_USER)

    fun saveProfile(user: UserProfileResponse): n_2<UserProfileResponse> =
        profile.writeSingle(KEY_USER,  user)

    /**
     * Writes without returning n_2, for callers needing no result; saveProfile writes the same
     * KEY_USER entry.
     */
    fun putProfile(user: UserProfileResponse) {
        profile.write(KEY_USER,  user)
    }

    companion object {
        private const val KEY_USER = "KEY_USER"
    }
}
