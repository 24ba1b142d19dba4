/*
 * Defines the fixed set of analytics events as enum constants: each one turns into a snake_case
 * name string through its toString override, and the ones that override buildParams turn a
 * caller's List<Any> into a parameter map. Values in that list are positional. A constant reads
 * them by index and stores each under the displayName of an AnalyticParameters entry, so callers
 * must pass them in the order that constant expects. Most overrides check the list size first and
 * return an empty map when it differs, while the ones that read first() or [0] without a guard
 * throw on an empty list. Several constants share one name string and differ only in the parameter
 * keys they produce, so the name alone does not identify the constant.
 */
package ru.renrevo.app.utils.enums

/**
 * Implements ParameterSource. Constants that override only toString take their buildParams body
 * from that interface, because the enum class declares no buildParams of its own.
 */
enum class AnalyticEvent : ParameterSource {

    DelClick {
        // The returned string, not the Kotlin constant name, is what callers get from toString.
        // Renaming the constant leaves the string unchanged, while editing the string changes the
        // name for every caller.
        override fun toString() = "delClick"
    },


    ElementClick {
        override fun toString() = "element_click"
    },


    ShareProduct {
        override fun toString() = "share_product"
    },


    PhotoDetailedCart {
        override fun toString() = "photo_detalid_cart"
    },


    ClickQr {
        override fun toString() = "click_qr"
    },


    HistoryProfile {
        override fun toString() = "history_profile"
    },


    MoreStockItems {
        override fun toString() = "more_stock_items"
    },


    ClickMyCardProfile {
        override fun toString() = "click_my_card_profile"
    },


    StoreProfile {
        override fun toString() = "store_profile"
    },


    FeedbackMore {
        override fun toString() = "feedback_more"
    },


    BestBuyerProfile {
        override fun toString() = "best_buyer_profile"
    },


    HelpFaqMore {
        override fun toString() = "help_faq_more"
    },


    AboutLoyaltyMore {
        override fun toString() = "about_loyalty_more"
    },


    AboutAppMore {
        override fun toString() = "about_app_more"
    },

    AboutRenreVoMore {
        override fun toString() = "about_renrevo_more"
    },


    /**
     * Separate from KegelTransactionConfirm further down, which has its own name string; neither
     * one carries parameters.
     */
    KegelTransaction {
        override fun toString() = "kegel_transaction"
    },


    NotificationsProfile {
        override fun toString() = "notifications_profile"
    },


    SettingsProfile {
        override fun toString() = "settings_profile"
    },


    ChangeRegion {
        override fun toString() = "change_region"
    },


    ////////////   CatalogDetailed   ////////////


    InfoClick {
        // Constants from here to the next marker override only toString, so any parameters they
        // have come from the ParameterSource default.
        override fun toString() = "info_click"
    },

    Photo {
        override fun toString() = "photo"
    },

    AllFiltersNew {
        override fun toString() = "all_filters_new"
    },


    /**
     * Not the same event as AddedToBasket further down. That constant returns added_to_basket, so
     * the two produce different name strings.
     */
    AddToCart {
        override fun toString() = "add_to_cart"
    },


    Registration {
        override fun toString() = "registration"
    },


    Spoiler {
        override fun toString() = "spoiler"
    },


    EditingFormOrder {
        override fun toString() = "editing_form_order"
    },


    ProgressBar {
        override fun toString() = "progress_bar"
    },


    RefferalQrViewed {
        override fun toString() = "refferal_qr_viewed"
    },


    RefferalLinkCopied {
        override fun toString() = "refferal_link_copied"
    },


    AuthorisationComplete {
        override fun toString() = "authorisation_complete"
    },


    AuthorisationSkip {
        override fun toString() = "authorisation_skip"
    },


    /**
     * The five nav_bar_* constants take no parameters of their own; which tab was pressed is
     * carried only by the name string.
     */
    NavBarMain {
        override fun toString() = "nav_bar_main"
    },


    NavBarCatalog {
        override fun toString() = "nav_bar_catalog"
    },


    NavBarStock {
        override fun toString() = "nav_bar_stock"
    },


    NavBarBasket {
        override fun toString() = "nav_bar_basket"
    },


    NavBarProfile {
        override fun toString() = "nav_bar_profile"
    },


    RenreVoRecommendation {
        override fun toString() = "renrevo_recomendation"
    },
    /**
     * Unlike the other overrides, the key here is a string literal rather than an
     * AnalyticParameters displayName, so changing it means editing this line directly.
     */
    SelectCaruselRenrevoRecommendation {
        override fun toString() = "select_carusel_renrevo_recommendation"
        // first() throws NoSuchElementException on an empty list, and any values after the first
        // are ignored. For example, listOf("Top", 3) gives {HeadingRenrevoRecommendation=Top}.
        override fun buildParams(parameterValue: List<Any>): HashMap<String, Any> {
            return hashMapOf("HeadingRenrevoRecommendation" to parameterValue.first())
        }
    },
    EditHotKey {
        override fun toString() = "edit_hot_key"
    },
    /**
     * The four OrderSetupEs* constants share this shape: one BasketNumber entry taken from the
     * first value, with no size check. They differ only in the name suffix.
     */
    OrderSetupEsReplaceAll {
        override fun toString() = "order_setup_es_replace_all"
        override fun buildParams(parameterValue: List<Any>): HashMap<String, Any> {
            return hashMapOf(
                AnalyticParameters.BasketNumber.displayName to parameterValue.first()
            )
        }
    },
    OrderSetupEsReplaceChosen {
        override fun toString() = "order_setup_es_replace_chosen"
        override fun buildParams(parameterValue: List<Any>): HashMap<String, Any> {
            return hashMapOf(
                AnalyticParameters.BasketNumber.displayName to parameterValue.first()
            )
        }
    },
    OrderSetupEsReplaceNone {
        override fun toString() = "order_setup_es_replace_none"
        override fun buildParams(parameterValue: List<Any>): HashMap<String, Any> {
            return hashMapOf(
                AnalyticParameters.BasketNumber.displayName to parameterValue.first()
            )
        }
    },
    OrderSetupEsClose {
        override fun toString() = "order_setup_es_close"
        override fun buildParams(parameterValue: List<Any>): HashMap<String, Any> {
            return hashMapOf(
                AnalyticParameters.BasketNumber.displayName to parameterValue.first()
            )
        }
    },
    View {
        override fun toString() = "view"

        // apply hands back the new HashMap once the block has run, so the guarded put is the only
        // way an entry gets into the result.
        override fun buildParams(parameterValue: List<Any>): HashMap<String, Any> {
            return HashMap<String, Any>().apply {
                // Only a list of exactly one value yields a ScreenType entry. Both listOf() and
                // listOf(a, b) give an empty map instead of an exception.
                if (parameterValue.size == 1) {
                    put(AnalyticParameters.ScreenType.displayName, parameterValue[0])
                }
            }
        }
    },
    Like {
        override fun toString() = "like"

        override fun buildParams(parameterValue: List<Any>): HashMap<String, Any> {
            return HashMap<String, Any>().apply {
                if (parameterValue.size == 1) {
                    put(AnalyticParameters.ClickLike.displayName, parameterValue[0])
                }
            }
        }
    },
    /**
     * There is no size guard here: [0] throws IndexOutOfBoundsException on an empty list, and
     * values beyond the first are dropped.
     */
    OrderMore {
        override fun toString() = "order_more"

        override fun buildParams(parameterValue: List<Any>): HashMap<String, Any> {
            return HashMap<String, Any>().apply {
                put(AnalyticParameters.SelectMain.displayName, parameterValue[0])
            }
        }
    },
    /**
     * Same unguarded read as OrderMore, but the value goes under SelectButtons instead of
     * SelectMain.
     */
    OrderMoreClick {
        override fun toString() = "order_more_click"

        override fun buildParams(parameterValue: List<Any>): HashMap<String, Any> {
            return HashMap<String, Any>().apply {
                put(AnalyticParameters.SelectButtons.displayName, parameterValue[0])
            }
        }
    },


    Profile {
        override fun toString() = "profile"

        override fun buildParams(parameterValue: List<Any>): HashMap<String, Any> {
            return HashMap<String, Any>().apply {
                // Same exactly-one guard as View; a wrong count silently gives an empty map.
                if (parameterValue.size == 1) {
                    put(AnalyticParameters.ClickProfile.displayName, parameterValue[0])
                }
            }
        }
    },


    ScreenFavorites {
        override fun toString() = "screen_favorites"

        override fun buildParams(parameterValue: List<Any>): HashMap<String, Any> {
            return HashMap<String, Any>().apply {
                if (parameterValue.size == 1) {
                    put(AnalyticParameters.ClickFavorites.displayName, parameterValue[0])
                }
            }
        }
    },


    /**
     * Exactly one value becomes the SectionIdNew entry; any other count yields no parameters.
     */
    RubricatorClickNew {
        override fun toString() = "rubricator_click_new"

        override fun buildParams(parameterValue: List<Any>): HashMap<String, Any> {
            return HashMap<String, Any>().apply {
                if (parameterValue.size == 1) {
                    put(AnalyticParameters.SectionIdNew.displayName, parameterValue[0])
                }
            }
        }
    },


    /**
     * Carries no parameters, and neither do EmptyCart and OrderBeginCheckout below it.
     */
    AddedToBasket {
        override fun toString() = "added_to_basket"
    },


    EmptyCart {
        override fun toString() = "empty_cart"
    },


    OrderBeginCheckout {
        override fun toString() = "order_begin_checkout"
    },


    OrderComplete {
        override fun toString() = "order_complete"

        override fun buildParams(parameterValue: List<Any>): HashMap<String, Any> {
            return HashMap<String, Any>().apply {
                // Needs exactly ten values in this order: order id, sum, item name, quantity,
                // weight, unit price, packaging price, gift card, payment type and kegel spent.
                // With only nine, for example with the last one missing, the guard fails and the
                // whole map comes back empty rather than partly filled.
                if (parameterValue.size == 10) {
                    put(AnalyticParameters.OrderId.displayName, parameterValue[0])
                    put(AnalyticParameters.OrderSum.displayName, parameterValue[1])
                    put(AnalyticParameters.ItemNameOrder.displayName, parameterValue[2])
                    put(AnalyticParameters.QuantityOrder.displayName, parameterValue[3])
                    put(AnalyticParameters.WeightOrder.displayName, parameterValue[4])
                    put(AnalyticParameters.UnitPrice.displayName, parameterValue[5])
                    put(AnalyticParameters.PackagingPrice.displayName, parameterValue[6])
                    put(AnalyticParameters.GiftCard.displayName, parameterValue[7])
                    put(AnalyticParameters.PaymentType.displayName, parameterValue[8])
                    put(AnalyticParameters.KegelSpent.displayName, parameterValue[9])
                }
            }
        }
    },


    OrderCanceled {
        override fun toString() = "order_canceled"

        override fun buildParams(parameterValue: List<Any>): HashMap<String, Any> {
            return HashMap<String, Any>().apply {
                if (parameterValue.size == 1) {
                    put(AnalyticParameters.OrderId.displayName, parameterValue[0])
                }
            }
        }
    },


    /**
     * Returns the same my_orders string as MyOrdersCall. The two are told apart only by the key:
     * Orders here, Call there.
     */
    MyOrders {
        override fun toString() = "my_orders"

        override fun buildParams(parameterValue: List<Any>): HashMap<String, Any> {
            return HashMap<String, Any>().apply {
                if (parameterValue.size == 1) {
                    put(AnalyticParameters.Orders.displayName, parameterValue[0])
                }
            }
        }
    },


    MyOrdersCall {
        // The shared my_orders string means a name-only lookup cannot distinguish this constant
        // from MyOrders.
        override fun toString() = "my_orders"

        override fun buildParams(parameterValue: List<Any>): HashMap<String, Any> {
            return HashMap<String, Any>().apply {
                if (parameterValue.size == 1) {
                    put(AnalyticParameters.Call.displayName, parameterValue[0])
                }
            }
        }
    },


    CarouselCatalog {
        // CarouselCatalog and CarouselMain both return carousel. The screen is identified by
        // whether the single value lands under ClickCaroselCatalogScreen or
        // ClickCaroselMainScreen.
        override fun toString() = "carousel"

        override fun buildParams(parameterValue: List<Any>): HashMap<String, Any> {
            return HashMap<String, Any>().apply {
                if (parameterValue.size == 1) {
                    put(AnalyticParameters.ClickCaroselCatalogScreen.displayName, parameterValue[0])
                }
            }
        }
    },


    CarouselMain {
        override fun toString() = "carousel"

        override fun buildParams(parameterValue: List<Any>): HashMap<String, Any> {
            return HashMap<String, Any>().apply {
                if (parameterValue.size == 1) {
                    put(AnalyticParameters.ClickCaroselMainScreen.displayName, parameterValue[0])
                }
            }
        }
    },

    LuchPlace {
        // LuchPlace, LuchEnter and LuchAddBasket all return luch. They produce Place, EnterLuch
        // and AddBasket keys respectively, each only when exactly one value is given.
        override fun toString() = "luch"

        override fun buildParams(parameterValue: List<Any>): HashMap<String, Any> {
            return HashMap<String, Any>().apply {
                if (parameterValue.size == 1) {
                    put(AnalyticParameters.Place.displayName, parameterValue[0])
                }
            }
        }
    },


    /**
     * Carries no parameters; the auto variants below add a LuchOptions entry from a single value.
     */
    LuchMyasnovItemsAdded {
        override fun toString() = "luch_myasnov_items_added"
    },


    LuchOtdohniItemsAdded {
        override fun toString() = "luch_otdohni_items_added"
    },


    LuchMyasnovItemsAddedAuto {
        override fun toString() = "luch_myasnov_items_added_auto"

        // One value is stored under LuchOptions, and any other count gives an empty map.
        // LuchOtdohniItemsAuto repeats this body with a different name string.
        override fun buildParams(parameterValue: List<Any>): HashMap<String, Any> {
            return HashMap<String, Any>().apply {
                if (parameterValue.size == 1) {
                    put(AnalyticParameters.LuchOptions.displayName, parameterValue[0])
                }
            }
        }
    },


    LuchOtdohniItemsAuto {
        override fun toString() = "luch_otdohni_items_added_auto"

        override fun buildParams(parameterValue: List<Any>): HashMap<String, Any> {
            return HashMap<String, Any>().apply {
                if (parameterValue.size == 1) {
                    put(AnalyticParameters.LuchOptions.displayName, parameterValue[0])
                }
            }
        }
    },


    /**
     * Carries no parameters, like the two feedback events after it.
     */
    KegelTransactionConfirm {
        override fun toString() = "kegel_transaction_confirm"
    },


    FeedbackSent {
        override fun toString() = "feedback_sent"
    },


    FeedbackPhone {
        override fun toString() = "feedback_phone"
    },


    ItemReviewAdded {
        override fun toString() = "item_review_added"

        override fun buildParams(parameterValue: List<Any>): HashMap<String, Any> {
            return HashMap<String, Any>().apply {
                // Needs exactly three values: item name, item id, then rating. For example,
                // listOf("Steak", 42, 5) maps to those three keys in that order.
                if (parameterValue.size == 3) {
                    put(AnalyticParameters.ItemNameReview.displayName, parameterValue[0])
                    put(AnalyticParameters.ItemIdReview.displayName, parameterValue[1])
                    put(AnalyticParameters.Rating.displayName, parameterValue[2])
                }
            }
        }
    },


    LuchEnter {
        // Shares luch with LuchPlace and LuchAddBasket; see the key that distinguishes each one.
        override fun toString() = "luch"

        override fun buildParams(parameterValue: List<Any>): HashMap<String, Any> {
            return HashMap<String, Any>().apply {
                if (parameterValue.size == 1) {
                    put(AnalyticParameters.EnterLuch.displayName, parameterValue[0])
                }
            }
        }
    },


    LuchAddBasket {
        override fun toString() = "luch"

        override fun buildParams(parameterValue: List<Any>): HashMap<String, Any> {
            return HashMap<String, Any>().apply {
                if (parameterValue.size == 1) {
                    put(AnalyticParameters.AddBasket.displayName, parameterValue[0])
                }
            }
        }
    },


    PaidPackagingOrder {
        // The name string is paid_packaging; the constant's Order suffix only names the single
        // value's key.
        override fun toString() = "paid_packaging"

        override fun buildParams(parameterValue: List<Any>): HashMap<String, Any> {
            return HashMap<String, Any>().apply {
                if (parameterValue.size == 1) {
                    put(AnalyticParameters.Order.displayName, parameterValue[0])
                }
            }
        }
    },


    StoriesView {
        override fun toString() = "stories_view"

        override fun buildParams(parameterValue: List<Any>): HashMap<String, Any> {
            return HashMap<String, Any>().apply {
                // Needs exactly four values: story name, snap number, action, then story id. Three
                // or five values give an empty map.
                if (parameterValue.size == 4) {
                    put(AnalyticParameters.NameStory.displayName, parameterValue[0])
                    put(AnalyticParameters.SnapNumber.displayName, parameterValue[1])
                    put(AnalyticParameters.ActionStory.displayName, parameterValue[2])
                    put(AnalyticParameters.StoryId.displayName, parameterValue[3])
                }
            }
        }
    },


    ClickFiltersNewShow {

        // The name string differs from the constant name, and the map keys come entirely from the
        // caller rather than from AnalyticParameters.
        override fun toString() = "filters_active"

        override fun buildParams(parameterValue: List<Any>): HashMap<String, Any> {
            return HashMap<String, Any>().apply {
                // Every Pair in the list becomes one key/value entry; other values are skipped
                for (value in parameterValue) {
                    // Type arguments are erased at runtime, so this cast only tests that the
                    // element is a Pair; its String and Any arguments are not checked here.
                    @Suppress("UNCHECKED_CAST")
                    val pair = value as? Pair<String, Any>
                    if (pair != null) {
                        // A repeated first value overwrites the earlier one, so listOf("a" to 1,
                        // "a" to 2) leaves {a=2}. A list with no Pair at all gives an empty map.
                        put(pair.first, pair.second)
                    }
                }
            }
        }
    },


    SearchStarted {
        override fun toString() = "search_started"

        override fun buildParams(parameterValue: List<Any>): HashMap<String, Any> {
            return HashMap<String, Any>().apply {
                // Needs exactly two values: the query text first, then the success value.
                if (parameterValue.size == 2) {
                    put(AnalyticParameters.SearchQuery.displayName, parameterValue[0])
                    put(AnalyticParameters.SuccessSearch.displayName, parameterValue[1])
                }
            }
        }
    },


    DeliveryInfoAdded {
        override fun toString() = "delivery_info_added"

        override fun buildParams(parameterValue: List<Any>): HashMap<String, Any> {
            return HashMap<String, Any>().apply {
                // Needs two values: the express-delivery value first, then the time slot.
                if (parameterValue.size == 2) {
                    put(AnalyticParameters.ExpressDelivery.displayName, parameterValue[0])
                    put(AnalyticParameters.TimeSlot.displayName, parameterValue[1])
                }
            }
        }
    },


    PickUpInfoAdded {
        override fun toString() = "pickup_info_added"

        override fun buildParams(parameterValue: List<Any>): HashMap<String, Any> {
            return HashMap<String, Any>().apply {
                if (parameterValue.size == 1) {
                    // Exactly one value goes under ExpressOrder; this is the pickup counterpart of
                    // DeliveryInfoAdded.
                    put(AnalyticParameters.ExpressOrder.displayName, parameterValue[0])
                }
            }
        }
    },


    Prompts {
        override fun toString() = "prompts"

        override fun buildParams(parameterValue: List<Any>): HashMap<String, Any> {
            return HashMap<String, Any>().apply {
                if (parameterValue.size == 1) {
                    // One value goes under PromptsIcon; any other count produces no parameters.
                    put(AnalyticParameters.PromptsIcon.displayName, parameterValue[0])
                }
            }
        }
    },


    ClickScreenCatalog {
        override fun toString() = "click_screen_catalog"

        override fun buildParams(parameterValue: List<Any>): HashMap<String, Any> {
            return HashMap<String, Any>().apply {
                if (parameterValue.size == 1) {
                    // Uses the same ClickIcon key as ActionsIcon further down, but under a
                    // different name string and with a size guard.
                    put(AnalyticParameters.ClickIcon.displayName, parameterValue[0])
                }
            }
        }
    },


    WeightChangeToBasket {
        override fun toString() = "weight_change_to_basket"

        override fun buildParams(parameterValue: List<Any>): HashMap<String, Any> {
            return HashMap<String, Any>().apply {
                if (parameterValue.size == 1) {
                    // One value is stored as Weight; a wrong count gives an empty map.
                    put(AnalyticParameters.Weight.displayName, parameterValue[0])
                }
            }
        }
    },


    ClickFiltersNewReset {
        override fun toString() = "click_filters_new"

        override fun buildParams(parameterValue: List<Any>): HashMap<String, Any> {
            // Ignores parameterValue completely, so an empty list is fine. The map is always the
            // single pair ClickFiltersSelect to Reset, both taken from AnalyticParameters display
            // names.
            return HashMap<String, Any>().apply {
                put(AnalyticParameters.ClickFiltersSelect.displayName,
                    AnalyticParameters.Reset.displayName)
            }
        }
    },


    ElementClickNew {
        // ElementClickNew, ElementClickNewPersonal, ElementClickGoToOldCatalog and
        // ElementClickGotToNewCatalog all return element_click_new. Each builds a fixed map from
        // AnalyticParameters that ignores its input, and those maps are what tell them apart.
        override fun toString() = "element_click_new"

        override fun buildParams(parameterValue: List<Any>): HashMap<String, Any> {
            return HashMap<String, Any>().apply {
                put(AnalyticParameters.Type.displayName,
                        AnalyticParameters.DeliveryButtonInCatalog.displayName)
            }
        }
    },


    ViewItem {
        override fun toString() = "view_item"

        override fun buildParams(parameterValue: List<Any>): HashMap<String, Any> {
            // Always returns a new empty map whatever is passed. ViewItemDetail shares the
            // view_item string and adds item name and id when given exactly two values.
            return HashMap<String, Any>()
        }
    },

    ViewItemDetail {
        override fun toString() = "view_item"

        override fun buildParams(parameterValue: List<Any>): HashMap<String, Any> {
            return HashMap<String, Any>().apply {
                if (parameterValue.size == 2) {
                    put(AnalyticParameters.ItemName.displayName, parameterValue[0])
                    put(AnalyticParameters.ItemIdOrder.displayName, parameterValue[1])
                }
            }
        }
    },


    ElementClickNewPersonal {
        override fun toString() = "element_click_new"

        override fun buildParams(parameterValue: List<Any>): HashMap<String, Any> {
            return HashMap<String, Any>().apply {
                // The key here is ElementGroup, not Type as in the other element_click_new
                // constants, so the map shape differs as well as the value.
                put(AnalyticParameters.ElementGroup.displayName,
                    AnalyticParameters.Personal.displayName)
            }
        }
    },


    ElementClickGoToOldCatalog {
        override fun toString() = "element_click_new"

        override fun buildParams(parameterValue: List<Any>): HashMap<String, Any> {
            return HashMap<String, Any>().apply {
                put(AnalyticParameters.Type.displayName,
                    AnalyticParameters.OldCatalog.displayName)
            }
        }
    },


    ElementClickGotToNewCatalog {
        override fun toString() = "element_click_new"

        override fun buildParams(parameterValue: List<Any>): HashMap<String, Any> {
            return HashMap<String, Any>().apply {
                put(AnalyticParameters.Type.displayName,
                    AnalyticParameters.NewCatalog.displayName)
            }
        }
    },


    ////////////   Start   ////////////

    HotkeysNew {
        override fun toString() = "hotkeys_new"

        override fun buildParams(parameterValue: List<Any>): HashMap<String, Any> {
            // The first value is read without a size check, so an empty list throws
            // IndexOutOfBoundsException.
            return HashMap<String, Any>().apply {
                put(
                    AnalyticParameters.HotkeysCategory.displayName,
                    parameterValue[0]
                )
            }
        }
    },



    SelectCatalogNew {
        override fun toString() = "select_catalog_new"

        override fun buildParams(parameterValue: List<Any>): HashMap<String, Any> {
            return HashMap<String, Any>().apply {
                // Needs two values: the catalog heading first, then the section id.
                if (parameterValue.size == 2) {
                    put(AnalyticParameters.CatalogHeading.displayName, parameterValue[0])
                    put(AnalyticParameters.SectionIdId.displayName, parameterValue[1])
                }
            }
        }
    },


    AlertBasket {
        override fun toString() = "alert_basket"

        override fun buildParams(parameterValue: List<Any>): HashMap<String, Any> {
            return HashMap<String, Any>().apply {
                // Unguarded like HotkeysNew, so the caller must always pass at least one value.
                put(AnalyticParameters.Alert.displayName, parameterValue[0])
            }
        }
    },


    UsingPromoCodeName {
        override fun toString() = "using_promo_code"

        override fun buildParams(parameterValue: List<Any>): HashMap<String, Any> {
            return HashMap<String, Any>().apply {
                // The name string is using_promo_code, and the promo code name is read unguarded
                // from index 0.
                put(AnalyticParameters.PromoCodeName.displayName, parameterValue[0])
            }
        }
    },
    /////////// Start END ////////////

    ////////////   markUp   ////////////

    ActionsIcon {
        override fun toString() = "actions_icon"
        // first() throws NoSuchElementException on an empty list; only the first value is kept,
        // under ClickIcon.
        override fun buildParams(parameterValue: List<Any>): HashMap<String, Any> {
            return hashMapOf(
                AnalyticParameters.ClickIcon.displayName to parameterValue.first()
            )
        }
    },

    SaveActionsShort {
        // SaveActionsShort and SaveActionsDetailed both return save_actions. Whether the value
        // lands under SaveShortCard or SaveDetailedCard is the only difference.
        override fun toString() = "save_actions"
        override fun buildParams(parameterValue: List<Any>): HashMap<String, Any> {
            return hashMapOf(
                AnalyticParameters.SaveShortCard.displayName to parameterValue.first()
            )
        }
    },

    SaveActionsDetailed {
        override fun toString() = "save_actions"
        override fun buildParams(parameterValue: List<Any>): HashMap<String, Any> {
            return hashMapOf(
                AnalyticParameters.SaveDetailedCard.displayName to parameterValue.first()
            )
        }
    },
    CategoryActions {
        // Category and search-result events each keep only the first value, and both throw on an
        // empty list.
        override fun toString() = "category_actions"
        override fun buildParams(parameterValue: List<Any>): HashMap<String, Any> {
            return hashMapOf(
                AnalyticParameters.Categories.displayName to parameterValue.first()
            )
        }
    },

    SearchResultCategory {
        override fun toString() = "search_result_category"
        override fun buildParams(parameterValue: List<Any>): HashMap<String, Any> {
            return hashMapOf(
                AnalyticParameters.ClickSearchResultCategory.displayName to parameterValue.first()
            )
        }
    },
    ////////////   markUp END   ////////////

    CloudTag {
        // Carries no parameters; it sits between the markUp group and the self-pickup events.
        override fun toString() = "cloud_tag"
    },
    GetOrderSelfPickUp {
        // The four GetOrderSelfPickUp* constants each put the first value under OrderNumber. An
        // empty list throws, and extra values are dropped.
        override fun toString() = "get_order_self_pick_up"
        override fun buildParams(parameterValue: List<Any>): HashMap<String, Any> {
            return hashMapOf(
                AnalyticParameters.OrderNumber.displayName to parameterValue.first()
            )
        }

    },
    GetOrderSelfPickUpConfirm {
        override fun toString() = "get_order_self_pick_up_confirm"
        override fun buildParams(parameterValue: List<Any>): HashMap<String, Any> {
            return hashMapOf(
                AnalyticParameters.OrderNumber.displayName to parameterValue.first()
            )
        }

    },
    GetOrderSelfPickUpLater {
        override fun toString() = "get_order_self_pick_up_later"
        override fun buildParams(parameterValue: List<Any>): HashMap<String, Any> {
            return hashMapOf(
                AnalyticParameters.OrderNumber.displayName to parameterValue.first()
            )
        }

    },
    GetOrderSelfPickUpClose {
        override fun toString() = "get_order_self_pick_up_close"
        override fun buildParams(parameterValue: List<Any>): HashMap<String, Any> {
            return hashMapOf(
                AnalyticParameters.OrderNumber.displayName to parameterValue.first()
            )
        }

    },
    /**
     * From here to the end, every constant overrides only toString, so each takes buildParams from
     * ParameterSource.
     */
    OpenSmartBaraban {
        override fun toString() = "open_smart_baraban"
    },
    SelectNotAccentQuantity {
        override fun toString() = "select_not_accent_quantity"
    },
    SelectAccentQuantity {
        override fun toString() = "select_accent_quantity"
    },
    ClickActionSmartBaraban {
        override fun toString() = "click_action_smart_baraban"
    },
    EnterQuantityHand {
        override fun toString() = "enter_quantity_hand"
    },
    SelectHandQuantity {
        override fun toString() = "select_hand_quantity"
    },
    EnterQuantity {
        override fun toString() = "enter_quantity"
    },
    CloseSmartBaraban {
        override fun toString() = "close_smart_baraban"
    },
    /**
     * Basket quick-change and store-change events encode the action and delivery mode in the name
     * string alone, with no parameters.
     */
    BasketQuickChangeDate {
        override fun toString() = "basket_quick_change_date"
    },
    BasketQuickChangeToPickup {
        override fun toString() = "basket_quick_change_to_pickup"
    },
    BasketChangeStorePizza {
        override fun toString() = "basket_change_store_pizza"
    },
    BasketChangeStoreDelivery {
        override fun toString() = "basket_change_store_delivery"
    },
    BasketChangeStorePickup {
        override fun toString() = "basket_change_store_pickup"
    },
    BasketReturnNearestTt {
        override fun toString() = "basket_return_nearest_tt"
    },
    BasketAbortQuickChanges {
        override fun toString() = "basket_abort_quick_changes"
    },
    BasketChangeStoreSwitchMap {
        override fun toString() = "basket_change_store_switch_map"
    },
    BasketChangeStoreSwitchList {
        override fun toString() = "basket_change_store_switch_list"
    },
    BasketChangeStoreMapSelect {
        override fun toString() = "basket_change_store_map_select"
    },
    BasketChangeStoreListSelect {
        override fun toString() = "basket_change_store_list_select"
    },
    BasketChangeStorePizzaListSelect {
        override fun toString() = "basket_change_store_pizza_list_select"
    },
    BasketChangeStorePizzaMapSelect {
        override fun toString() = "basket_change_store_pizza_map_select"
    },
    /**
     * Confirm and cancel steps are separate constants with their own strings rather than a
     * parameter on the base event, so adding a step means adding a constant.
     */
    BasketQuickChangeDateConfirm {
        override fun toString() = "basket_quick_change_date_confirm"
    },
    BasketChangeStoreDeliveryConfirm {
        override fun toString() = "basket_change_store_delivery_confirm"
    },
    BasketChangeStorePickupConfirm {
        override fun toString() = "basket_change_store_pickup_confirm"
    },
    BasketChangeStoreDeliveryCancel {
        override fun toString() = "basket_change_store_delivery_cancel"
    },
    BasketChangeStorePickupCancel {
        override fun toString() = "basket_change_store_pickup_cancel"
    },
    BasketChangeStorePizzaConfirm {
        override fun toString() = "basket_change_store_pizza_confirm"
    },
    BasketQuickChangeToPickupConfirm {
        override fun toString() = "basket_quick_change_to_pickup_confirm"
    },
    BasketReturnNearestTtConfirm {
        override fun toString() = "basket_return_nearest_tt_confirm"
    },
    BasketAbortQuickChangesConfirm {
        override fun toString() = "basket_abort_quick_changes_confirm"
    },
    BasketAfterPurchaseRecomendation {
        override fun toString() = "basket_after_purchase_recomendation"
    },
    BasketQuickChangeDateLatestDate {
        override fun toString() = "basket_quick_change_date_latest_date"
    },
    BasketSetupCheckUpOkay {
        override fun toString() = "basket_setup_check_up_okay"
    },

    BasketSetupCheckUpChange {
        // The semicolon closes the constant list; any members later added to the enum class body
        // must come after it.
        override fun toString() = "basket_setup_check_up_change"
    };
}
