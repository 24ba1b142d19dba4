package ru.renrevo.app.ui.root

import kotlinx.coroutines.flow.FlowCollector
import ru.renrevo.app.deeplinks.Token
import ru.renrevo.common.extensions.openLink
import ru.renrevo.common.navigation.MenuItem
import ru.renrevo.core.common.OpenDeepLink

/**
 * Opens the link of a new deep link, appending the game token or the user hash when the link asks for one.
 */
internal class DeepLinkCollector(
    private val activity: RootActivity,
) : FlowCollector<Pair<OpenDeepLink, Pair<String, String>>?> {

    override suspend fun emit(value: Pair<OpenDeepLink, Pair<String, String>>?) {
        handleDeepLink(value)
    }

    private suspend fun handleDeepLink(pair: Pair<OpenDeepLink, Pair<String, String>>?) {
        if (pair?.first == OpenDeepLink.NEW) {
            activity.switchTab(MenuItem.MAIN, true)
            var token = ""
            if (pair.second.second == Token.GAME.nameToken) {
                token = "?${Token.GAME.nameToken}=${activity.tokenRepository.getToken(null)}"
            }
            if (pair.second.second == Token.USER_HASH.nameToken) {
                token = "?${Token.USER_HASH.nameToken}=${activity.userRepository.currentUser.value?.hash}"
            }
            openLink(
                activity,
                pair.second.first + token,
            )
            activity.deepLinkViewModel.urlDeepLink
                .value = OpenDeepLink.READ to Pair(pair.second.first, pair.second.second)
        }
    }
}
