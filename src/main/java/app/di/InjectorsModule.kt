/*
 * Registers dagger-android injectors for a set of activities, fragments and sheets. For each
 * @ContributesAndroidInjector method, the processor generates a subcomponent for the return type
 * and puts its factory into the injector map, keyed by that exact class. When a screen asks to be
 * injected, its own runtime class is looked up in that map. A class that is not listed here or in
 * another module of AppComponent therefore fails with an exception at the moment it injects. Four
 * entries add a module whose bindings exist only inside that screen's subcomponent.
 */
package app.di

import dagger.Module
import dagger.android.ContributesAndroidInjector
import ru.renrevo.app.ui.basket.additionalorder.ShopsListInBasketSetupFragment
import ru.renrevo.app.ui.basket.modal.endpreorder.EndPreOrderInfoBottomSheet
import ru.renrevo.app.ui.basket.selection.ItemQuantitySelectionDialog
import ru.renrevo.app.ui.basket.selection.ItemQuantitySelectionManuallyDialog
import ru.renrevo.app.ui.basket.modal.howitwork.ModalHowItWorkBottomSheet
import ru.renrevo.app.ui.basket.modal.kglinfo.KglInfoBottomSheet
import ru.renrevo.app.ui.beta.ShowErrorMessageFragment
import ru.renrevo.app.ui.more.about.AboutFragment
import ru.renrevo.app.ui.order.modals.mergebasketordersuccess.MergeBasketToOrderSuccessfullBottomSheet
import ru.renrevo.app.ui.profile.personal.surprisebirthday.SurpriseBirthdayBottomSheet
import ru.renrevo.app.ui.profile.settings.protect.change.ProtectCodeChangedFragment
import ru.renrevo.app.ui.root.HowItWorkBottomSheetFragment
import ru.renrevo.app.ui.order.modals.rejectorderwithsuborders.RejectOrderWithSubOrdersBottomSheet
import ru.renrevo.app.ui.signup.SignUpDataFragment2
import ru.renrevo.app.ui.signup.SignUpRulesBottomSheet
import ru.renrevo.app.ui.welcome.WelcomeFragment
import ru.renrevo.app.ui.promotions.filter.PromotionFiltersFragment
import ru.renrevo.app.ui.promotions.filter.PromotionFiltersModule
import ru.renrevo.app.ui.basket.modal.slicing.SlicingBottomSheet
import ru.renrevo.app.ui.basket.modal.undochanges.BasketUndoChangesBottomSheet
import ru.renrevo.app.ui.cards.add.CardAddedFragment
import ru.renrevo.app.ui.cards.mycards.giftCardDetails.CardDetailsBottomSheet
import ru.renrevo.app.ui.cards.mycards.giftCardDetails.GiftCardDetailsBottomSheet
import ru.renrevo.app.ui.carousel.modal.CarouselInfoBottomSheet
import ru.renrevo.app.ui.catalog.product.reviews.ReviewsCloseFragment
import ru.renrevo.app.ui.checkout.modals.RecipientFriendBottomSheet
import ru.renrevo.app.ui.favorites.dialog.FavoritesDeleteDialog
import ru.renrevo.app.ui.history.range.RangeSelectionFragment
import ru.renrevo.app.ui.hotkeys.add.AddHotKeysFragment
import ru.renrevo.app.ui.main.rateApp.RateAppBottomSheet
import ru.renrevo.app.ui.more.feedback.typeMessage.BottomSheetTypeMessage
import ru.renrevo.app.ui.order.modals.easyorderrefundmodal.easyrefundrequestmodal.EasyRefundRequestBottomSheet
import ru.renrevo.app.ui.payment.bindingbankhandler.BindingBankHandlerBottomSheet
import ru.renrevo.app.ui.payment.checkPay.CheckPaymentWorkServicesBottomSheet
import ru.renrevo.app.ui.payment.checkemail.EnterEmailDialog
import ru.renrevo.app.ui.payment.dontworkservice.PaymentFragment
import ru.renrevo.app.ui.payment.dontworkservice.PaymentStubFragment
import ru.renrevo.app.ui.payment.dontworkservice.PaymentSuccessFragment
import ru.renrevo.app.ui.payment.dontworkservice.PaymentWaitFragment
import ru.renrevo.app.ui.payment.sbp.SbpBottomSheet
import ru.renrevo.app.ui.payment.webpage.PaymentWebViewBottomSheet
import ru.renrevo.app.ui.profile.ambassador.ambassadorfragment.AmbassadorFragment
import ru.renrevo.app.ui.profile.ambassador.qrbottomsheet.AmbassadorQrBottomSheet
import ru.renrevo.app.ui.promotions.ModalScanBadgeBottomSheet
import ru.renrevo.app.ui.promotions.details.PromotionWebViewFragment
import ru.renrevo.app.ui.shop.ShopsMapFragment
import ru.renrevo.app.ui.signup.SignUpCardBottomSheet
import ru.renrevo.app.ui.stories.StoriesListFragment
import ru.renrevo.app.ui.transfer.TransferConfirmationFragment

/**
 * The injectors of the screens that inject themselves and have no checked-in subcomponent in
 * app.di.subcomponents; dagger-android-processor generates them.
 */
@Module
abstract class InjectorsModule {
    @ContributesAndroidInjector abstract fun aboutFragment(): AboutFragment
    /**
     * The method names are never called; only the return type is the key. Contributing the same
     * class here and also in ScreensModule or through a checked-in Bind module fails with a
     * duplicate map key.
     */
    @ContributesAndroidInjector abstract fun endPreOrderInfoBottomSheet(): EndPreOrderInfoBottomSheet
    @ContributesAndroidInjector abstract fun modalHowItWorkBottomSheet(): ModalHowItWorkBottomSheet
    /**
     * This is the imported KglInfoBottomSheet, from basket.modal.kglinfo.
     */
    @ContributesAndroidInjector abstract fun kglInfoBottomSheet(): KglInfoBottomSheet
    /**
     * This is a different class with the same simple name, in basket.modal. It is written fully
     * qualified so it does not resolve to the import, and as a distinct class it needs its own
     * entry.
     */
    @ContributesAndroidInjector abstract fun basketKglInfoBottomSheet(): ru.renrevo.app.ui.basket.modal.KglInfoBottomSheet
    @ContributesAndroidInjector abstract fun howItWorkBottomSheetFragment(): HowItWorkBottomSheetFragment
    @ContributesAndroidInjector abstract fun mergeBasketToOrderSuccessfullBottomSheet(): MergeBasketToOrderSuccessfullBottomSheet
    /**
     * Keys are exact classes, so a subclass of any screen listed here gets no injector from its
     * parent's entry and needs an entry of its own.
     */
    @ContributesAndroidInjector abstract fun signUpDataFragment2(): SignUpDataFragment2
    @ContributesAndroidInjector abstract fun signUpRulesBottomSheet(): SignUpRulesBottomSheet
    @ContributesAndroidInjector abstract fun surpriseBirthdayBottomSheet(): SurpriseBirthdayBottomSheet
    /**
     * The quantity selection dialog and its manual variant below are separate keys, each with its
     * own generated subcomponent.
     */
    @ContributesAndroidInjector abstract fun itemQuantitySelectionDialog(): ItemQuantitySelectionDialog
    @ContributesAndroidInjector abstract fun itemQuantitySelectionManuallyDialog(): ItemQuantitySelectionManuallyDialog
    @ContributesAndroidInjector abstract fun protectCodeChangedFragment(): ProtectCodeChangedFragment
    @ContributesAndroidInjector abstract fun showErrorMessageFragment(): ShowErrorMessageFragment
    @ContributesAndroidInjector abstract fun rejectOrderWithSubOrdersBottomSheet(): RejectOrderWithSubOrdersBottomSheet

    /**
     * WelcomeFragment needs this entry of its own, because an activity's entry does not inject the
     * fragments it hosts.
     */
    @ContributesAndroidInjector abstract fun welcomeFragment(): WelcomeFragment
    /**
     * Activities are keyed by their class just as fragments are; these two are written fully
     * qualified because they are not imported.
     */
    @ContributesAndroidInjector abstract fun deepLinkProcessorActivity(): ru.renrevo.app.deeplinks.DeepLinkProcessorActivity
    @ContributesAndroidInjector abstract fun deepLinkReceiverFromUrlActivity(): ru.renrevo.app.deeplinksurl.DeepLinkReceiverFromUrlActivity

    @ContributesAndroidInjector abstract fun slicingBottomSheet(): SlicingBottomSheet
    @ContributesAndroidInjector abstract fun basketUndoChangesBottomSheet(): BasketUndoChangesBottomSheet
    @ContributesAndroidInjector abstract fun shopsListInBasketSetupFragment(): ShopsListInBasketSetupFragment
    @ContributesAndroidInjector abstract fun cardAddedFragment(): CardAddedFragment
    @ContributesAndroidInjector abstract fun cardDetailsBottomSheet(): CardDetailsBottomSheet
    @ContributesAndroidInjector abstract fun giftCardDetailsBottomSheet(): GiftCardDetailsBottomSheet
    @ContributesAndroidInjector abstract fun carouselInfoBottomSheet(): CarouselInfoBottomSheet
    @ContributesAndroidInjector abstract fun reviewsCloseFragment(): ReviewsCloseFragment
    @ContributesAndroidInjector abstract fun recipientFriendBottomSheet(): RecipientFriendBottomSheet
    @ContributesAndroidInjector abstract fun favoritesDeleteDialog(): FavoritesDeleteDialog
    @ContributesAndroidInjector abstract fun rangeSelectionFragment(): RangeSelectionFragment
    @ContributesAndroidInjector abstract fun addHotKeysFragment(): AddHotKeysFragment
    @ContributesAndroidInjector abstract fun rateAppBottomSheet(): RateAppBottomSheet
    @ContributesAndroidInjector abstract fun bottomSheetTypeMessage(): BottomSheetTypeMessage
    @ContributesAndroidInjector abstract fun easyRefundRequestBottomSheet(): EasyRefundRequestBottomSheet
    @ContributesAndroidInjector abstract fun bindingBankHandlerBottomSheet(): BindingBankHandlerBottomSheet
    @ContributesAndroidInjector abstract fun checkPaymentWorkServicesBottomSheet(): CheckPaymentWorkServicesBottomSheet
    @ContributesAndroidInjector abstract fun enterEmailDialog(): EnterEmailDialog
    /**
     * These four fragments share the payment.dontworkservice package with PaymentActivity, which
     * is registered in ScreensModule. The package is split across the two modules, and each class
     * must stay in exactly one of them.
     */
    @ContributesAndroidInjector abstract fun paymentFragment(): PaymentFragment
    @ContributesAndroidInjector abstract fun paymentStubFragment(): PaymentStubFragment
    @ContributesAndroidInjector abstract fun paymentSuccessFragment(): PaymentSuccessFragment
    @ContributesAndroidInjector abstract fun paymentWaitFragment(): PaymentWaitFragment
    @ContributesAndroidInjector abstract fun sbpBottomSheet(): SbpBottomSheet
    @ContributesAndroidInjector abstract fun paymentWebViewBottomSheet(): PaymentWebViewBottomSheet
    @ContributesAndroidInjector abstract fun ambassadorFragment(): AmbassadorFragment
    @ContributesAndroidInjector abstract fun ambassadorQrBottomSheet(): AmbassadorQrBottomSheet
    @ContributesAndroidInjector abstract fun modalScanBadgeBottomSheet(): ModalScanBadgeBottomSheet
    @ContributesAndroidInjector abstract fun promotionWebViewFragment(): PromotionWebViewFragment
    @ContributesAndroidInjector abstract fun shopsMapFragment(): ShopsMapFragment
    @ContributesAndroidInjector abstract fun signUpCardBottomSheet(): SignUpCardBottomSheet
    @ContributesAndroidInjector abstract fun storiesListFragment(): StoriesListFragment
    @ContributesAndroidInjector abstract fun transferConfirmationFragment(): TransferConfirmationFragment
    /**
     * PromotionFiltersModule is installed only in this fragment's subcomponent, which also sees
     * all of AppComponent. Each injection builds a fresh subcomponent, so unscoped objects from
     * the module are created anew for each fragment instance.
     */
    @ContributesAndroidInjector(modules = [PromotionFiltersModule::class])
    abstract fun promotionFiltersFragment(): PromotionFiltersFragment
    /**
     * From here on, entries name their classes fully qualified instead of importing them; either
     * form gives the same key.
     */
    @ContributesAndroidInjector abstract fun assemblyPreferencesBottomSheet(): ru.renrevo.app.ui.basket.assemblysettings.AssemblyPreferencesBottomSheet
    @ContributesAndroidInjector abstract fun basketPreSetupBottomSheet(): ru.renrevo.app.ui.basket.presetup.BasketPreSetupBottomSheet
    @ContributesAndroidInjector abstract fun shopsRemainsAllListFragment(): ru.renrevo.app.ui.basket.remainsall.shoplist.ShopsRemainsAllListFragment
    @ContributesAndroidInjector abstract fun timeSlotSelectionBottomSheet(): ru.renrevo.app.ui.basket.time.TimeSlotSelectionBottomSheet
    @ContributesAndroidInjector abstract fun beamPromoDetailsFragment(): ru.renrevo.app.ui.beam.promo.BeamPromoDetailsFragment
    /**
     * ReplyFragment is registered here, while ReplyActivity is in ScreensModule. Either one can
     * move between the modules, but listing a class in both is a duplicate key.
     */
    @ContributesAndroidInjector abstract fun replyFragment(): ru.renrevo.app.ui.catalog.product.reviews.reply.ReplyFragment
    @ContributesAndroidInjector abstract fun remainsFragment(): ru.renrevo.app.ui.catalog.product.shopsremains.RemainsFragment
    @ContributesAndroidInjector abstract fun shopRemainsMapFragment(): ru.renrevo.app.ui.catalog.product.shopsremains.map.ShopRemainsMapFragment
    @ContributesAndroidInjector abstract fun historyFiltersFragment(): ru.renrevo.app.ui.history.purchases.filters.list.HistoryFiltersFragment
    @ContributesAndroidInjector abstract fun aboutCareFragment(): ru.renrevo.app.ui.more.about.AboutCareFragment
    @ContributesAndroidInjector abstract fun reminderPickerBottomSheet(): ru.renrevo.app.ui.profile.settings_notifications.modals.reminderpicker.ReminderPickerBottomSheet
    @ContributesAndroidInjector abstract fun dialogBottomSheetSelectedRegions(): ru.renrevo.app.ui.regions.DialogBottomSheetSelectedRegions
    @ContributesAndroidInjector abstract fun editTextBottomSheet(): ru.renrevo.app.widgets.compose.EditTextBottomSheet
    @ContributesAndroidInjector abstract fun genderPickerBottomSheet(): ru.renrevo.app.widgets.wheelpicker.GenderPickerBottomSheet
    /**
     * ShopsAdapterDelegates is visible only to ShopsListFragment. ShopsSearchFragment below gets
     * its own ShopsSearchDelegates and cannot inject these bindings.
     */
    @ContributesAndroidInjector(modules = [ru.renrevo.app.ui.shop.ShopsAdapterDelegates::class])
    abstract fun shopsListFragment(): ru.renrevo.app.ui.shop.ShopsListFragment
    /**
     * The search fragment's delegates module is likewise confined to its own subcomponent.
     */
    @ContributesAndroidInjector(modules = [ru.renrevo.app.ui.shop.search.ShopsSearchDelegates::class])
    abstract fun shopsSearchFragment(): ru.renrevo.app.ui.shop.search.ShopsSearchFragment
    /**
     * ShopsRemainsModule's bindings reach only ShopsRemainsFragment. RemainsFragment and
     * ShopRemainsMapFragment above, in nearby packages, get none of them.
     */
    @ContributesAndroidInjector(modules = [ru.renrevo.app.ui.catalog.product.shopsremains.list.ShopsRemainsModule::class])
    abstract fun shopsRemainsFragment(): ru.renrevo.app.ui.catalog.product.shopsremains.list.ShopsRemainsFragment
}
