/*
 * Turns an incoming web-shop link into an app deep link and opens it, or sends the user to
 * WelcomeActivity when the profile is not ready. onCreate injects dependencies and loads the
 * current profile in a coroutine; if that throws, ReloadUserHandler runs checkUser, which repeats
 * the check with a second profile call guarded by ErrorHandler. The profile counts as ready only
 * when the user is authorized, has a non-blank phone, at least one card and a region id.
 * handleDeepLink maps the link, and openDeepLinkScheme opens it and closes the activity.
 */
package ru.renrevo.app.deeplinksurl

import android.net.Uri
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import dagger.android.AndroidInjection
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.launch
import ru.renrevo.app.data.service.DateFormatter
import retrofit2.HttpException
import ru.renrevo.app.ui.welcome.WelcomeActivity
import ru.renrevo.common.extensions.openLink
import app.api.AuthApi
import app.api.UserApi
import javax.inject.Inject

/**
 * Активити для обработки входящих ссылок из веб версии магазина
 *
 * Ссылку нужно перевести в понятный мобильному приложению вид
 * И открыть её в приложении, либо передать её в [WelcomeActivity]
 */
class DeepLinkReceiverFromUrlActivity : AppCompatActivity() {
    /**
     * Filled by AndroidInjection.inject in onCreate; being lateinit, reading it earlier throws.
     */
    @Inject
    lateinit var authService: AuthApi

    @Inject
    lateinit var analyticsTracker: DateFormatter
    @Inject
    lateinit var profileRepository: UserApi

    /** Проверяет авторизацию и данные пользователя, затем открывает ссылку или передаёт её в [WelcomeActivity] */
    private fun checkUser() {
        // Failures here go to ErrorHandler, not the reload handler, so a second failure does not
        // loop back into checkUser.
        lifecycleScope.launch(ErrorHandler(this@DeepLinkReceiverFromUrlActivity)) {
            val userResult = profileRepository.profileByCoroutines()

            // A null profile result makes the phone check fail, so the link goes to
            // WelcomeActivity as text.
            if (authService.isAuthorized() && userResult?.user?.phone.isNullOrBlank().not() && userResult?.user?.cards?.isNotEmpty() == true && userResult?.user?.region?.id != null) {
                handleDeepLink(intent.data)
            } else {
                WelcomeActivity.startWithDeeplink(this@DeepLinkReceiverFromUrlActivity, intent.data.toString())
            }

            finish()
        }
    }

    /** Обработка ошибок загрузки пользователя в [checkUser] */
    private class ErrorHandler(
        private val activity: DeepLinkReceiverFromUrlActivity
    ) : AbstractCoroutineContextElement(CoroutineExceptionHandler), CoroutineExceptionHandler {

        override fun handleException(context: CoroutineContext, exception: Throwable) {
            when (exception) {
                is HttpException -> {
                    // A 401 passes the original link to WelcomeActivity; any other HTTP code
                    // starts it without the link, and non-HTTP failures only close the activity.
                    when (exception.code()) {
                        // Пользователь не авторизован
                        401 -> WelcomeActivity.startWithDeeplink(activity, activity.intent.data.toString())
                        else -> WelcomeActivity.start(activity)
                    }
                    activity.finish()
                }
                else -> activity.finish()
            }
        }
    }

    /** Переводит ссылку сайта в диплинк приложения и открывает его */
    private fun handleDeepLink(deeplink: Uri?) {
        // The whole link string is compared case-insensitively, so extra query parameters make an
        // exact match fail and fall through to the prefix checks or the final finish.
        val dl = deeplink.toString()

        // Order matters: the first true branch wins, and exact matches come first because some of
        // those links also contain a later prefix, such as the otdokhni "all" link containing the
        // otdokhni section prefix.
        when {
            dl.equals("https://www.shop.example/catalog/otdokhni/all", true) -> openDeepLinkScheme("exampleapp://catalogtaball/otdokhni")
            dl.equals("https://www.shop.example/catalog/myasnov/all", true) -> openDeepLinkScheme("exampleapp://catalogtaball/myasnov")
            dl.equals("https://www.shop.example/catalog/otdokhni", true) -> openDeepLinkScheme("exampleapp://catalogtab/otdokhni")
            dl.equals("https://www.shop.example/catalog/myasnov", true) -> openDeepLinkScheme("exampleapp://catalogtab/rest")
            dl.equals("https://www.shop.example/actions/personal", true) -> openDeepLinkScheme("exampleapp://offers")
            dl.equals("https://www.shop.example/actions/all", true) -> openDeepLinkScheme("exampleapp://offers")
            dl.equals("https://www.shop.example/program-referral", true) -> openDeepLinkScheme("shopapp://program-referral")
            // Index 1 of the split is the text after the prefix; for a tail "beer/light?sort=1",
            // encodeSegment yields "beer;1;;;;1;light;2;;;;2;sort=1".
            dl.contains("https://www.shop.example/catalog/otdokhni/", true) -> openDeepLinkScheme("shopapp://translate/catalog/section/otdokhni/${encodeSegment(dl.split("https://www.shop.example/catalog/otdokhni/", ignoreCase = true)[1])}")
            dl.contains("https://www.shop.example/catalog/myasnov/", true) -> openDeepLinkScheme("shopapp://translate/catalog/section/myasnov/${encodeSegment(dl.split("https://www.shop.example/catalog/myasnov/", ignoreCase = true)[1])}")
            dl.contains("https://www.shop.example/catalog/product/", true) -> openDeepLinkScheme("exampleapp://catalog/product/translate/${encodeSegment(dl.split("https://www.shop.example/catalog/product/", ignoreCase = true)[1])}")
            dl.contains("https://www.shop.example/catalog/action/", true) -> {
                // The path is used here, so the query is not part of catalogAction; the parameter
                // is the first value of the first query parameter. If the path is null nothing
                // opens, and the caller's finish closes the activity.
                intent.data?.path?.split("/catalog/action/", ignoreCase = true)?.get(1)?.let { catalogAction ->
                    val catalogActionParameter = intent.data?.getQueryParameters(intent.data?.queryParameterNames?.firstOrNull() ?: "")?.firstOrNull()
                    openDeepLinkScheme("exampleapp://action/$catalogAction/$catalogActionParameter")
                }
            }
            // Unlike the other prefix branches, the tail is not passed through encodeSegment, so
            // slashes and question marks stay as they are.
            dl.contains("https://www.shop.example/actions/", true) -> openDeepLinkScheme("exampleapp://offerdetails/${dl.split("https://www.shop.example/actions/", ignoreCase = true)[1]}")
            else -> finish()
        }
    }

    /** Открывает диплинк приложения и закрывает активити */
    private fun openDeepLinkScheme(string: String) {
        openLink(string)
        finish()
    }

    /** Заменяет "/" и "?" на служебные последовательности для передачи в диплинке */
    private fun encodeSegment(argument: String): String {
        // The markers contain neither character, so running the two replacements in sequence does
        // not alter the first one's output.
        return argument
            .replace("/", ";1;;;;1;")
            .replace("?", ";2;;;;2;")

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Must run before the coroutine below, which reads the injected lateinit fields.
        AndroidInjection.inject(this@DeepLinkReceiverFromUrlActivity)
        // The fresh reload runs first. Any failure falls back to checkUser, whose own failures go to
        // ErrorHandler.
        lifecycleScope.launch(ReloadUserHandler(this@DeepLinkReceiverFromUrlActivity)) {
            // Uses loadCurrentProfile here, while the fallback in checkUser uses
            // profileByCoroutines.
            val userResult = profileRepository.loadCurrentProfile()

            if (authService.isAuthorized() && userResult?.user?.phone.isNullOrBlank().not() && userResult?.user?.cards?.isNotEmpty() == true && userResult?.user?.region?.id != null) {
                handleDeepLink(intent.data)
            } else {
                WelcomeActivity.startWithDeeplink(this@DeepLinkReceiverFromUrlActivity, intent.data.toString())
            }

            finish()
        }
    }

    /** При ошибке перезагрузки пользователя повторяет проверку через [checkUser] */
    private class ReloadUserHandler(
        private val activity: DeepLinkReceiverFromUrlActivity
    ) : AbstractCoroutineContextElement(CoroutineExceptionHandler), CoroutineExceptionHandler {

        /**
         * Every reload error is treated the same way: the check is repeated with the user from
         * checkUser.
         */
        override fun handleException(context: CoroutineContext, exception: Throwable) {
            activity.checkUser()
        }
    }

    companion object
}
