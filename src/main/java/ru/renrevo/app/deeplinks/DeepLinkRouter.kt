package ru.renrevo.app.deeplinks

import android.content.Intent
import app.api.DeepLinkSubjects
import io.reactivex.subjects.a_2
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
  private val intLinkRequestsRelay = a_2.i0<Pair<OpenDeepLink, Int>>()
  private val stringLinkEventsRelay = a_2.i0<Pair<OpenDeepLink, String>>()
  private val stringLinkResultsRelay = a_2.i0<Pair<OpenDeepLink, String>>()
  private val stringLinkRequestsRelay = a_2.i0<Pair<OpenDeepLink, String>>()
  private val stringLinkHistoryRelay = a_2.i0<Pair<OpenDeepLink, String>>()
  private val stringLinkStartsRelay = a_2.i0<Pair<OpenDeepLink, String>>()
  private val stringLinkFinishesRelay = a_2.i0<Pair<OpenDeepLink, String>>()
  private val intLinkHistoryRelay = a_2.i0<Pair<OpenDeepLink, Int>>()
  private val stringLinkQueueRelay = a_2.i0<Pair<OpenDeepLink, String>>()
  private val stringLinkFailureRelay = a_2.i0<Pair<OpenDeepLink, String>>()
  private val stringLinkErrorsRelay = a_2.i0<Pair<OpenDeepLink, String>>()
  private val stringLinkSuccessRelay = a_2.i0<Pair<OpenDeepLink, String>>()
  private val stringLinkAnalyticsRelay = a_2.i0<Pair<OpenDeepLink, String>>()
  private val stringLinkCancelsRelay = a_2.i0<Pair<OpenDeepLink, String>>()
  private val nestedLinkPairsRelay = a_2.i0<Pair<Pair<OpenDeepLink, String>, Pair<String, String>>>()
  private val intLinkResultsRelay = a_2.i0<Pair<OpenDeepLink, Int>>()
  private val intLinkSuccessRelay = a_2.i0<Pair<OpenDeepLink, Int>>()
  private val tripleLinkEventsRelay = a_2.i0<Triple<OpenDeepLink, Int, Int>>()
  private val stringLinkProgressRelay = a_2.i0<Pair<OpenDeepLink, String>>()
  private val intLinkEventsRelay = a_2.i0<Pair<OpenDeepLink, Int>>()
  private val stringLinkLogsRelay = a_2.i0<Pair<OpenDeepLink, String>>()
  private val stringLinkEvents2Relay = a_2.i0<Pair<OpenDeepLink, String>>()
  private val plainLinkRelay = a_2.i0<OpenDeepLink>()

  // Хранят последнее значение для всех подписчиков; замещается при каждом срабатывании ссылки.
  private val _intStateFlow = MutableStateFlow<Pair<OpenDeepLink, Int>?>(null)
  private val _stringLinkChanges = MutableStateFlow<Pair<OpenDeepLink, String>?>(null)
  private val _stringLinkFlow = MutableStateFlow<Pair<OpenDeepLink, String>?>(null)
  private val _stringLinkStateFlow = MutableStateFlow<Pair<OpenDeepLink, String>?>(null)
  private val _pairLinkFlow = MutableStateFlow<Pair<OpenDeepLink, Pair<String, String>>?>(null)
  private val _pairLinkStateFlow = MutableStateFlow<Pair<OpenDeepLink, Pair<String, String?>>?>(null)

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
    val token = intent.getSerializableExtra("token") as? Token

    if (screen != null) {
      when (screen) {
        "basket" -> stringLinkEventsRelay.g(OpenDeepLink.NEW to "basket")
        "offers" -> stringLinkEventsRelay.g(OpenDeepLink.NEW to "offers")
        "orders" -> stringLinkEventsRelay.g(OpenDeepLink.NEW to "orders")
        "rating" -> stringLinkEventsRelay.g(OpenDeepLink.NEW to "rating")
        "security-code" -> stringLinkEventsRelay.g(OpenDeepLink.NEW to "security-code")
        "shopsmap" -> stringLinkEventsRelay.g(OpenDeepLink.NEW to "shopsmap")
        "profile" -> stringLinkEventsRelay.g(OpenDeepLink.NEW to "profile")
        "feedback" -> stringLinkEventsRelay.g(OpenDeepLink.NEW to "feedback")
        "luch" -> stringLinkEventsRelay.g(OpenDeepLink.NEW to "luch")
        "main" -> stringLinkEventsRelay.g(OpenDeepLink.NEW to "main")
        "badge" -> stringLinkEventsRelay.g(OpenDeepLink.NEW to "badge")
        "cards" -> stringLinkEventsRelay.g(OpenDeepLink.NEW to "cards")
        "kegli" -> stringLinkEventsRelay.g(OpenDeepLink.NEW to "kegli")
        "shops" -> stringLinkEventsRelay.g(OpenDeepLink.NEW to "shops")
        "catalog" -> stringLinkEventsRelay.g(OpenDeepLink.NEW to "catalog")
        "history" -> stringLinkEventsRelay.g(OpenDeepLink.NEW to "history")
        "COMMON_PROMOTIONS" -> stringLinkEventsRelay.g(OpenDeepLink.NEW to "COMMON_PROMOTIONS")
        "favorite" -> stringLinkEventsRelay.g(OpenDeepLink.NEW to "favorite")
      }
    }

    if (luchPacket != null) {
      val intId = luchPacket.toIntOrNull()
      intId?.let { intLinkRequestsRelay.g(OpenDeepLink.NEW to it) }
    }

    if (luchId != null) {
      val intId = luchId.toIntOrNull()
      intId?.let { intLinkRequestsRelay.g(OpenDeepLink.NEW to it) }
    }


    if (catalogTabAll != null) {
      _stringLinkChanges.value = OpenDeepLink.NEW to catalogTabAll
    }

    if (externalResource != null) {
      _pairLinkStateFlow.value = Pair(OpenDeepLink.NEW, Pair(externalResource, token?.getNameToken()))
    }

    if (actionOnProduct != null) {
      _stringLinkStateFlow.value = OpenDeepLink.NEW to actionOnProduct
    }

    if (storyId != null) {
      val intId = storyId.toIntOrNull()
      intId?.let { _intStateFlow.value = Pair(OpenDeepLink.NEW, it) }
    }

    if (checkPayment != null) stringLinkSuccessRelay.g(OpenDeepLink.NEW to checkPayment)

    if (offersCommon != null) {
      val intId = offersCommon.toIntOrNull()
      intId?.let { intLinkResultsRelay.g(OpenDeepLink.NEW to it) }
    }

    if (personalId != null) {
      val intId = personalId.toIntOrNull()
      intId?.let { intLinkEventsRelay.g(OpenDeepLink.NEW to it) }
    }

    if (translateSection != null) {
      _pairLinkFlow.value = OpenDeepLink.NEW to translateSection
    }

    if (translateString != null) {
      _stringLinkFlow.value = OpenDeepLink.NEW to translateString
    }

    if (catalogFilter != null) {
      stringLinkCancelsRelay.g(OpenDeepLink.NEW to catalogFilter)
    }

    if (openScreen != null) {
      when (openScreen) {
        "MYASNOV_ALL" -> stringLinkLogsRelay.g(OpenDeepLink.NEW to "MYASNOV_ALL")
        "OTDOKHNI_ALL" -> stringLinkLogsRelay.g(OpenDeepLink.NEW to "OTDOKHNI_ALL")
        "KGL_MOVE_DEFAULT" -> stringLinkLogsRelay.g(OpenDeepLink.NEW to "KGL_MOVE_DEFAULT")
        "EDIT_DEFAULT" -> stringLinkLogsRelay.g(OpenDeepLink.NEW to "EDIT_DEFAULT")
        "NOTIFICATION_DEFAULT" -> stringLinkLogsRelay.g(OpenDeepLink.NEW to "NOTIFICATION_DEFAULT")
        "PROFILE_DEFAULT" -> stringLinkLogsRelay.g(OpenDeepLink.NEW to "PROFILE_DEFAULT")
        "SETTINGS_DEFAULT" -> stringLinkLogsRelay.g(OpenDeepLink.NEW to "SETTINGS_DEFAULT")
        "PERSONAL_DEFAULT" -> stringLinkLogsRelay.g(OpenDeepLink.NEW to "PERSONAL_DEFAULT")
        "ABOUT_DEFAULT" -> stringLinkLogsRelay.g(OpenDeepLink.NEW to "ABOUT_DEFAULT")
        "REFERAL_PROGRAM" -> stringLinkLogsRelay.g(OpenDeepLink.NEW to "REFERAL_PROGRAM")
        "COMMON_DEFAULT" -> stringLinkLogsRelay.g(OpenDeepLink.NEW to "COMMON_DEFAULT")
      }
    }

    if (payment != null) stringLinkAnalyticsRelay.g(OpenDeepLink.NEW to payment)

    if (catalogItem != null) stringLinkErrorsRelay.g(OpenDeepLink.NEW to catalogItem)

    if (orderDetails != null) stringLinkFailureRelay.g(OpenDeepLink.NEW to orderDetails)

    if (orderRate != null) stringLinkQueueRelay.g(OpenDeepLink.NEW to orderRate)

    if (offerDetails != null) stringLinkRequestsRelay.g(OpenDeepLink.NEW to offerDetails)

    if (checkDetails != null) {
      stringLinkHistoryRelay.g(OpenDeepLink.NEW to checkDetails)
    }

    if (beamArg != null) stringLinkFinishesRelay.g(OpenDeepLink.NEW to beamArg)

    if (ratingArg != null) stringLinkStartsRelay.g(OpenDeepLink.NEW to ratingArg)

    if (catalogSection != null) {
      val arg = catalogSection.toIntOrNull()
      arg?.let { intLinkHistoryRelay.g(OpenDeepLink.NEW to it) }
    }

    if (catalogSectionEc != null) {
      val arg = catalogSectionEc.toIntOrNull()
      arg?.let { intLinkSuccessRelay.g(OpenDeepLink.NEW to it) }
    }


    if (catalogAction != null) {
      val id1 = (catalogAction.first as String).toIntOrNull()
      val id2 = (catalogAction.second as String).toIntOrNull()
      if (id1 != null && id2 != null) {
        tripleLinkEventsRelay.g(Triple(OpenDeepLink.NEW, id1, id2))
      }
    }

    if (filterCatalog != null) {
      val arg = filterCatalog.split("&")

      val currentPage = arg.find { it.contains("currentPage") }?.split("=")?.getOrNull(1)
      val categoryId = arg.find { it.contains("categoryId") }?.split("=")?.getOrNull(1)

      if (categoryId != null) {
        nestedLinkPairsRelay.g(
          Pair(OpenDeepLink.NEW, filterCatalog) to Pair(categoryId, currentPage ?: "1")
        )
      }
    }

    if (filterShops != null) stringLinkEvents2Relay.g(OpenDeepLink.NEW to filterShops)

    if (filterShopsMap != null) stringLinkProgressRelay.g(OpenDeepLink.NEW to filterShopsMap)

    if (catalogTab != null) stringLinkResultsRelay.g(OpenDeepLink.NEW to catalogTab)
  }

  // DeepLinkSubjects — тот же набор реле и потоков, что и выше, для внешних потребителей.
  override val intLinkRequests: a_2<Pair<OpenDeepLink, Int>>
    get() = intLinkRequestsRelay
  override val stringLinkEvents: a_2<Pair<OpenDeepLink, String>>
    get() = stringLinkEventsRelay
  override val stringLinkResults: a_2<Pair<OpenDeepLink, String>>
    get() = stringLinkResultsRelay
  override val stringLinkRequests: a_2<Pair<OpenDeepLink, String>>
    get() = stringLinkRequestsRelay
  override val stringLinkHistory: a_2<Pair<OpenDeepLink, String>>
    get() = stringLinkHistoryRelay
  override val stringLinkStarts: a_2<Pair<OpenDeepLink, String>>
    get() = stringLinkStartsRelay
  override val stringLinkFinishes: a_2<Pair<OpenDeepLink, String>>
    get() = stringLinkFinishesRelay
  override val intLinkHistory: a_2<Pair<OpenDeepLink, Int>>
    get() = intLinkHistoryRelay
  override val stringLinkQueue: a_2<Pair<OpenDeepLink, String>>
    get() = stringLinkQueueRelay
  override val stringLinkFailure: a_2<Pair<OpenDeepLink, String>>
    get() = stringLinkFailureRelay
  override val stringLinkErrors: a_2<Pair<OpenDeepLink, String>>
    get() = stringLinkErrorsRelay
  override val stringLinkSuccess: a_2<Pair<OpenDeepLink, String>>
    get() = stringLinkSuccessRelay
  override val stringLinkAnalytics: a_2<Pair<OpenDeepLink, String>>
    get() = stringLinkAnalyticsRelay
  override val stringLinkCancels: a_2<Pair<OpenDeepLink, String>>
    get() = stringLinkCancelsRelay
  override val nestedLinkPairs: a_2<Pair<Pair<OpenDeepLink, String>, Pair<String, String>>>
    get() = nestedLinkPairsRelay
  override val intLinkResults: a_2<Pair<OpenDeepLink, Int>>
    get() = intLinkResultsRelay
  override val intLinkSuccess: a_2<Pair<OpenDeepLink, Int>>
    get() = intLinkSuccessRelay
  override val tripleLinkEvents: a_2<Triple<OpenDeepLink, Int, Int>>
    get() = tripleLinkEventsRelay
  override val stringLinkProgress: a_2<Pair<OpenDeepLink, String>>
    get() = stringLinkProgressRelay
  override val intLinkEvents: a_2<Pair<OpenDeepLink, Int>>
    get() = intLinkEventsRelay
  override val stringLinkLogs: a_2<Pair<OpenDeepLink, String>>
    get() = stringLinkLogsRelay
  override val stringLinkEvents2: a_2<Pair<OpenDeepLink, String>>
    get() = stringLinkEvents2Relay
  override val linkEvents: a_2<OpenDeepLink>
    get() = plainLinkRelay
  override val intStateFlow: MutableStateFlow<Pair<OpenDeepLink, Int>?>
    get() = _intStateFlow
  override val stringLinkChanges: MutableStateFlow<Pair<OpenDeepLink, String>?>
    get() = _stringLinkChanges
  override val stringLinkFlow: MutableStateFlow<Pair<OpenDeepLink, String>?>
    get() = _stringLinkFlow
  override val stringLinkStateFlow: MutableStateFlow<Pair<OpenDeepLink, String>?>
    get() = _stringLinkStateFlow
  override val pairLinkFlow: MutableStateFlow<Pair<OpenDeepLink, Pair<String, String>>?>
    get() = _pairLinkFlow
  override val pairLinkStateFlow: MutableStateFlow<Pair<OpenDeepLink, Pair<String, String?>>?>
    get() = _pairLinkStateFlow

}
