package ru.renrevo.app.ui.signup

import ru.renrevo.data.repository.auth.AuthConfig

/**
 * Stores the backend address typed on the sign-in screen's debug field as the base URL every
 * client reads; a blank field goes back to the built-in host.
 */
object HostSaver {
    fun saveHost(host: String, hostContainer: AuthConfig) {
        hostContainer.baseUrl = host.trim()
    }
}
