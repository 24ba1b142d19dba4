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

/** The view models of the build, by class, for the one ViewModelProvider.Factory of the graph. */
@Module
abstract class ViewModelModule {

    @Binds
    abstract fun viewModelFactory(factory: ViewModelFactory): ViewModelProvider.Factory

    @Binds @IntoMap @ViewModelKey(ConfirmViewModel::class)
    abstract fun confirmViewModel(viewModel: ConfirmViewModel): ViewModel

    @Binds @IntoMap @ViewModelKey(DatePickerViewModel::class)
    abstract fun datePickerViewModel(viewModel: DatePickerViewModel): ViewModel

    @Binds @IntoMap @ViewModelKey(SelectionViewModel::class)
    abstract fun selectionViewModel(viewModel: SelectionViewModel): ViewModel

    @Binds @IntoMap @ViewModelKey(SignUpViewModel2::class)
    abstract fun signUpViewModel2(viewModel: SignUpViewModel2): ViewModel

    @Binds @IntoMap @ViewModelKey(BasketViewModel::class)
    abstract fun basketViewModel(viewModel: BasketViewModel): ViewModel

    @Binds @IntoMap @ViewModelKey(SelectMethodViewModel::class)
    abstract fun selectMethodViewModel(viewModel: SelectMethodViewModel): ViewModel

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

    @Binds @IntoMap @ViewModelKey(SbpViewModel::class)
    abstract fun sbpViewModel(viewModel: SbpViewModel): ViewModel

    @Binds @IntoMap @ViewModelKey(WelcomeViewModel::class)
    abstract fun welcomeViewModel(viewModel: WelcomeViewModel): ViewModel

    @Binds @IntoMap @ViewModelKey(SignUpViewModel::class)
    abstract fun signUpViewModel(viewModel: SignUpViewModel): ViewModel

    @Binds @IntoMap @ViewModelKey(BeamAddProductViewModel::class)
    abstract fun beamAddProductViewModel(viewModel: BeamAddProductViewModel): ViewModel

    @Binds @IntoMap @ViewModelKey(HistoryFiltersViewModel::class)
    abstract fun historyFiltersViewModel(viewModel: HistoryFiltersViewModel): ViewModel

    @Binds @IntoMap @ViewModelKey(RatingViewModel::class)
    abstract fun ratingViewModel(viewModel: RatingViewModel): ViewModel

    @Binds @IntoMap @ViewModelKey(ScanBarcodeViewModel::class)
    abstract fun scanBarcodeViewModel(viewModel: ScanBarcodeViewModel): ViewModel

    @Binds @IntoMap @ViewModelKey(CatalogGridContainerViewModel::class)
    abstract fun catalogGridContainerViewModel(viewModel: CatalogGridContainerViewModel): ViewModel

    @Binds @IntoMap @ViewModelKey(CatalogListViewModel::class)
    abstract fun catalogListViewModel(viewModel: CatalogListViewModel): ViewModel

    @Binds @IntoMap @ViewModelKey(CatalogViewModel::class)
    abstract fun catalogViewModel(viewModel: CatalogViewModel): ViewModel

    @Binds @IntoMap @ViewModelKey(CatalogSearchViewModel::class)
    abstract fun catalogSearchViewModel(viewModel: CatalogSearchViewModel): ViewModel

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

    @Binds @IntoMap @ViewModelKey(ru.renrevo.app.ui.basket.selection.SelectionViewModel::class)
    abstract fun quantitySelectionViewModel(viewModel: ru.renrevo.app.ui.basket.selection.SelectionViewModel): ViewModel

    @Binds @IntoMap @ViewModelKey(ItemQuantitySelectionViewModel::class)
    abstract fun itemQuantitySelectionViewModel(viewModel: ItemQuantitySelectionViewModel): ViewModel

    @Binds @IntoMap @ViewModelKey(ItemQuantitySelectionManualViewModel::class)
    abstract fun itemQuantitySelectionManualViewModel(viewModel: ItemQuantitySelectionManualViewModel): ViewModel

    @Binds @IntoMap @ViewModelKey(RootActivityViewModel::class)
    abstract fun rootActivityViewModel(viewModel: RootActivityViewModel): ViewModel

    @Binds @IntoMap @ViewModelKey(ChangeProtectCodeViewModel::class)
    abstract fun changeProtectCodeViewModel(viewModel: ChangeProtectCodeViewModel): ViewModel

    @Binds @IntoMap @ViewModelKey(TimeSlotViewModel::class)
    abstract fun timeSlotViewModel(viewModel: TimeSlotViewModel): ViewModel

    @Binds @IntoMap @ViewModelKey(OrderPayStatusViewModel::class)
    abstract fun orderPayStatusViewModel(viewModel: OrderPayStatusViewModel): ViewModel

    @Binds @IntoMap @ViewModelKey(RejectOrderWithSubOrdersViewModel::class)
    abstract fun rejectOrderWithSubOrdersViewModel(viewModel: RejectOrderWithSubOrdersViewModel): ViewModel

    @Binds @IntoMap @ViewModelKey(ProductDetailsViewModel::class)
    abstract fun productDetailsViewModel(viewModel: ProductDetailsViewModel): ViewModel

    @Binds @IntoMap @ViewModelKey(ReviewsViewModel::class)
    abstract fun reviewsViewModel(viewModel: ReviewsViewModel): ViewModel

    @Binds @IntoMap @ViewModelKey(ShopsRemainsViewModel::class)
    abstract fun shopsRemainsViewModel(viewModel: ShopsRemainsViewModel): ViewModel
}
