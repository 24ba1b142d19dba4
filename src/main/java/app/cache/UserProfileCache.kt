/*
 * Holds a single user profile under KEY_USER, with lazy Single reads and writes alongside blocking
 * ones.
 */
package app.cache

import ru.renrevo.core.model.user.UserProfileResponse
import io.reactivex.Single
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class UserProfileCache @Inject constructor() {
    private val profile = PaperCache<UserProfileResponse>()

    fun observeProfile(): Single<UserProfileResponse> =
        profile.readSingle(KEY_USER)

    /**
     * Runs on the calling thread and throws if the stored value reads as null.
     */
    fun getProfile(): UserProfileResponse =
        profile.read(KEY_USER)

    /**
     * Writes nothing until subscribed; the Single then emits the same profile it stored.
     */
    fun saveProfile(user: UserProfileResponse): Single<UserProfileResponse> =
        profile.writeSingle(KEY_USER,  user)

    /**
     * Writes without returning Single, for callers needing no result; saveProfile writes the same
     * KEY_USER entry.
     */
    fun putProfile(user: UserProfileResponse) {
        profile.write(KEY_USER,  user)
    }

    companion object {
        private const val KEY_USER = "KEY_USER"
    }
}
