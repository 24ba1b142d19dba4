/*
 * Declares, for Dagger, the map that ViewModelFactory receives: each @Binds @IntoMap method adds
 * one entry whose key is the class named in @ViewModelKey and whose value is a Provider that
 * delegates to Dagger's own binding for the parameter type. The first method aliases
 * ViewModelProvider.Factory to ViewModelFactory, so any code that injects the factory reads this
 * map. None of these abstract methods ever runs; Dagger generates the map and its providers from
 * the annotations at compile time. Exact lookups in the factory go by key class, so the order of
 * the methods does not decide which entry a request gets.
 */
package app.di

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.dialog.ConfirmViewModel
import app.dialog.DatePickerViewModel
import app.selection.SelectionViewModel
import dagger.Binds
import dagger.Module
import dagger.multibindings.IntoMap
import ru.renrevo.app.ui.basket.BasketViewModel
import ru.renrevo.app.ui.basket.time.TimeSlotViewModel
import ru.renrevo.app.ui.order.modals.orderPayStatus.OrderPayStatusViewModel
import ru.renrevo.app.ui.order.modals.rejectorderwithsuborders.RejectOrderWithSubOrdersViewModel
import ru.renrevo.app.ui.checkout.CheckoutViewModel
import ru.renrevo.app.ui.delivery.alcowarning.AlcoWarningViewModel
import ru.renrevo.app.ui.delivery.dialog.SelectMethodViewModel
import ru.renrevo.app.ui.basket.additionalorder.ShopsListInBasketSetupViewModel
import ru.renrevo.app.ui.basket.newaddress.AddNewAddressViewModel
import ru.renrevo.app.ui.delivery.address.EnterAddressViewModel
import ru.renrevo.app.ui.delivery.address.SelectAddressMapViewModel
import ru.renrevo.app.ui.delivery.myaddresslist.MyAddressListViewModel
import ru.renrevo.app.ui.regions.SelectedRegionsViewModel
import ru.renrevo.app.ui.basket.selection.ItemQuantitySelectionManualViewModel
import ru.renrevo.app.ui.basket.selection.ItemQuantitySelectionViewModel
import ru.renrevo.app.ui.basket.modal.howitwork.HowItWorkViewModel
import ru.renrevo.app.ui.catalog.search.ScanBarcodeViewModel
import ru.renrevo.app.ui.catalog.grid.CatalogGridContainerViewModel
import ru.renrevo.app.ui.catalog.CatalogListViewModel
import ru.renrevo.app.ui.catalog.CatalogViewModel
import ru.renrevo.app.ui.catalog.filter.ProductFilterViewModel
import ru.renrevo.app.ui.catalog.search.CatalogSearchViewModel
import ru.renrevo.app.ui.catalog.grid.search.CatalogGridSearchViewModel
import ru.renrevo.app.ui.catalog.product.promotion.other.PromotionsOtherProductsViewModel
import ru.renrevo.app.ui.favorites.list.FavoritesViewModel
import ru.renrevo.app.ui.order.details.OrderDetailsViewModel
import ru.renrevo.app.ui.signup.SignUpViewModel2
import ru.renrevo.app.ui.main.MainViewModel
import ru.renrevo.app.ui.history.purchases.PurchasesViewModel
import ru.renrevo.app.ui.promotions.ModalResultScanBadgeViewModel
import ru.renrevo.app.ui.beam.landing.BeamViewModel
import ru.renrevo.app.ui.payment.addnewtype.PaymentMethodViewModel
import ru.renrevo.app.ui.payment.checkPay.PaymentCheckOrderViewModel
import ru.renrevo.app.ui.payment.checkemail.EnterEmailModel
import ru.renrevo.app.ui.payment.details.PaymentDetailsViewModel
import ru.renrevo.app.ui.payment.sbp.SbpViewModel
import ru.renrevo.app.ui.signup.SignUpViewModel
import ru.renrevo.app.ui.profile.settings.protect.change.ChangeProtectCodeViewModel
import ru.renrevo.app.ui.welcome.WelcomeViewModel
import ru.renrevo.app.ui.root.RootActivityViewModel
import ru.renrevo.app.ui.history.rating.RatingViewModel
import ru.renrevo.app.ui.beam.draft.add.BeamAddProductViewModel
import ru.renrevo.app.ui.history.purchases.filters.list.HistoryFiltersViewModel
import ru.renrevo.app.ui.catalog.product.details.ProductDetailsViewModel
import ru.renrevo.app.ui.catalog.product.reviews.ReviewsViewModel
import ru.renrevo.app.ui.catalog.product.shopsremains.ShopsRemainsViewModel
import ru.renrevo.app.ui.basket.products.AlternativeProductsViewModel
import ru.renrevo.app.ui.beam.draft.edit.BeamEditViewModel
import ru.renrevo.app.ui.cards.add.AddCardViewModel
import ru.renrevo.app.ui.cards.mycards.MyCardsViewModel
import ru.renrevo.app.ui.cards.mycards.addGiftCard.AddGiftCardViewModel
import ru.renrevo.app.ui.catalog.grid.sections.root.CatalogGridSectionsViewModel
import ru.renrevo.app.ui.catalog.product.list.ProductListViewModel
import ru.renrevo.app.ui.catalog.product.reviews.add.AddReviewViewModel
import ru.renrevo.app.ui.catalog.product.reviews.list.ReviewListViewModel
import ru.renrevo.app.ui.deleteAccount.DeleteAccountViewModel
import ru.renrevo.app.ui.favorites.add.AddCollectionViewModel
import ru.renrevo.app.ui.favorites.dialog.FavoritesMoveViewModel
import ru.renrevo.app.ui.favorites.list.edit.EditFavoritesViewModel
import ru.renrevo.app.ui.history.purchases.details.ChequeDetailsViewModel
import ru.renrevo.app.ui.history.purchases.filters.list.FiltersSubjectViewModel
import ru.renrevo.app.ui.history.purchases.filters.selectable.FilterSelectionViewModel
import ru.renrevo.app.ui.hotkeys.HotKeysViewModel
import ru.renrevo.app.ui.main.rateApp.RateAppViewModel
import ru.renrevo.app.ui.more.feedback.FeedBackTypeSelectedViewModel
import ru.renrevo.app.ui.more.feedback.FeedbackMessageBus
import ru.renrevo.app.ui.more.feedback.FeedbackViewModel
import ru.renrevo.app.ui.more.scanner.BadgeViewModel
import ru.renrevo.app.ui.order.active.ActiveOrdersViewModel
import ru.renrevo.app.ui.order.modals.easyorderrefundmodal.EasyRefundViewModel
import ru.renrevo.app.ui.order.modals.masterorderslist.MasterOrdersListViewModel
import ru.renrevo.app.ui.order.modals.receiveordermodal.ReceiveOrderViewModel
import ru.renrevo.app.ui.orderLog.OrderLogViewModel
import ru.renrevo.app.ui.payment.dontworkservice.PaymentViewModel
import ru.renrevo.app.ui.payment.profile.delete.PaymentBindDeleteViewModel
import ru.renrevo.app.ui.payment.webpage.PaymentWebViewModel
import ru.renrevo.app.ui.profile.ambassador.ambassadorfragment.AmbassadorViewModel
import ru.renrevo.app.ui.profile.personal.UserDataViewModel
import ru.renrevo.app.ui.profile.phone.ChangePhoneViewModel
import ru.renrevo.app.ui.profile.settings.SettingsViewModel
import ru.renrevo.app.ui.profile.settings.limit.SetLimitViewModel
import ru.renrevo.app.ui.profile.settings_notifications.NotificationSettingsViewModel
import ru.renrevo.app.ui.profile.settings_notifications.modals.email.SettingsEmailViewModel
import ru.renrevo.app.ui.profile.settings_notifications.modals.reminderpicker.ReminderPickerViewModel
import ru.renrevo.app.ui.promotions.details.PromotionDetailsViewModel
import ru.renrevo.app.ui.promotions.filter.PromotionFiltersViewModel
import ru.renrevo.app.ui.promotions.list.PromotionsListViewModel
import ru.renrevo.app.ui.promotions.preview.PreviewPromoViewModel
import ru.renrevo.app.ui.shop.city.CitiesViewModel
import ru.renrevo.app.ui.shop.city.CitySelectionViewModel
import ru.renrevo.app.ui.shop.filter.ShopsFilterCacheViewModel
import ru.renrevo.app.ui.shop.filter.ShopsFilterViewModel
import ru.renrevo.app.ui.shop.search.ShopsSearchViewModel
import ru.renrevo.app.ui.shop.viewmodels.InjectedShopsViewModel
import ru.renrevo.app.ui.stories.StoriesListViewModel
import ru.renrevo.app.ui.transfer.TransferViewModel

/** The view models of the build, by class, for the one ViewModelProvider.Factory of the graph. */
@Module
abstract class ViewModelModule {

    @Binds
    abstract fun viewModelFactory(factory: ViewModelFactory): ViewModelProvider.Factory

    /**
     * Every entry follows one rule: the key class and the parameter type must be the same class,
     * because the factory casts the provider's result to the requested type unchecked, so a
     * mismatch surfaces later as a ClassCastException at the caller. The parameter type must also
     * extend ViewModel and be constructible by Dagger, or the graph fails to compile.
     */
    @Binds @IntoMap @ViewModelKey(ConfirmViewModel::class)
    abstract fun confirmViewModel(viewModel: ConfirmViewModel): ViewModel

    /**
     * Requesting DatePickerViewModel::class.java from the factory finds this key through the
     * direct map lookup, so the scan over all entries is never reached for it.
     */
    @Binds @IntoMap @ViewModelKey(DatePickerViewModel::class)
    abstract fun datePickerViewModel(viewModel: DatePickerViewModel): ViewModel

    /**
     * This key is app.selection.SelectionViewModel, the imported class; a class with the same
     * simple name in the basket selection package is bound separately by full path, and both stay
     * distinct entries because keys compare Class objects, not names.
     */
    @Binds @IntoMap @ViewModelKey(SelectionViewModel::class)
    abstract fun selectionViewModel(viewModel: SelectionViewModel): ViewModel

    /**
     * SignUpViewModel2 and SignUpViewModel, bound further down, are different classes and each
     * needs its own entry; without this one, create(SignUpViewModel2::class.java) throws
     * IllegalArgumentException unless some other key is a subclass of SignUpViewModel2.
     */
    @Binds @IntoMap @ViewModelKey(SignUpViewModel2::class)
    abstract fun signUpViewModel2(viewModel: SignUpViewModel2): ViewModel

    /**
     * The map holds a Provider rather than an instance, so BasketViewModel and its dependencies
     * are built only when the factory calls get() for this key, not when the factory itself is
     * injected.
     */
    @Binds @IntoMap @ViewModelKey(BasketViewModel::class)
    abstract fun basketViewModel(viewModel: BasketViewModel): ViewModel

    @Binds @IntoMap @ViewModelKey(SelectMethodViewModel::class)
    abstract fun selectMethodViewModel(viewModel: SelectMethodViewModel): ViewModel

    /**
     * ViewModelProvider calls the factory only when the owner's ViewModelStore has no
     * CheckoutViewModel yet, so this provider normally runs once per store, and later lookups
     * return the stored instance.
     */
    @Binds @IntoMap @ViewModelKey(CheckoutViewModel::class)
    abstract fun checkoutViewModel(viewModel: CheckoutViewModel): ViewModel

    @Binds @IntoMap @ViewModelKey(AlcoWarningViewModel::class)
    abstract fun alcoWarningViewModel(viewModel: AlcoWarningViewModel): ViewModel

    @Binds @IntoMap @ViewModelKey(HowItWorkViewModel::class)
    abstract fun howItWorkViewModel(viewModel: HowItWorkViewModel): ViewModel

    @Binds @IntoMap @ViewModelKey(MainViewModel::class)
    abstract fun mainViewModel(viewModel: MainViewModel): ViewModel

    @Binds @IntoMap @ViewModelKey(PurchasesViewModel::class)
    abstract fun purchasesViewModel(viewModel: PurchasesViewModel): ViewModel

    @Binds @IntoMap @ViewModelKey(ModalResultScanBadgeViewModel::class)
    abstract fun modalResultScanBadgeViewModel(viewModel: ModalResultScanBadgeViewModel): ViewModel

    /**
     * Deleting an entry such as this one still lets the module compile; the failure moves to
     * runtime, where the factory throws IllegalArgumentException the first time BeamViewModel is
     * requested, unless another key is a subclass of it.
     */
    @Binds @IntoMap @ViewModelKey(BeamViewModel::class)
    abstract fun beamViewModel(viewModel: BeamViewModel): ViewModel

    @Binds @IntoMap @ViewModelKey(PaymentMethodViewModel::class)
    abstract fun paymentMethodViewModel(viewModel: PaymentMethodViewModel): ViewModel

    @Binds @IntoMap @ViewModelKey(PaymentCheckOrderViewModel::class)
    abstract fun paymentCheckOrderViewModel(viewModel: PaymentCheckOrderViewModel): ViewModel

    @Binds @IntoMap @ViewModelKey(EnterEmailModel::class)
    abstract fun enterEmailModel(viewModel: EnterEmailModel): ViewModel

    @Binds @IntoMap @ViewModelKey(PaymentDetailsViewModel::class)
    abstract fun paymentDetailsViewModel(viewModel: PaymentDetailsViewModel): ViewModel

    /**
     * The KClass in the annotation becomes a java.lang.Class key in the generated map, which is
     * why the factory can look up the Class that ViewModelProvider passes without converting it.
     */
    @Binds @IntoMap @ViewModelKey(SbpViewModel::class)
    abstract fun sbpViewModel(viewModel: SbpViewModel): ViewModel

    @Binds @IntoMap @ViewModelKey(WelcomeViewModel::class)
    abstract fun welcomeViewModel(viewModel: WelcomeViewModel): ViewModel

    @Binds @IntoMap @ViewModelKey(SignUpViewModel::class)
    abstract fun signUpViewModel(viewModel: SignUpViewModel): ViewModel

    /**
     * Whether get() returns a fresh BeamAddProductViewModel or a shared one depends on the scope
     * of that class's own binding; this method only forwards to it.
     */
    @Binds @IntoMap @ViewModelKey(BeamAddProductViewModel::class)
    abstract fun beamAddProductViewModel(viewModel: BeamAddProductViewModel): ViewModel

    @Binds @IntoMap @ViewModelKey(HistoryFiltersViewModel::class)
    abstract fun historyFiltersViewModel(viewModel: HistoryFiltersViewModel): ViewModel

    @Binds @IntoMap @ViewModelKey(RatingViewModel::class)
    abstract fun ratingViewModel(viewModel: RatingViewModel): ViewModel

    @Binds @IntoMap @ViewModelKey(ScanBarcodeViewModel::class)
    abstract fun scanBarcodeViewModel(viewModel: ScanBarcodeViewModel): ViewModel

    /**
     * A request for a class that has its own key, such as CatalogGridContainerViewModel, is
     * answered by the exact lookup and never falls through to the subclass scan, even if other
     * keys were to extend it.
     */
    @Binds @IntoMap @ViewModelKey(CatalogGridContainerViewModel::class)
    abstract fun catalogGridContainerViewModel(viewModel: CatalogGridContainerViewModel): ViewModel

    @Binds @IntoMap @ViewModelKey(CatalogListViewModel::class)
    abstract fun catalogListViewModel(viewModel: CatalogListViewModel): ViewModel

    @Binds @IntoMap @ViewModelKey(CatalogViewModel::class)
    abstract fun catalogViewModel(viewModel: CatalogViewModel): ViewModel

    @Binds @IntoMap @ViewModelKey(CatalogSearchViewModel::class)
    abstract fun catalogSearchViewModel(viewModel: CatalogSearchViewModel): ViewModel

    /**
     * Unrelated classes never stand in for each other: asking for ProductFilterViewModel can only
     * return the provider keyed by ProductFilterViewModel or by a subclass of it, not one keyed by
     * an unrelated catalog class.
     */
    @Binds @IntoMap @ViewModelKey(ProductFilterViewModel::class)
    abstract fun productFilterViewModel(viewModel: ProductFilterViewModel): ViewModel

    @Binds @IntoMap @ViewModelKey(CatalogGridSearchViewModel::class)
    abstract fun catalogGridSearchViewModel(viewModel: CatalogGridSearchViewModel): ViewModel

    @Binds @IntoMap @ViewModelKey(PromotionsOtherProductsViewModel::class)
    abstract fun promotionsOtherProductsViewModel(viewModel: PromotionsOtherProductsViewModel): ViewModel

    @Binds @IntoMap @ViewModelKey(FavoritesViewModel::class)
    abstract fun favoritesViewModel(viewModel: FavoritesViewModel): ViewModel

    @Binds @IntoMap @ViewModelKey(OrderDetailsViewModel::class)
    abstract fun orderDetailsViewModel(viewModel: OrderDetailsViewModel): ViewModel

    /**
     * Written by full path because the simple name SelectionViewModel already refers to the
     * app.selection class imported above; key and parameter must both name this basket class for
     * the entry to hold together.
     */
    @Binds @IntoMap @ViewModelKey(ru.renrevo.app.ui.basket.selection.SelectionViewModel::class)
    abstract fun quantitySelectionViewModel(viewModel: ru.renrevo.app.ui.basket.selection.SelectionViewModel): ViewModel

    @Binds @IntoMap @ViewModelKey(ItemQuantitySelectionViewModel::class)
    abstract fun itemQuantitySelectionViewModel(viewModel: ItemQuantitySelectionViewModel): ViewModel

    @Binds @IntoMap @ViewModelKey(ItemQuantitySelectionManualViewModel::class)
    abstract fun itemQuantitySelectionManualViewModel(viewModel: ItemQuantitySelectionManualViewModel): ViewModel

    /**
     * RootActivityViewModel goes through the same map as every other entry; the factory draws no
     * line between activity and fragment owners, and only the ViewModelStoreOwner the caller
     * passes decides where the instance is kept.
     */
    @Binds @IntoMap @ViewModelKey(RootActivityViewModel::class)
    abstract fun rootActivityViewModel(viewModel: RootActivityViewModel): ViewModel

    @Binds @IntoMap @ViewModelKey(ChangeProtectCodeViewModel::class)
    abstract fun changeProtectCodeViewModel(viewModel: ChangeProtectCodeViewModel): ViewModel

    @Binds @IntoMap @ViewModelKey(TimeSlotViewModel::class)
    abstract fun timeSlotViewModel(viewModel: TimeSlotViewModel): ViewModel

    @Binds @IntoMap @ViewModelKey(OrderPayStatusViewModel::class)
    abstract fun orderPayStatusViewModel(viewModel: OrderPayStatusViewModel): ViewModel

    /**
     * This is the rejectorderwithsuborders class from the imports; a class with the same simple
     * name in the addtoorder package is bound further down by full path.
     */
    @Binds @IntoMap @ViewModelKey(RejectOrderWithSubOrdersViewModel::class)
    abstract fun rejectOrderWithSubOrdersViewModel(viewModel: RejectOrderWithSubOrdersViewModel): ViewModel

    @Binds @IntoMap @ViewModelKey(ProductDetailsViewModel::class)
    abstract fun productDetailsViewModel(viewModel: ProductDetailsViewModel): ViewModel

    @Binds @IntoMap @ViewModelKey(ReviewsViewModel::class)
    abstract fun reviewsViewModel(viewModel: ReviewsViewModel): ViewModel

    @Binds @IntoMap @ViewModelKey(ShopsRemainsViewModel::class)
    abstract fun shopsRemainsViewModel(viewModel: ShopsRemainsViewModel): ViewModel

    /**
     * EnterAddressViewModel and SelectAddressMapViewModel share the delivery.address package but
     * are separate keys, so an owner that requests both holds two separate instances in its store.
     */
    @Binds @IntoMap @ViewModelKey(EnterAddressViewModel::class)
    abstract fun enterAddressViewModel(viewModel: EnterAddressViewModel): ViewModel

    @Binds @IntoMap @ViewModelKey(SelectAddressMapViewModel::class)
    abstract fun selectAddressMapViewModel(viewModel: SelectAddressMapViewModel): ViewModel

    @Binds @IntoMap @ViewModelKey(AlternativeProductsViewModel::class)
    abstract fun alternativeProductsViewModel(viewModel: AlternativeProductsViewModel): ViewModel

    @Binds @IntoMap @ViewModelKey(BeamEditViewModel::class)
    abstract fun beamEditViewModel(viewModel: BeamEditViewModel): ViewModel

    @Binds @IntoMap @ViewModelKey(AddCardViewModel::class)
    abstract fun addCardViewModel(viewModel: AddCardViewModel): ViewModel

    @Binds @IntoMap @ViewModelKey(MyCardsViewModel::class)
    abstract fun myCardsViewModel(viewModel: MyCardsViewModel): ViewModel

    @Binds @IntoMap @ViewModelKey(AddGiftCardViewModel::class)
    abstract fun addGiftCardViewModel(viewModel: AddGiftCardViewModel): ViewModel

    @Binds @IntoMap @ViewModelKey(CatalogGridSectionsViewModel::class)
    abstract fun catalogGridSectionsViewModel(viewModel: CatalogGridSectionsViewModel): ViewModel

    @Binds @IntoMap @ViewModelKey(ProductListViewModel::class)
    abstract fun productListViewModel(viewModel: ProductListViewModel): ViewModel

    @Binds @IntoMap @ViewModelKey(AddReviewViewModel::class)
    abstract fun addReviewViewModel(viewModel: AddReviewViewModel): ViewModel

    @Binds @IntoMap @ViewModelKey(ReviewListViewModel::class)
    abstract fun reviewListViewModel(viewModel: ReviewListViewModel): ViewModel

    /**
     * If the constructor of DeleteAccountViewModel asks for a type the graph cannot provide, the
     * build fails when Dagger validates the map's bindings rather than at the first request for
     * this class.
     */
    @Binds @IntoMap @ViewModelKey(DeleteAccountViewModel::class)
    abstract fun deleteAccountViewModel(viewModel: DeleteAccountViewModel): ViewModel

    @Binds @IntoMap @ViewModelKey(MyAddressListViewModel::class)
    abstract fun myAddressListViewModel(viewModel: MyAddressListViewModel): ViewModel

    @Binds @IntoMap @ViewModelKey(SelectedRegionsViewModel::class)
    abstract fun selectedRegionsViewModel(viewModel: SelectedRegionsViewModel): ViewModel

    @Binds @IntoMap @ViewModelKey(ShopsListInBasketSetupViewModel::class)
    abstract fun shopsListInBasketSetupViewModel(viewModel: ShopsListInBasketSetupViewModel): ViewModel

    @Binds @IntoMap @ViewModelKey(AddNewAddressViewModel::class)
    abstract fun addNewAddressViewModel(viewModel: AddNewAddressViewModel): ViewModel

    @Binds @IntoMap @ViewModelKey(AddCollectionViewModel::class)
    abstract fun addCollectionViewModel(viewModel: AddCollectionViewModel): ViewModel

    @Binds @IntoMap @ViewModelKey(FavoritesMoveViewModel::class)
    abstract fun favoritesMoveViewModel(viewModel: FavoritesMoveViewModel): ViewModel

    @Binds @IntoMap @ViewModelKey(EditFavoritesViewModel::class)
    abstract fun editFavoritesViewModel(viewModel: EditFavoritesViewModel): ViewModel

    @Binds @IntoMap @ViewModelKey(ChequeDetailsViewModel::class)
    abstract fun chequeDetailsViewModel(viewModel: ChequeDetailsViewModel): ViewModel

    @Binds @IntoMap @ViewModelKey(FiltersSubjectViewModel::class)
    abstract fun filtersSubjectViewModel(viewModel: FiltersSubjectViewModel): ViewModel

    @Binds @IntoMap @ViewModelKey(FilterSelectionViewModel::class)
    abstract fun filterSelectionViewModel(viewModel: FilterSelectionViewModel): ViewModel

    @Binds @IntoMap @ViewModelKey(HotKeysViewModel::class)
    abstract fun hotKeysViewModel(viewModel: HotKeysViewModel): ViewModel

    @Binds @IntoMap @ViewModelKey(RateAppViewModel::class)
    abstract fun rateAppViewModel(viewModel: RateAppViewModel): ViewModel

    @Binds @IntoMap @ViewModelKey(FeedBackTypeSelectedViewModel::class)
    abstract fun feedBackTypeSelectedViewModel(viewModel: FeedBackTypeSelectedViewModel): ViewModel

    @Binds @IntoMap @ViewModelKey(FeedbackViewModel::class)
    abstract fun feedbackViewModel(viewModel: FeedbackViewModel): ViewModel

    /**
     * FeedbackMessageBus is bound with return type ViewModel, so it must extend ViewModel;
     * obtained through ViewModelProvider, every caller passing the same owner receives the same
     * stored instance.
     */
    @Binds @IntoMap @ViewModelKey(FeedbackMessageBus::class)
    abstract fun feedbackMessageBus(viewModel: FeedbackMessageBus): ViewModel

    @Binds @IntoMap @ViewModelKey(BadgeViewModel::class)
    abstract fun badgeViewModel(viewModel: BadgeViewModel): ViewModel

    @Binds @IntoMap @ViewModelKey(ActiveOrdersViewModel::class)
    abstract fun activeOrdersViewModel(viewModel: ActiveOrdersViewModel): ViewModel

    /**
     * Full path because RejectOrderWithSubOrdersViewModel already names the imported order.modals
     * class; the method name takes a 2 because Dagger requires distinct binding method names
     * within one module, whatever their parameters.
     */
    @Binds @IntoMap @ViewModelKey(ru.renrevo.app.ui.order.addtoorder.RejectOrderWithSubOrdersViewModel::class)
    abstract fun rejectOrderWithSubOrdersViewModel2(viewModel: ru.renrevo.app.ui.order.addtoorder.RejectOrderWithSubOrdersViewModel): ViewModel


    @Binds @IntoMap @ViewModelKey(EasyRefundViewModel::class)
    abstract fun easyRefundViewModel(viewModel: EasyRefundViewModel): ViewModel

    @Binds @IntoMap @ViewModelKey(MasterOrdersListViewModel::class)
    abstract fun masterOrdersListViewModel(viewModel: MasterOrdersListViewModel): ViewModel

    @Binds @IntoMap @ViewModelKey(ReceiveOrderViewModel::class)
    abstract fun receiveOrderViewModel(viewModel: ReceiveOrderViewModel): ViewModel

    @Binds @IntoMap @ViewModelKey(OrderLogViewModel::class)
    abstract fun orderLogViewModel(viewModel: OrderLogViewModel): ViewModel

    @Binds @IntoMap @ViewModelKey(PaymentViewModel::class)
    abstract fun paymentViewModel(viewModel: PaymentViewModel): ViewModel

    @Binds @IntoMap @ViewModelKey(PaymentBindDeleteViewModel::class)
    abstract fun paymentBindDeleteViewModel(viewModel: PaymentBindDeleteViewModel): ViewModel

    /**
     * PaymentWebViewModel, PaymentBindDeleteViewModel and PaymentViewModel sit in different
     * payment packages, and each needs its own key because the factory's fallback accepts only
     * subclasses of the requested class.
     */
    @Binds @IntoMap @ViewModelKey(PaymentWebViewModel::class)
    abstract fun paymentWebViewModel(viewModel: PaymentWebViewModel): ViewModel

    @Binds @IntoMap @ViewModelKey(AmbassadorViewModel::class)
    abstract fun ambassadorViewModel(viewModel: AmbassadorViewModel): ViewModel

    @Binds @IntoMap @ViewModelKey(UserDataViewModel::class)
    abstract fun userDataViewModel(viewModel: UserDataViewModel): ViewModel

    /**
     * Named by full path with no import; the binding behaves exactly like an imported one, since
     * only the class, not how it is written, forms the key.
     */
    @Binds @IntoMap @ViewModelKey(ru.renrevo.app.ui.profile.overview.ProfileOverviewViewModel::class)
    abstract fun profileOverviewViewModel(viewModel: ru.renrevo.app.ui.profile.overview.ProfileOverviewViewModel): ViewModel

    @Binds @IntoMap @ViewModelKey(ChangePhoneViewModel::class)
    abstract fun changePhoneViewModel(viewModel: ChangePhoneViewModel): ViewModel

    @Binds @IntoMap @ViewModelKey(SettingsViewModel::class)
    abstract fun settingsViewModel(viewModel: SettingsViewModel): ViewModel

    @Binds @IntoMap @ViewModelKey(SetLimitViewModel::class)
    abstract fun setLimitViewModel(viewModel: SetLimitViewModel): ViewModel

    /**
     * An instance from this provider stays in the owner's ViewModelStore until that store is
     * cleared, so any state NotificationSettingsViewModel keeps lasts as long as the owner, not as
     * long as the factory.
     */
    @Binds @IntoMap @ViewModelKey(NotificationSettingsViewModel::class)
    abstract fun notificationSettingsViewModel(viewModel: NotificationSettingsViewModel): ViewModel

    @Binds @IntoMap @ViewModelKey(SettingsEmailViewModel::class)
    abstract fun settingsEmailViewModel(viewModel: SettingsEmailViewModel): ViewModel

    @Binds @IntoMap @ViewModelKey(ReminderPickerViewModel::class)
    abstract fun reminderPickerViewModel(viewModel: ReminderPickerViewModel): ViewModel

    @Binds @IntoMap @ViewModelKey(PromotionDetailsViewModel::class)
    abstract fun promotionDetailsViewModel(viewModel: PromotionDetailsViewModel): ViewModel

    @Binds @IntoMap @ViewModelKey(PromotionFiltersViewModel::class)
    abstract fun promotionFiltersViewModel(viewModel: PromotionFiltersViewModel): ViewModel

    @Binds @IntoMap @ViewModelKey(PromotionsListViewModel::class)
    abstract fun promotionsListViewModel(viewModel: PromotionsListViewModel): ViewModel

    @Binds @IntoMap @ViewModelKey(PreviewPromoViewModel::class)
    abstract fun previewPromoViewModel(viewModel: PreviewPromoViewModel): ViewModel

    @Binds @IntoMap @ViewModelKey(CitiesViewModel::class)
    abstract fun citiesViewModel(viewModel: CitiesViewModel): ViewModel

    @Binds @IntoMap @ViewModelKey(CitySelectionViewModel::class)
    abstract fun citySelectionViewModel(viewModel: CitySelectionViewModel): ViewModel

    /**
     * ShopsFilterCacheViewModel and ShopsFilterViewModel are keyed apart; sharing one instance
     * between screens requires both to pass the same ViewModelStoreOwner, since the factory keeps
     * nothing between calls besides this map.
     */
    @Binds @IntoMap @ViewModelKey(ShopsFilterCacheViewModel::class)
    abstract fun shopsFilterCacheViewModel(viewModel: ShopsFilterCacheViewModel): ViewModel

    @Binds @IntoMap @ViewModelKey(ShopsFilterViewModel::class)
    abstract fun shopsFilterViewModel(viewModel: ShopsFilterViewModel): ViewModel

    @Binds @IntoMap @ViewModelKey(ShopsSearchViewModel::class)
    abstract fun shopsSearchViewModel(viewModel: ShopsSearchViewModel): ViewModel

    /**
     * An unregistered class makes the factory walk all 124 entries of this map in the subclass
     * scan before it throws, since firstOrNull stops only at a match.
     */
    @Binds @IntoMap @ViewModelKey(InjectedShopsViewModel::class)
    abstract fun injectedShopsViewModel(viewModel: InjectedShopsViewModel): ViewModel

    @Binds @IntoMap @ViewModelKey(StoriesListViewModel::class)
    abstract fun storiesListViewModel(viewModel: StoriesListViewModel): ViewModel

    /**
     * A request for ViewModel::class.java itself would miss the exact lookup and then accept
     * whichever entry the map yields first, since every key here, TransferViewModel included, is
     * assignable to ViewModel.
     */
    @Binds @IntoMap @ViewModelKey(TransferViewModel::class)
    abstract fun transferViewModel(viewModel: TransferViewModel): ViewModel

    /**
     * From here on classes are named by full path instead of imports; key and parameter must
     * repeat the identical path, or key and value describe different classes.
     */
    @Binds @IntoMap @ViewModelKey(ru.renrevo.app.ui.basket.assemblysettings.AssemblyPreferencesViewModel::class)
    abstract fun assemblyPreferencesViewModel(viewModel: ru.renrevo.app.ui.basket.assemblysettings.AssemblyPreferencesViewModel): ViewModel

    @Binds @IntoMap @ViewModelKey(ru.renrevo.app.ui.basket.presetup.BasketPreSetupViewModel::class)
    abstract fun basketPreSetupViewModel(viewModel: ru.renrevo.app.ui.basket.presetup.BasketPreSetupViewModel): ViewModel

    /**
     * ShopRemainsAllViewModel in basket.remainsall and the imported ShopsRemainsViewModel from
     * product details are different classes with different keys, despite the close names.
     */
    @Binds @IntoMap @ViewModelKey(ru.renrevo.app.ui.basket.remainsall.ShopRemainsAllViewModel::class)
    abstract fun shopRemainsAllViewModel(viewModel: ru.renrevo.app.ui.basket.remainsall.ShopRemainsAllViewModel): ViewModel

    @Binds @IntoMap @ViewModelKey(ru.renrevo.app.ui.beam.draft.BeamStatelessViewModel::class)
    abstract fun beamStatelessViewModel(viewModel: ru.renrevo.app.ui.beam.draft.BeamStatelessViewModel): ViewModel

    @Binds @IntoMap @ViewModelKey(ru.renrevo.app.ui.beam.promo.BeamPromoViewModel::class)
    abstract fun beamPromoViewModel(viewModel: ru.renrevo.app.ui.beam.promo.BeamPromoViewModel): ViewModel

    @Binds @IntoMap @ViewModelKey(ru.renrevo.app.ui.catalog.product.details.ProductDetailsBlocksViewModel::class)
    abstract fun productDetailsBlocksViewModel(viewModel: ru.renrevo.app.ui.catalog.product.details.ProductDetailsBlocksViewModel): ViewModel

    @Binds @IntoMap @ViewModelKey(ru.renrevo.app.ui.catalog.product.feed.ProductsFeedViewModel::class)
    abstract fun productsFeedViewModel(viewModel: ru.renrevo.app.ui.catalog.product.feed.ProductsFeedViewModel): ViewModel

    /**
     * PromotionProductsViewModel lives one package above the imported
     * PromotionsOtherProductsViewModel; each has its own key, and neither stands in for the other
     * unless one subclasses it.
     */
    @Binds @IntoMap @ViewModelKey(ru.renrevo.app.ui.catalog.product.promotion.PromotionProductsViewModel::class)
    abstract fun promotionProductsViewModel(viewModel: ru.renrevo.app.ui.catalog.product.promotion.PromotionProductsViewModel): ViewModel

    @Binds @IntoMap @ViewModelKey(ru.renrevo.app.ui.history.rating.beam.BeamRatingViewModel::class)
    abstract fun beamRatingViewModel(viewModel: ru.renrevo.app.ui.history.rating.beam.BeamRatingViewModel): ViewModel

    @Binds @IntoMap @ViewModelKey(ru.renrevo.app.ui.order.modals.orderPlaced.OrderPlacedViewModel::class)
    abstract fun orderPlacedViewModel(viewModel: ru.renrevo.app.ui.order.modals.orderPlaced.OrderPlacedViewModel): ViewModel
    /**
     * internal limits this method to the Kotlin module, but Dagger reads its annotations all the
     * same, so ContactMeViewModel enters the same map and the factory finds it like any public
     * entry.
     */
    @Binds @IntoMap @ViewModelKey(ru.renrevo.app.ui.order.modals.contactme.ContactMeViewModel::class)
    internal abstract fun contactMeViewModel(viewModel: ru.renrevo.app.ui.order.modals.contactme.ContactMeViewModel): ViewModel

    @Binds @IntoMap @ViewModelKey(ru.renrevo.app.ui.order.modals.mergeorderwithcurrentbasket.MergeOrderWithCurrentBasketViewModel::class)
    abstract fun mergeOrderWithCurrentBasketViewModel(viewModel: ru.renrevo.app.ui.order.modals.mergeorderwithcurrentbasket.MergeOrderWithCurrentBasketViewModel): ViewModel

    @Binds @IntoMap @ViewModelKey(ru.renrevo.app.ui.order.modals.changeordertype.ChangeOrderTypeViewModel::class)
    abstract fun changeOrderTypeViewModel(viewModel: ru.renrevo.app.ui.order.modals.changeordertype.ChangeOrderTypeViewModel): ViewModel

    /**
     * Also internal, which makes no difference to lookup: the key SlicingViewModel is what the
     * factory matches.
     */
    @Binds @IntoMap @ViewModelKey(ru.renrevo.app.ui.basket.modal.slicing.SlicingViewModel::class)
    internal abstract fun slicingViewModel(viewModel: ru.renrevo.app.ui.basket.modal.slicing.SlicingViewModel): ViewModel

    @Binds @IntoMap @ViewModelKey(ru.renrevo.app.ui.beam.draft.add.BeamOptionSubjectViewModel::class)
    abstract fun beamOptionSubjectViewModel(viewModel: ru.renrevo.app.ui.beam.draft.add.BeamOptionSubjectViewModel): ViewModel

    /**
     * CatalogFilterModel drops the ViewModel suffix yet is bound as a ViewModel; it sits in the
     * newfilter package, apart from ProductFilterViewModel, and has its own key.
     */
    @Binds @IntoMap @ViewModelKey(ru.renrevo.app.ui.catalog.newfilter.CatalogFilterModel::class)
    abstract fun catalogFilterModel(viewModel: ru.renrevo.app.ui.catalog.newfilter.CatalogFilterModel): ViewModel

    /**
     * SelectableFilterViewModel shares the filters.selectable package with
     * FilterSelectionViewModel bound earlier; both keys coexist because Dagger compares the key
     * classes, which differ.
     */
    @Binds @IntoMap @ViewModelKey(ru.renrevo.app.ui.history.purchases.filters.selectable.SelectableFilterViewModel::class)
    abstract fun selectableFilterViewModel(viewModel: ru.renrevo.app.ui.history.purchases.filters.selectable.SelectableFilterViewModel): ViewModel

    @Binds @IntoMap @ViewModelKey(ru.renrevo.app.ui.history.range.RangeSubmitViewModel::class)
    abstract fun rangeSubmitViewModel(viewModel: ru.renrevo.app.ui.history.range.RangeSubmitViewModel): ViewModel

    @Binds @IntoMap @ViewModelKey(ru.renrevo.app.ui.payment.bindingbankhandler.BindingBankHandlerViewModel::class)
    abstract fun bindingBankHandlerViewModel(viewModel: ru.renrevo.app.ui.payment.bindingbankhandler.BindingBankHandlerViewModel): ViewModel

    /**
     * CheckPaymentWorkServicesViewModel is in the checkPay package with the imported
     * PaymentCheckOrderViewModel, yet is written by full path; either form yields the same key.
     */
    @Binds @IntoMap @ViewModelKey(ru.renrevo.app.ui.payment.checkPay.CheckPaymentWorkServicesViewModel::class)
    abstract fun checkPaymentWorkServicesViewModel(viewModel: ru.renrevo.app.ui.payment.checkPay.CheckPaymentWorkServicesViewModel): ViewModel

    @Binds @IntoMap @ViewModelKey(ru.renrevo.app.ui.profile.settings.protect.showcode.ShowProtectCodeViewModel::class)
    abstract fun showProtectCodeViewModel(viewModel: ru.renrevo.app.ui.profile.settings.protect.showcode.ShowProtectCodeViewModel): ViewModel

    /**
     * Adding a view model means adding a method in this same shape; a requested class with no key
     * in the map, and no keyed subclass, makes create throw IllegalArgumentException.
     */
    @Binds @IntoMap @ViewModelKey(ru.renrevo.app.ui.promotions.filter.PromotionFilterSelectionViewModel::class)
    abstract fun promotionFilterSelectionViewModel(viewModel: ru.renrevo.app.ui.promotions.filter.PromotionFilterSelectionViewModel): ViewModel
}
