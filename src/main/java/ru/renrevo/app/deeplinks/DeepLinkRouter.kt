/*
 * Turns the extras of an incoming deep-link Intent into typed events and publishes each one,
 * tagged with OpenDeepLink.NEW, on its own RxJava BehaviorSubject or coroutine MutableStateFlow.
 * handleIntent reads every known extra up front, then checks them one at a time in a fixed order.
 * It emits only for extras that are present and, where a number is needed, parseable, so one
 * Intent can fire several channels. The singleton owns all channels as shared state, and the
 * DeepLinkSubjects overrides return those same instances. Consumers who subscribe or collect after
 * handleIntent ran still receive the latest value.
 */
package ru.renrevo.app.deeplinks

import android.content.Intent
import app.api.DeepLinkSubjects
import io.reactivex.subjects.BehaviorSubject
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.flow.MutableStateFlow
import ru.renrevo.core.common.OpenDeepLink

/**
 * Маршрутизатор deeplink.
 *
 * Принимает извлечённые из Intent параметры и публикует их
 * в разные механизмы распределения.
 */
@Singleton
class DeepLinkRouter @Inject constructor() : DeepLinkSubjects {

  // Публикуют разобранные значения из Intent; потребители подключаются через [DeepLinkSubjects].
  private val intLinkRequestsRelay = BehaviorSubject.create<Pair<OpenDeepLink, Int>>()
  /**
   * Carries the recognised "screen" values; consumers reach it through stringLinkResults(), not an
   * accessor with a matching name.
   */
  private val stringLinkEventsRelay = BehaviorSubject.create<Pair<OpenDeepLink, String>>()
  /**
   * Filled from ACTION_DEEP_LINK_CATALOG_TAB and exposed as stringLinkClicks().
   */
  private val stringLinkResultsRelay = BehaviorSubject.create<Pair<OpenDeepLink, String>>()
  private val stringLinkRequestsRelay = BehaviorSubject.create<Pair<OpenDeepLink, String>>()
  private val stringLinkHistoryRelay = BehaviorSubject.create<Pair<OpenDeepLink, String>>()
  private val stringLinkStartsRelay = BehaviorSubject.create<Pair<OpenDeepLink, String>>()
  private val stringLinkFinishesRelay = BehaviorSubject.create<Pair<OpenDeepLink, String>>()
  private val intLinkHistoryRelay = BehaviorSubject.create<Pair<OpenDeepLink, Int>>()
  private val stringLinkQueueRelay = BehaviorSubject.create<Pair<OpenDeepLink, String>>()
  private val stringLinkFailureRelay = BehaviorSubject.create<Pair<OpenDeepLink, String>>()
  private val stringLinkErrorsRelay = BehaviorSubject.create<Pair<OpenDeepLink, String>>()
  private val stringLinkSuccessRelay = BehaviorSubject.create<Pair<OpenDeepLink, String>>()
  private val stringLinkAnalyticsRelay = BehaviorSubject.create<Pair<OpenDeepLink, String>>()
  private val stringLinkCancelsRelay = BehaviorSubject.create<Pair<OpenDeepLink, String>>()
  /**
   * The outer first half pairs NEW with the raw FILTER_CATALOG string; the second half holds
   * categoryId and currentPage, both still as strings.
   */
  private val nestedLinkPairsRelay = BehaviorSubject.create<Pair<Pair<OpenDeepLink, String>, Pair<String, String>>>()
  private val intLinkResultsRelay = BehaviorSubject.create<Pair<OpenDeepLink, Int>>()
  private val intLinkSuccessRelay = BehaviorSubject.create<Pair<OpenDeepLink, Int>>()
  /**
   * Carries the two integers parsed from the ACTION_DEEP_LINK_CATALOG_ACTION pair, in the pair's
   * order.
   */
  private val tripleLinkEventsRelay = BehaviorSubject.create<Triple<OpenDeepLink, Int, Int>>()
  private val stringLinkProgressRelay = BehaviorSubject.create<Pair<OpenDeepLink, String>>()
  private val intLinkEventsRelay = BehaviorSubject.create<Pair<OpenDeepLink, Int>>()
  private val stringLinkLogsRelay = BehaviorSubject.create<Pair<OpenDeepLink, String>>()
  private val stringLinkEvents2Relay = BehaviorSubject.create<Pair<OpenDeepLink, String>>()
  private val plainLinkRelay = BehaviorSubject.create<OpenDeepLink>()

  // Хранят последнее значение для всех подписчиков; замещается при каждом срабатывании ссылки.
  private val _intStateFlow = MutableStateFlow<Pair<OpenDeepLink, Int>?>(null)
  /**
   * StateFlow compares by equality, so assigning a Pair equal to the current value does not notify
   * collectors. The same catalogtaball value arriving twice in a row is therefore delivered only
   * once. A BehaviorSubject, by contrast, emits on every onNext.
   */
  private val _stringLinkChanges = MutableStateFlow<Pair<OpenDeepLink, String>?>(null)
  private val _stringLinkFlow = MutableStateFlow<Pair<OpenDeepLink, String>?>(null)
  private val _stringLinkStateFlow = MutableStateFlow<Pair<OpenDeepLink, String>?>(null)
  private val _pairLinkFlow = MutableStateFlow<Pair<OpenDeepLink, Pair<String, String>>?>(null)
  private val _pairLinkStateFlow = MutableStateFlow<Pair<OpenDeepLink, Pair<String, String>>?>(null)

  /**
   * Reads all extras first, then routes each non-null one to its channel. onNext delivers to Rx
   * subscribers synchronously on the calling thread, so subscriber code runs inside this call in
   * the order of the checks below.
   */
  fun handleIntent(intent: Intent) {
    // все параметры, пришедшие из deeplink
    val screen = intent.getStringExtra("ACTION_DEEP_LINK_ARG_SCREEN")
    val catalogItem = intent.getStringExtra("ACTION_DEEP_LINK_ARG_CATALOG_ITEM")
    val orderDetails = intent.getStringExtra("ACTION_DEEP_LINK_ARG_ORDER_DETAILS")
    val checkPayment = intent.getStringExtra("ACTION_DEEP_LINK_ARG_CHECK_PAYMENT")
    val orderRate = intent.getStringExtra("ACTION_DEEP_LINK_ARG_ORDER_RATE")
    val offerDetails = intent.getStringExtra("ACTION_DEEP_LINK_ARG_OFFER_DETAILS")
    val checkDetails = intent.getStringExtra("ACTION_DEEP_LINK_ARG_CHECK_DETAILS")
    val beamArg = intent.getStringExtra("ACTION_DEEP_LINK_ARG_BEAM_ARG")
    val ratingArg = intent.getStringExtra("ACTION_DEEP_LINK_ARG_RATING_ARG")
    val catalogSection = intent.getStringExtra("ACTION_DEEP_LINK_CATALOG_SECTION")
    val catalogSectionEc = intent.getStringExtra("ACTION_DEEP_LINK_CATALOG_SECTION_EC")
    // A missing extra, or one that is not a Pair, gives null here, and the catalog-action branch
    // is skipped.
    val catalogAction =
      intent.getSerializableExtra("ACTION_DEEP_LINK_CATALOG_ACTION") as? Pair<*, *>
    val translateSection =
      intent.getSerializableExtra("translatesection") as? Pair<String, String>
    val payment = intent.getStringExtra("ACTION_DEEP_LINK_ARG_PAYMENT")
    val openScreen = intent.getStringExtra("ACTION_DEEP_LINK_OPEN_SCREEN")
    val offersCommon = intent.getStringExtra("ACTION_DEEP_LINK_OFFERS_COMMON")
    val personalId = intent.getStringExtra("ACTION_DEEP_LINK_PERSONAL_ID")
    val storyId = intent.getStringExtra("ACTION_DEEP_LINK_STORY_ID")
    val luchPacket = intent.getStringExtra("ACTION_DEEP_LINK_LUCH_PACKET")
    val luchId = intent.getStringExtra("luchId")
    val filterCatalog = intent.getStringExtra("FILTER_CATALOG")
    val filterShops = intent.getStringExtra("FILTER_SHOPS")
    val translateString = intent.getStringExtra("translateproduct")
    val filterShopsMap = intent.getStringExtra("FILTER_SHOPS_MAP")
    val catalogTab = intent.getStringExtra("ACTION_DEEP_LINK_CATALOG_TAB")
    val catalogFilter = intent.getStringExtra("ACTION_DEEP_LINK_CATALOG_FILTER")
    val catalogTabAll = intent.getStringExtra("catalogtaball")
    val actionOnProduct = intent.getStringExtra("ACTION_DEEP_LINK_ACTION_ON_PRODUCT_ID")
    val externalResource = intent.getStringExtra("externalResource")
    // Read only to supply the second string for externalResource.
    val token = intent.getSerializableExtra("token") as? Token

    if (screen != null) {
      // Only the listed screen names are published, each forwarded as the same literal it matched;
      // any other value, for example "settings", emits nothing.
      when (screen) {
        "basket" -> stringLinkEventsRelay.onNext(OpenDeepLink.NEW to "basket")
        "offers" -> stringLinkEventsRelay.onNext(OpenDeepLink.NEW to "offers")
        "orders" -> stringLinkEventsRelay.onNext(OpenDeepLink.NEW to "orders")
        "rating" -> stringLinkEventsRelay.onNext(OpenDeepLink.NEW to "rating")
        "security-code" -> stringLinkEventsRelay.onNext(OpenDeepLink.NEW to "security-code")
        "shopsmap" -> stringLinkEventsRelay.onNext(OpenDeepLink.NEW to "shopsmap")
        "profile" -> stringLinkEventsRelay.onNext(OpenDeepLink.NEW to "profile")
        "feedback" -> stringLinkEventsRelay.onNext(OpenDeepLink.NEW to "feedback")
        "luch" -> stringLinkEventsRelay.onNext(OpenDeepLink.NEW to "luch")
        "main" -> stringLinkEventsRelay.onNext(OpenDeepLink.NEW to "main")
        "badge" -> stringLinkEventsRelay.onNext(OpenDeepLink.NEW to "badge")
        "cards" -> stringLinkEventsRelay.onNext(OpenDeepLink.NEW to "cards")
        "kegli" -> stringLinkEventsRelay.onNext(OpenDeepLink.NEW to "kegli")
        "shops" -> stringLinkEventsRelay.onNext(OpenDeepLink.NEW to "shops")
        "catalog" -> stringLinkEventsRelay.onNext(OpenDeepLink.NEW to "catalog")
        "history" -> stringLinkEventsRelay.onNext(OpenDeepLink.NEW to "history")
        "COMMON_PROMOTIONS" -> stringLinkEventsRelay.onNext(OpenDeepLink.NEW to "COMMON_PROMOTIONS")
        "favorite" -> stringLinkEventsRelay.onNext(OpenDeepLink.NEW to "favorite")
      }
    }

    // luchPacket and luchId feed the same intLinkRequests subject.
    if (luchPacket != null) {
      // toIntOrNull gives null for non-numeric or out-of-range text, for example "12a" or
      // "3000000000", and then nothing is emitted.
      val intId = luchPacket.toIntOrNull()
      intId?.let { intLinkRequestsRelay.onNext(OpenDeepLink.NEW to it) }
    }

    // Runs after the luchPacket check, so if both extras parse the subject's retained value is
    // luchId. For example, packet "5" and id "9" emit 5 and then 9, and late subscribers see 9.
    if (luchId != null) {
      val intId = luchId.toIntOrNull()
      intId?.let { intLinkRequestsRelay.onNext(OpenDeepLink.NEW to it) }
    }


    if (catalogTabAll != null) {
      // Overwrites the previous value; StateFlow keeps only the latest, so two intents in quick
      // succession may let a slow collector see only the second.
      _stringLinkChanges.value = OpenDeepLink.NEW to catalogTabAll
    }

    if (externalResource != null) {
      // The second string falls back to an empty string when the token extra is absent or not a
      // Token.
      _pairLinkStateFlow.value = Pair(OpenDeepLink.NEW, Pair(externalResource, token?.nameToken.orEmpty()))
    }

    if (actionOnProduct != null) {
      _stringLinkFlow.value = OpenDeepLink.NEW to actionOnProduct
    }

    if (storyId != null) {
      val intId = storyId.toIntOrNull()
      // An unparseable story id leaves the flow's previous value untouched rather than resetting
      // it to null.
      intId?.let { _intStateFlow.value = Pair(OpenDeepLink.NEW, it) }
    }

    // Passed through as-is with no parsing, like the other single-string extras below.
    if (checkPayment != null) stringLinkSuccessRelay.onNext(OpenDeepLink.NEW to checkPayment)

    // Offers and personal ids go to separate int subjects, intLinkResults() and intLinkEvents(),
    // and are dropped if not numeric.
    if (offersCommon != null) {
      val intId = offersCommon.toIntOrNull()
      intId?.let { intLinkResultsRelay.onNext(OpenDeepLink.NEW to it) }
    }

    if (personalId != null) {
      val intId = personalId.toIntOrNull()
      intId?.let { intLinkEventsRelay.onNext(OpenDeepLink.NEW to it) }
    }

    if (translateSection != null) {
      // The whole Pair from the extra is forwarded without looking at its contents.
      _pairLinkFlow.value = OpenDeepLink.NEW to translateSection
    }

    if (translateString != null) {
      _stringLinkStateFlow.value = OpenDeepLink.NEW to translateString
    }

    if (catalogFilter != null) {
      stringLinkCancelsRelay.onNext(OpenDeepLink.NEW to catalogFilter)
    }

    if (openScreen != null) {
      // Same pattern as the screen switch, but for a different set of names and a different
      // subject, stringLinkLogs(); unmatched names are ignored.
      when (openScreen) {
        "MYASNOV_ALL" -> stringLinkLogsRelay.onNext(OpenDeepLink.NEW to "MYASNOV_ALL")
        "OTDOKHNI_ALL" -> stringLinkLogsRelay.onNext(OpenDeepLink.NEW to "OTDOKHNI_ALL")
        "KGL_MOVE_DEFAULT" -> stringLinkLogsRelay.onNext(OpenDeepLink.NEW to "KGL_MOVE_DEFAULT")
        "EDIT_DEFAULT" -> stringLinkLogsRelay.onNext(OpenDeepLink.NEW to "EDIT_DEFAULT")
        "NOTIFICATION_DEFAULT" -> stringLinkLogsRelay.onNext(OpenDeepLink.NEW to "NOTIFICATION_DEFAULT")
        "PROFILE_DEFAULT" -> stringLinkLogsRelay.onNext(OpenDeepLink.NEW to "PROFILE_DEFAULT")
        "SETTINGS_DEFAULT" -> stringLinkLogsRelay.onNext(OpenDeepLink.NEW to "SETTINGS_DEFAULT")
        "PERSONAL_DEFAULT" -> stringLinkLogsRelay.onNext(OpenDeepLink.NEW to "PERSONAL_DEFAULT")
        "ABOUT_DEFAULT" -> stringLinkLogsRelay.onNext(OpenDeepLink.NEW to "ABOUT_DEFAULT")
        "REFERAL_PROGRAM" -> stringLinkLogsRelay.onNext(OpenDeepLink.NEW to "REFERAL_PROGRAM")
        "COMMON_DEFAULT" -> stringLinkLogsRelay.onNext(OpenDeepLink.NEW to "COMMON_DEFAULT")
      }
    }

    if (payment != null) stringLinkAnalyticsRelay.onNext(OpenDeepLink.NEW to payment)

    if (catalogItem != null) stringLinkErrorsRelay.onNext(OpenDeepLink.NEW to catalogItem)

    if (orderDetails != null) stringLinkFailureRelay.onNext(OpenDeepLink.NEW to orderDetails)

    if (orderRate != null) stringLinkQueueRelay.onNext(OpenDeepLink.NEW to orderRate)

    if (offerDetails != null) stringLinkRequestsRelay.onNext(OpenDeepLink.NEW to offerDetails)

    if (checkDetails != null) {
      stringLinkHistoryRelay.onNext(OpenDeepLink.NEW to checkDetails)
    }

    if (beamArg != null) stringLinkFinishesRelay.onNext(OpenDeepLink.NEW to beamArg)

    if (ratingArg != null) stringLinkStartsRelay.onNext(OpenDeepLink.NEW to ratingArg)

    // Both catalog-section extras must parse as Int. CATALOG_SECTION goes to intLinkHistory() and
    // CATALOG_SECTION_EC to intLinkSuccess().
    if (catalogSection != null) {
      val arg = catalogSection.toIntOrNull()
      arg?.let { intLinkHistoryRelay.onNext(OpenDeepLink.NEW to it) }
    }

    if (catalogSectionEc != null) {
      val arg = catalogSectionEc.toIntOrNull()
      arg?.let { intLinkSuccessRelay.onNext(OpenDeepLink.NEW to it) }
    }


    // Both components must be Strings for the casts to succeed. The event fires only when both
    // parse as Int: ("3","7") emits (NEW, 3, 7), while ("3","x") emits nothing.
    if (catalogAction != null) {
      val id1 = (catalogAction.first as String).toIntOrNull()
      val id2 = (catalogAction.second as String).toIntOrNull()
      if (id1 != null && id2 != null) {
        tripleLinkEventsRelay.onNext(Triple(OpenDeepLink.NEW, id1, id2))
      }
    }

    if (filterCatalog != null) {
      // The filter arrives as a query-like string. For example, "categoryId=5&currentPage=2"
      // splits into ["categoryId=5", "currentPage=2"].
      val arg = filterCatalog.split("&")

      // find takes the first part that contains the key anywhere, not only at its start. Taking
      // index 1 after splitting on "=" yields the text between the first and second "=". A part
      // without "=" yields null.
      val currentPage = arg.find { it.contains("currentPage") }?.split("=")?.getOrNull(1)
      val categoryId = arg.find { it.contains("categoryId") }?.split("=")?.getOrNull(1)

      // A filter without a usable categoryId publishes nothing. A missing currentPage defaults to
      // "1", so "categoryId=5" emits ("5", "1").
      if (categoryId != null) {
        nestedLinkPairsRelay.onNext(
          Pair(OpenDeepLink.NEW, filterCatalog) to Pair(categoryId, currentPage ?: "1")
        )
      }
    }

    // FILTER_SHOPS goes to stringLinkEvents2() and FILTER_SHOPS_MAP to stringLinkProgress().
    if (filterShops != null) stringLinkEvents2Relay.onNext(OpenDeepLink.NEW to filterShops)

    if (filterShopsMap != null) stringLinkProgressRelay.onNext(OpenDeepLink.NEW to filterShopsMap)

    // Runs last, so its subscribers are notified after every other channel handled in this call.
    if (catalogTab != null) stringLinkResultsRelay.onNext(OpenDeepLink.NEW to catalogTab)
  }

  // DeepLinkSubjects — тот же набор реле и потоков, что и выше, для внешних потребителей.
  override fun intLinkRequests(): BehaviorSubject<Pair<OpenDeepLink, Int>> = intLinkRequestsRelay
  /**
   * These accessors return the live instances, not read-only views. Anyone holding them can also
   * call onNext or set value, and every consumer sees that the same way as values pushed by
   * handleIntent.
   */
  override fun stringLinkResults(): BehaviorSubject<Pair<OpenDeepLink, String>> = stringLinkEventsRelay
  /**
   * Returns the subject filled from ACTION_DEEP_LINK_CATALOG_TAB; screen names come out of
   * stringLinkResults() above.
   */
  override fun stringLinkClicks(): BehaviorSubject<Pair<OpenDeepLink, String>> = stringLinkResultsRelay
  override fun stringLinkRequests(): BehaviorSubject<Pair<OpenDeepLink, String>> = stringLinkRequestsRelay
  override fun stringLinkHistory(): BehaviorSubject<Pair<OpenDeepLink, String>> = stringLinkHistoryRelay
  override fun stringLinkStarts(): BehaviorSubject<Pair<OpenDeepLink, String>> = stringLinkStartsRelay
  override fun stringLinkFinishes(): BehaviorSubject<Pair<OpenDeepLink, String>> = stringLinkFinishesRelay
  override fun intLinkHistory(): BehaviorSubject<Pair<OpenDeepLink, Int>> = intLinkHistoryRelay
  override fun stringLinkQueue(): BehaviorSubject<Pair<OpenDeepLink, String>> = stringLinkQueueRelay
  override fun stringLinkFailure(): BehaviorSubject<Pair<OpenDeepLink, String>> = stringLinkFailureRelay
  override fun stringLinkErrors(): BehaviorSubject<Pair<OpenDeepLink, String>> = stringLinkErrorsRelay
  override fun stringLinkSuccess(): BehaviorSubject<Pair<OpenDeepLink, String>> = stringLinkSuccessRelay
  override fun stringLinkAnalytics(): BehaviorSubject<Pair<OpenDeepLink, String>> = stringLinkAnalyticsRelay
  override fun stringLinkCancels(): BehaviorSubject<Pair<OpenDeepLink, String>> = stringLinkCancelsRelay
  /**
   * Consumers read categoryId from second.first and currentPage from second.second.
   */
  override fun nestedLinkPairs(): BehaviorSubject<Pair<Pair<OpenDeepLink, String>, Pair<String, String>>> = nestedLinkPairsRelay
  override fun intLinkResults(): BehaviorSubject<Pair<OpenDeepLink, Int>> = intLinkResultsRelay
  override fun intLinkSuccess(): BehaviorSubject<Pair<OpenDeepLink, Int>> = intLinkSuccessRelay
  override fun tripleLinkEvents(): BehaviorSubject<Triple<OpenDeepLink, Int, Int>> = tripleLinkEventsRelay
  override fun stringLinkProgress(): BehaviorSubject<Pair<OpenDeepLink, String>> = stringLinkProgressRelay
  override fun intLinkEvents(): BehaviorSubject<Pair<OpenDeepLink, Int>> = intLinkEventsRelay
  override fun stringLinkLogs(): BehaviorSubject<Pair<OpenDeepLink, String>> = stringLinkLogsRelay
  override fun stringLinkEvents2(): BehaviorSubject<Pair<OpenDeepLink, String>> = stringLinkEvents2Relay
  override fun linkEvents(): BehaviorSubject<OpenDeepLink> = plainLinkRelay
  /**
   * These flows start as null, so collectors should expect one null before the first deep link
   * sets a value.
   */
  override fun intLinkFlow(): MutableStateFlow<Pair<OpenDeepLink, Int>?> = _intStateFlow
  override fun stringLinkChanges(): MutableStateFlow<Pair<OpenDeepLink, String>?> = _stringLinkChanges
  override fun stringLinkFlow(): MutableStateFlow<Pair<OpenDeepLink, String>?> = _stringLinkFlow
  override fun stringLinkStateFlow(): MutableStateFlow<Pair<OpenDeepLink, String>?> = _stringLinkStateFlow
  override fun pairLinkFlow(): MutableStateFlow<Pair<OpenDeepLink, Pair<String, String>>?> = _pairLinkFlow
  /**
   * Filled only when the externalResource extra is present, paired with the token name or an empty
   * string.
   */
  override fun pairLinkStateFlow(): MutableStateFlow<Pair<OpenDeepLink, Pair<String, String>>?> = _pairLinkStateFlow

}
