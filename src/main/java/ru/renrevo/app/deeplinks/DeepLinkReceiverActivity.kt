/*
 * Entry activity that works out a link from the launching intent and routes it. onCreate takes the
 * data URI, lets the push_url extra override it, reports push clicks and falls back to the link
 * extra. It then tries toAppDeepLink, then path keywords that start RootActivity with a matching
 * action and extra, then external resource links, and finally passes the intent to the deep link
 * delegate.
 */
package ru.renrevo.app.deeplinks

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle

import cloud.galvenor.mobile_sdk.Galvenor

import ru.renrevo.app.ui.root.RootActivity
import ru.renrevo.common.extensions.openLink

/**
 * Принимает входящие диплинки и ссылки из пушей и перенаправляет их в [RootActivity].
 */
class DeepLinkReceiverActivity : Activity() {

    companion object {

        private const val ACTION_DEEP_LINK = "ACTION_DEEP_LINK"
        private const val ACTION_WEB_VIEW = "ACTION_WEB_VIEW"
    }


    override fun onCreate(savedInstanceState: Bundle?) {

        super.onCreate(savedInstanceState)

        // A null data URI becomes the text "null" here, which is why the check below compares
        // against that string.
        var deepLink = intent?.data.toString()

        val pushUrl = intent.getStringExtra("push_url")
        if (pushUrl != null) {
            val newUri = Uri.parse(pushUrl)
            deepLink = newUri.toString()
        }

        // Tracking runs before routing, so a push click is reported whichever branch handles the
        // link.
        handlePushTracking()

        if (deepLink.isEmpty() || deepLink == "null") {
            deepLink = if (intent.data == null) {
                intent.extras?.getString("link")?.let { Uri.parse(it).toString() } ?: ""
            } else {
                intent.data.toString()
            }
        }

        // The mapper reads only intent.data, so links taken from push_url or the link extra are
        // not mapped at this step.
        val checkedDeepLink = toAppDeepLink(intent)
        when {
            checkedDeepLink != null -> {
                openLink(checkedDeepLink)
                finish()
            }

            // Branches are checked in order, and each takes the text after the last occurrence of
            // its keyword; for example, .../content/about passes about as the ACTION_WEB_VIEW
            // extra.
            deepLink.contains("/content/") -> launchRootWithExtra(
                ACTION_WEB_VIEW,
                ACTION_WEB_VIEW,
                deepLink.substringAfterLast("/content/")
            )

            deepLink.contains("/filter/") -> launchRootWithExtra(
                ACTION_DEEP_LINK,
                "FILTER_CATALOG",
                deepLink.substringAfterLast("/filter/")
            )

            deepLink.contains("/shops/") -> launchRootWithExtra(
                ACTION_DEEP_LINK,
                "FILTER_SHOPS",
                deepLink.substringAfterLast("/shops/")
            )

            deepLink.contains("/shopsmap/") -> launchRootWithExtra(
                ACTION_DEEP_LINK,
                "FILTER_SHOPS_MAP",
                deepLink.substringAfterLast("/shopsmap/")
            )

            deepLink.contains("/externalResource/?ref=") -> handleExternalResourceLink(deepLink)

            else -> {
                // The intent's own data is rewritten here so the delegate sees the chosen link:
                // the push URL when the push key is set, otherwise the link extra when data is
                // missing.
                val uniqPushKey = intent.getStringExtra("uniq_push_key")
                if (!uniqPushKey.isNullOrEmpty()) {
                    val fromPush = intent.getStringExtra("push_url")
                    if (fromPush != null) {
                        intent.action = ACTION_DEEP_LINK

                        setIntentData(Uri.parse(fromPush))
                    }

                } else if (intent.data == null) {
                    val extras = intent.extras?.getString("link")
                    extras?.let { setIntentData(Uri.parse(it)) }

                } else {
                    setIntentData(intent.data!!)
                }

                // Links on the shop.onelink.example host are dispatched only when they arrived
                // with a push key.
                if (intent.data?.authority != "shop.onelink.example"
                    || !uniqPushKey.isNullOrEmpty()
                ) {
                    dispatchDeepLink()
                }
            }
        }
    }

    private fun dispatchDeepLink() {
        // Passes this activity, with its possibly rewritten intent, to a DeepLinkDelegate built
        // over AppDeepLinkModule, then finishes.
        val baseDeepLinkDelegate = DeepLinkDelegate(AppDeepLinkModule())
        baseDeepLinkDelegate.dispatchFrom(this)
        finish()
    }

    private fun handleExternalResourceLink(deepLink: String) {
        val uri = Uri.parse(deepLink)
        var queryParamRef = uri.getQueryParameter("ref") ?: ""
        val useHash = uri.getQueryParameters("useHash")

        val token = when {
            // firstOrNull gives null when the parameter is absent, and null never equals "true".
            // Hash and plain links append the path to ref, but the game case does not: ?ref=abc on
            // /externalResource/ with no flags yields abc/externalResource/ and Token.NULL.
            useHash.firstOrNull().equals("true", true) -> {
                queryParamRef += uri.path
                Token.USER_HASH
            }

            uri.getQueryParameters("useGameToken").firstOrNull().equals("true", true) -> {
                Token.GAME
            }

            (uri.path?.length ?: 0) > 1 -> {
                queryParamRef += uri.path
                Token.NULL
            }

            else -> {
                Token.NULL
            }
        }

        val externalResourceIntent = Intent(this, RootActivity::class.java).apply {
            action = ACTION_DEEP_LINK
            addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
            putExtra("externalResource", queryParamRef)
            putExtra("token", token)
        }

        finish()
        startActivity(externalResourceIntent)
    }

    /**
     * Galvenor отслеживание открытий/кликов на пуш
     */
    private fun handlePushTracking() {
        val uniqPushKey = intent.getStringExtra("uniq_push_key")
        if (!uniqPushKey.isNullOrEmpty()) {
            Galvenor.onPushClicked(this.applicationContext, this.intent)
        }
    }

    private fun launchRootWithExtra(action: String, extraKey: String, extraValue: String) {
        val intent = Intent(this, RootActivity::class.java).apply {
            this.action = action
            // If a RootActivity already exists in the task, CLEAR_TOP removes the activities above
            // it instead of stacking a new one on top.
            addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
            putExtra(extraKey, extraValue)
        }
        finish()
        startActivity(intent)
    }

    private fun setIntentData(url: Uri) {
        // Any exception from assigning the data is swallowed, and the previous data stays in
        // place.
        try {
            intent.data = url
        } catch (e: Exception) {
            //ignore
        }
    }
}
