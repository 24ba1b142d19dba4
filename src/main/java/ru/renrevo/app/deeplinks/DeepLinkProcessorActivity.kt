/*
 * Receives app-scheme and web links, checks whether the user may go straight into the app, and
 * passes the link's parameters on to the root screen. The annotation lists URI templates, and the
 * placeholder names in braces match the string extras that dispatchDeepLink reads back from this
 * activity's intent. onCreate loads the profile in a coroutine. When the account is authorized and
 * complete, dispatchDeepLink turns those extras into a RootActivity intent; otherwise the raw link
 * goes to WelcomeActivity. A failure in the first profile request triggers ReloadErrorHandler,
 * which retries through checkProfileAndRoute, and failures there go to DeepLinkErrorHandler.
 */
package ru.renrevo.app.deeplinks

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import app.api.AuthApi
import app.api.UserApi
import com.airbnb.deeplinkdispatch.DeepLink
import dagger.android.AndroidInjection
import javax.inject.Inject
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.launch
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import retrofit2.HttpException
import ru.renrevo.app.data.service.DateFormatter
import ru.renrevo.app.ui.root.RootActivity
import ru.renrevo.app.ui.welcome.WelcomeActivity

@DeepLink(
		"https://app.shop.example/{page}",
		"https://app.shop.example/orders/{orderDetails}",
		"https://app.shop.example/orders/{orderDetailsRate}/rate",
		"https://app.shop.example/offers/{offerDetails}",
		"https://app.shop.example/check/{checkId}",
		
		"https://app.shop.example/luch/{luchId}",
		"https://app.shop.example/rating/{ratingId}",
		"https://app.shop.example/catalog/{catalogSectionId}",
		"https://app.shop.example/catalog/ec/{CATALOG_EC_SECTION_ID}",
		"https://app.shop.example/action/{actionId}",
		"https://app.shop.example/action/{actionSectionId}/{actionActionId}",
		"https://app.shop.example/payments/{type}/{bank}/{crc}/{cur}",
		"https://app.shop.example/story/{storyId}",
		"https://app.shop.example/offers/common/{offers_common_id}",
		"https://app.shop.example/offers/personal/{offers_personal_id}",
		"https://app.shop.example/luch-packet/{luch_packet_id}",
		"https://app.shop.example/feedback/{id}",
		"https://app.shop.example/catalogtab/{catalogtab}",
		"https://app.shop.example/paymentvr/{orderId}",
		"https://app.shop.example/catalogfilter/{filterShortLink}",
		"https://app.shop.example/catalog/{catalogSectionId}/*",
		"https://e.shop.example/{filterShortLink}",
		"https://app.shop.example/catalog/{catalogtabtranslate}/translate/{translateproduct}",
		"https://app.shop.example/catalog/{catalogtabtranslate}/translate/{translatesection}/{idcategory}",
		"https://app.shop.example/catalogtaball/{catalogtaball}",
		"https://app.shop.example/catalogitem/{catalogItemId}",
		"exampleapp://{page}",
		"exampleapp://catalog/{catalogSectionId}",
		"exampleapp://catalog/ec/{CATALOG_EC_SECTION_ID}",
		"exampleapp://action/{actionId}",
		"exampleapp://action/{actionSectionId}/{actionActionId}",
		"exampleapp://catalogitem/{catalogItemId}",
		"exampleapp://composition/{id}",
		"exampleapp://orderdetails/{orderDetails}",
		"exampleapp://offerdetails/{offerDetails}",
		"exampleapp://orderdetails/{orderDetailsRate}/rate",
		"exampleapp://checkdetails/{checkId}",
		"exampleapp://beamdetails/{luchId}",
		"exampleapp://ratingdetails/{ratingId}",
		"exampleapp://offers/common/{offers_common_id}",
		"exampleapp://offers/personal/{offers_personal_id}",
		"exampleapp://story/{storyId}",
		"exampleapp://luch-packet/{luch_packet_id}",
		"exampleapp://payments/{type}/{bank}/{crc}/{cur}",
		"exampleapp://paymentvr/{orderId}",
		"exampleapp://details/order/{orderDetails}",
		"exampleapp://details/offer/{offerDetails}",
		"exampleapp://details/check/{checkId}",
		"exampleapp://details/luch/{luchId}",
		"exampleapp://details/rating/{ratingId}",
		"exampleapp://purchases/rate/{id}",
		
		"exampleapp://e/filter/{filterShortLink}",
		"exampleapp://feedback/{id}",
		"exampleapp://paymentsvr/{orderId}",
		"exampleapp://catalogtab/{catalogtab}",
		"exampleapp://navigate/{id}",
		"exampleapp://catalogtaball/{catalogtaball}",
		"exampleapp://catalog/{catalogtabtranslate}/translate/{translateproduct}",
		"exampleapp://catalog/{catalogtabtranslate}/translate/{translatesection}/{idcategory}",
		"https://app.shop.example/navigate/{id}",
)
/**
 * Has no screen of its own. Each path through it ends by finishing itself after starting
 * RootActivity or WelcomeActivity, or just finishes.
 */
class DeepLinkProcessorActivity : AppCompatActivity() {

	// This field and the two below are null until AndroidInjection.inject runs in onCreate, so
	// nothing may touch them earlier.
	@Inject
	lateinit var profileRepository: UserApi

	@Inject
	lateinit var authService: AuthApi

	@Inject
	lateinit var formattingService: DateFormatter

	override fun onCreate(savedInstanceState: Bundle?) {
		// Injection comes before super.onCreate so the fields are ready before any lifecycle work
		// uses them.
		AndroidInjection.inject(this)
		super.onCreate(savedInstanceState)
		// The coroutine is tied to the activity's lifecycle, so it is cancelled if the activity is
		// destroyed mid-request.
		lifecycleScope.launch(ReloadErrorHandler(CoroutineExceptionHandler, this@DeepLinkProcessorActivity)) {
			val user = profileRepository.loadCurrentProfile()
			// All four conditions must hold: authorized, a non-blank phone, at least one card, and
			// a region id. A null profile or a null user fails the check, because each safe call
			// then yields null.
			if (authService.isAuthorized() && !user?.user?.phone.isNullOrBlank() && !user?.user?.cards.isNullOrEmpty()
					&& user?.user?.region?.id != null) {
				// false is stored as the "new_user" extra, because this path is for a user who
				// already has a complete profile.
				dispatchDeepLink(false)
			} else {
				// Without a complete profile, the original link string is handed to the welcome
				// flow so it can be dispatched later.
				WelcomeActivity.startWithDeeplink(this@DeepLinkProcessorActivity, intent.data.toString())
			}
			// Runs after either branch, so this activity never stays on the back stack once
			// routing is decided.
			finish()
		}

	}

	// Second attempt, reached only from ReloadErrorHandler. It repeats the gate from onCreate with
	// a different profile request and a handler that does not retry again.
	private fun checkProfileAndRoute() {
		lifecycleScope.launch(DeepLinkErrorHandler(CoroutineExceptionHandler, this@DeepLinkProcessorActivity)) {
			val user = profileRepository.profileByCoroutines()
			if (authService.isAuthorized() && !user?.user?.phone.isNullOrBlank() && !user?.user?.cards.isNullOrEmpty()
					&& user?.user?.region?.id != null) {
				dispatchDeepLink()
			} else {
				WelcomeActivity.startWithDeeplink(this@DeepLinkProcessorActivity, intent.data.toString())
			}
			finish()
		}
	}

	override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
		super.onActivityResult(requestCode, resultCode, data)
		// Only request code 1 is handled; results for any other code are ignored here.
		when (requestCode) {
			1 -> if (resultCode == Activity.RESULT_OK) {
				// true marks the user as new when the flow behind request code 1 returns
				// RESULT_OK.
				dispatchDeepLink(true)
			} else {
				finish()
			}
		}
	}

	private fun launchAndFinish(rootIntent: Intent) {
		// finish() only schedules the close, so startActivity on the next line still launches from
		// this activity.
		finish()
		startActivity(rootIntent)
	}

	private fun dispatchDeepLink(isFirstPhoneEnter: Boolean? = false) {
		// The flag is written into this activity's own intent, not into rootGo.
		intent.putExtra("new_user", isFirstPhoneEnter)
		// Nothing is dispatched unless the launching intent carries this boolean as true;
		// otherwise the method adds the extra and returns without starting anything.
		if (intent.getBooleanExtra("is_deep_link_flag", false)) {
			val page = intent?.extras?.getString("page")
			val catalogItemId = intent?.extras?.getString("catalogItemId")
			val catalogTabAll = intent?.extras?.getString("catalogtaball")
			val translateProduct = intent?.extras?.getString("translateproduct")
			val translateSection = intent?.extras?.getString("translatesection")
			val catalogTabTranslate = intent?.extras?.getString("catalogtabtranslate")
			val actionId = intent?.extras?.getString("actionId")
			val orderDetails = intent?.extras?.getString("orderDetails")
			val offerDetails = intent?.extras?.getString("offerDetails")
			val orderDetailsRate = intent?.extras?.getString("orderDetailsRate")
			val checkId = intent?.extras?.getString("checkId")
			val luchId = intent?.extras?.getString("luchId")
			val ratingId = intent?.extras?.getString("ratingId")
			val catalogSectionId = intent?.extras?.getString("catalogSectionId")
			val catalogEcSectionId = intent?.extras?.getString("CATALOG_EC_SECTION_ID")
			val actionSectionId = intent?.extras?.getString("actionSectionId")
			val actionActionId = intent?.extras?.getString("actionActionId")
			val code = intent?.extras?.getString("code")
			val storyId = intent?.extras?.getString("storyId")
			// The names are crossed: personalId holds offers_common_id and commonId holds
			// offers_personal_id, which decides the keys they are sent under below.
			val personalId = intent?.extras?.getString("offers_common_id")
			val commonId = intent?.extras?.getString("offers_personal_id")
			val luchId2 = intent?.extras?.getString("luch_packet_id")
			val catalogId = intent?.extras?.getString("catalogtab")
			val paymentId = intent?.extras?.getString("orderId")
			val filterId = intent?.extras?.getString("filterShortLink")

			// Every branch below adds its extra to this same intent. CLEAR_TOP brings back an
			// existing RootActivity instance and closes the activities above it.
			val rootGo = Intent(this@DeepLinkProcessorActivity, RootActivity::class.java)
			rootGo.action = "ACTION_DEEP_LINK"
			rootGo.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)

			if (page in listOf("basket", "offers", "orders", "rating", "security-code",
							"shopsmap", "profile", "feedback", "luch", "main", "badge", "cards",
							"kegli", "shops", "catalog", "history", "favorite")
			) {
				rootGo.putExtra("ACTION_DEEP_LINK_ARG_SCREEN", page)
				launchAndFinish(rootGo)
			}

			// The blocks below are independent ifs with no return, so every block whose value is
			// present adds its extra and calls launchAndFinish.
			actionId?.let {
				rootGo.putExtra(
						"ACTION_DEEP_LINK_ACTION_ON_PRODUCT_ID",
						actionId
				)
				launchAndFinish(rootGo)
			}

			catalogTabAll?.let {
				rootGo.putExtra("catalogtaball", catalogTabAll)
				launchAndFinish(rootGo)
			}

			catalogItemId?.let {
				rootGo.putExtra("ACTION_DEEP_LINK_ARG_CATALOG_ITEM", catalogItemId)
				launchAndFinish(rootGo)
			}

			orderDetails?.let {
				rootGo.putExtra("ACTION_DEEP_LINK_ARG_ORDER_DETAILS", orderDetails)
				launchAndFinish(rootGo)
			}

			paymentId?.let {
				rootGo.putExtra("ACTION_DEEP_LINK_ARG_CHECK_PAYMENT", paymentId)
				launchAndFinish(rootGo)
			}

			// The link parameters carry '/' and '?' as encoded placeholders
			if (translateSection != null && catalogTabTranslate != null) {
				// Example: translatesection "shoes;1;;;;1;red" becomes "shoes/red", and ";2;;;;2;"
				// likewise becomes "?". The section is sent paired with catalogtabtranslate.
				val translateProductExt = translateSection.replace(";1;;;;1;", "/").replace(";2;;;;2;", "?")
				rootGo.putExtra("translatesection", Pair(catalogTabTranslate, translateProductExt))
				launchAndFinish(rootGo)
			}

			translateProduct?.let {
				val translateProductExt = translateProduct.replace(";1;;;;1;", "/").replace(";2;;;;2;", "?")
				rootGo.putExtra("translateproduct", translateProductExt)
				launchAndFinish(rootGo)
			}

			orderDetailsRate?.let {
				rootGo.putExtra("ACTION_DEEP_LINK_ARG_ORDER_RATE", orderDetailsRate)
				launchAndFinish(rootGo)
			}

			offerDetails?.let {
				rootGo.putExtra("ACTION_DEEP_LINK_ARG_OFFER_DETAILS", offerDetails)
				launchAndFinish(rootGo)
			}

			checkId?.let {
				rootGo.putExtra("ACTION_DEEP_LINK_ARG_CHECK_DETAILS", checkId)
				launchAndFinish(rootGo)
			}

			luchId?.let {
				rootGo.putExtra("ACTION_DEEP_LINK_ARG_BEAM_ARG", luchId)
				launchAndFinish(rootGo)
			}

			ratingId?.let {
				rootGo.putExtra("ACTION_DEEP_LINK_ARG_RATING_ARG", ratingId)
				launchAndFinish(rootGo)
			}

			catalogId?.let {
				rootGo.putExtra("ACTION_DEEP_LINK_CATALOG_TAB", catalogId)
				launchAndFinish(rootGo)
			}

			catalogSectionId?.let {
				rootGo.putExtra("ACTION_DEEP_LINK_CATALOG_SECTION", catalogSectionId)
				launchAndFinish(rootGo)
			}

			catalogEcSectionId?.let {
				rootGo.putExtra("ACTION_DEEP_LINK_CATALOG_SECTION_EC", catalogEcSectionId)
				launchAndFinish(rootGo)
			}

			storyId?.let {
				rootGo.putExtra("ACTION_DEEP_LINK_STORY_ID", storyId)
				launchAndFinish(rootGo)
			}

			// Because of the crossed reads above, the offers_personal_id value is sent under
			// ACTION_DEEP_LINK_PERSONAL_ID.
			commonId?.let {
				rootGo.putExtra("ACTION_DEEP_LINK_PERSONAL_ID", commonId)
				launchAndFinish(rootGo)
			}

			// Likewise, the offers_common_id value is sent under ACTION_DEEP_LINK_OFFERS_COMMON.
			personalId?.let {
				rootGo.putExtra("ACTION_DEEP_LINK_OFFERS_COMMON", personalId)
				launchAndFinish(rootGo)
			}

			luchId2?.let {
				rootGo.putExtra("ACTION_DEEP_LINK_LUCH_PACKET", luchId2)
				launchAndFinish(rootGo)
			}

			// Both parts from action/{actionSectionId}/{actionActionId} are needed; they travel
			// together as one Pair extra.
			if (actionSectionId != null && actionActionId != null) {
				rootGo.putExtra("ACTION_DEEP_LINK_CATALOG_ACTION",
						Pair(actionSectionId, actionActionId)
				)
				launchAndFinish(rootGo)
			}

			if (code != null) {
				// The four payment parts come from the payments/{type}/{bank}/{crc}/{cur}
				// templates, and any of them may be null here.
				val type = intent?.extras?.getString("type")
				val bank = intent?.extras?.getString("bank")
				val crc = intent?.extras?.getString("crc")
				val cur = intent?.extras?.getString("cur")
				// buildUri receives the scheme, the host, code as the only path segment and the
				// four values as query entries; whatever it returns is stored as the payment
				// extra.
				rootGo.putExtra(
						"ACTION_DEEP_LINK_ARG_PAYMENT",
						formattingService.buildUri("https", "qr.nspk.ru", listOf
						(code), mapOf("type" to type, "bank" to bank, "crc" to crc, "cur" to cur))
				)
				launchAndFinish(rootGo)
			}

			filterId?.let {
				rootGo.putExtra("ACTION_DEEP_LINK_CATALOG_FILTER", filterId)
				launchAndFinish(rootGo)
			}

            // This matches on the whole link string rather than on a placeholder, so any link
            // whose text contains "/filter/" also hands its full text to RootActivity.
            if (intent.data?.toString()?.contains("/filter/") == true) {
                rootGo.putExtra("FILTER_CATALOG", intent.data?.toString())

                launchAndFinish(rootGo)
			}
		}
	}

	class DeepLinkErrorHandler(
			errorHandler: CoroutineExceptionHandler.Key,
			private val activity: DeepLinkProcessorActivity
	) : AbstractCoroutineContextElement(errorHandler), CoroutineExceptionHandler {
		/**
		 * Routing depends on the failure. HTTP 401 sends the user to the welcome flow with the
		 * link kept, any other HTTP code opens the welcome flow without the link, and any other
		 * exception just closes this activity.
		 */
		override fun handleException(context: CoroutineContext, exception: Throwable) {
			if (exception is HttpException) {
				if (exception.code() == 401) {
					WelcomeActivity.startWithDeeplink(activity, activity.intent.data.toString())
				} else {
					WelcomeActivity.start(activity)
				}
			} else {
				activity.finish()
			}
		}
	}

	// On failure the profile is loaded once more through the other request
	class ReloadErrorHandler(
			errorHandler: CoroutineExceptionHandler.Key,
			private val activity: DeepLinkProcessorActivity
	) : AbstractCoroutineContextElement(errorHandler), CoroutineExceptionHandler {
		/**
		 * Any exception, HTTP or not, leads to exactly one retry, because checkProfileAndRoute
		 * uses DeepLinkErrorHandler, which never calls back here.
		 */
		override fun handleException(context: CoroutineContext, exception: Throwable) {
			activity.checkProfileAndRoute()
		}
	}

	companion object {
		fun buildCatalogItemLink(idProduct: String): String {
			return "exampleapp://catalogitem/$idProduct"
		}
	}
}
