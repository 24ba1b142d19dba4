/*
 * Adds to AppComponent the injectors of the main screens, two view-model map entries and one
 * interface binding. Each @ContributesAndroidInjector return type becomes a key in the
 * dagger-android injector map. Where a module is given, its bindings are installed only in that
 * screen's generated subcomponent, which also sees everything in AppComponent. The @Binds entries
 * at the end belong to the component itself, so every screen subcomponent can inject
 * RepeatOrderNavigator, and the two view models are reachable through the map keyed by
 * ViewModelKey.
 */
package app.di

import androidx.lifecycle.ViewModel
import dagger.Binds
import dagger.Module
import dagger.android.ContributesAndroidInjector
import dagger.multibindings.IntoMap
import navigation.RepeatOrderNavigator
import ru.renrevo.orders.repeatOrder.RepeatOrderSheetFactory

/**
 * The injectors and view models of the screens RootActivity opens (and the sheets and pages they
 * open), each screen with the module of its list's delegates.
 */
@Module
abstract class ScreensModule {
    @ContributesAndroidInjector abstract fun basketFragment(): ru.renrevo.app.ui.basket.BasketFragment
    @ContributesAndroidInjector abstract fun addNewAddressFragment(): ru.renrevo.app.ui.basket.newaddress.AddNewAddressFragment
    /**
     * AlternativeProductsModule is installed only here. A sibling screen that needs one of its
     * bindings must list the module in its own entry.
     */
    @ContributesAndroidInjector(modules = [ru.renrevo.app.ui.basket.products.AlternativeProductsModule::class])
    abstract fun alternativeProductsFragment(): ru.renrevo.app.ui.basket.products.AlternativeProductsFragment
    @ContributesAndroidInjector abstract fun basketSetupBottomSheet(): ru.renrevo.app.ui.basket.setup.BasketSetupBottomSheet
    /**
     * trackBasketAdd matches this same BeamDraftFragment class by type and reports it with the
     * Luch place, so moving or renaming the class affects both.
     */
    @ContributesAndroidInjector(modules = [ru.renrevo.app.ui.beam.draft.BeamDraftModule::class])
    abstract fun beamDraftFragment(): ru.renrevo.app.ui.beam.draft.BeamDraftFragment
    @ContributesAndroidInjector(modules = [ru.renrevo.app.ui.beam.draft.add.BeamAddProductModule::class])
    abstract fun beamAddProductFragment(): ru.renrevo.app.ui.beam.draft.add.BeamAddProductFragment
    /**
     * The activity and the fragment below are separate keys; registering the activity does not
     * inject the fragment it hosts.
     */
    @ContributesAndroidInjector abstract fun beamEditActivity(): ru.renrevo.app.ui.beam.draft.edit.BeamEditActivity
    @ContributesAndroidInjector(modules = [ru.renrevo.app.ui.beam.draft.edit.BeamEditModule::class])
    abstract fun beamEditFragment(): ru.renrevo.app.ui.beam.draft.edit.BeamEditFragment
    /**
     * BeamPromoAdapterFactory serves as the module of BeamFragment, while BeamPromoFragment below
     * takes BeamPromoModule, so the two screens share none of each other's module bindings.
     */
    @ContributesAndroidInjector(modules = [ru.renrevo.app.ui.beam.landing.BeamPromoAdapterFactory::class])
    abstract fun beamFragment(): ru.renrevo.app.ui.beam.landing.BeamFragment
    @ContributesAndroidInjector(modules = [ru.renrevo.app.ui.beam.promo.BeamPromoModule::class])
    abstract fun beamPromoFragment(): ru.renrevo.app.ui.beam.promo.BeamPromoFragment
    /**
     * AddCardActivity and AddCardFragment need one entry each. CardAddedFragment, from the same
     * package, is registered in InjectorsModule instead.
     */
    @ContributesAndroidInjector abstract fun addCardActivity(): ru.renrevo.app.ui.cards.add.AddCardActivity
    @ContributesAndroidInjector abstract fun addCardFragment(): ru.renrevo.app.ui.cards.add.AddCardFragment
    @ContributesAndroidInjector abstract fun addGiftCardBottomSheet(): ru.renrevo.app.ui.cards.mycards.addGiftCard.AddGiftCardBottomSheet
    /**
     * CitiesAdapterFactory is installed as a module here and is visible only to CitiesFragment.
     */
    @ContributesAndroidInjector(modules = [ru.renrevo.app.ui.shop.city.CitiesAdapterFactory::class])
    abstract fun citiesFragment(): ru.renrevo.app.ui.shop.city.CitiesFragment
    /**
     * The three catalog containers that follow have no modules, so they inject only
     * component-level bindings.
     */
    @ContributesAndroidInjector abstract fun catalogFragment(): ru.renrevo.app.ui.catalog.CatalogFragment
    @ContributesAndroidInjector abstract fun catalogPageFragment(): ru.renrevo.app.ui.catalog.CatalogPageFragment
    @ContributesAndroidInjector abstract fun catalogRootFragment(): ru.renrevo.app.ui.catalog.CatalogRootFragment
    /**
     * Each catalog screen that carries a module gets that module's bindings alone;
     * CatalogCategoriesModule is not seen by the grid or search screens below.
     */
    @ContributesAndroidInjector(modules = [ru.renrevo.app.ui.catalog.categories.CatalogCategoriesModule::class])
    abstract fun catalogCategoriesFragment(): ru.renrevo.app.ui.catalog.categories.CatalogCategoriesFragment
    @ContributesAndroidInjector(modules = [ru.renrevo.app.ui.catalog.filter.ProductFilterDelegates::class])
    abstract fun productFilterFragment(): ru.renrevo.app.ui.catalog.filter.ProductFilterFragment
    @ContributesAndroidInjector abstract fun catalogGridContainerFragment(): ru.renrevo.app.ui.catalog.grid.CatalogGridContainerFragment
    @ContributesAndroidInjector(modules = [ru.renrevo.app.ui.catalog.grid.sections.root.CatalogGridSectionsModule::class])
    abstract fun catalogGridSectionsFragment(): ru.renrevo.app.ui.catalog.grid.sections.root.CatalogGridSectionsFragment
    @ContributesAndroidInjector(modules = [ru.renrevo.app.ui.catalog.grid.search.CatalogGridSearchAdapters::class])
    abstract fun catalogGridSearchFragment(): ru.renrevo.app.ui.catalog.grid.search.CatalogGridSearchFragment
    @ContributesAndroidInjector(modules = [ru.renrevo.app.ui.catalog.newfilter.FilterAdapterFactory::class])
    abstract fun productFilterBottomSheet(): ru.renrevo.app.ui.catalog.newfilter.ProductFilterBottomSheet
    @ContributesAndroidInjector(modules = [ru.renrevo.app.ui.catalog.product.details.ProductDetailsModule::class])
    abstract fun productDetailsFragment(): ru.renrevo.app.ui.catalog.product.details.ProductDetailsFragment
    /**
     * FeedDelegateProvider is installed only for ExpandedFeedFragment. The three plain feed
     * fragments on the next lines cannot inject its bindings.
     */
    @ContributesAndroidInjector(modules = [ru.renrevo.app.ui.catalog.product.feed.FeedDelegateProvider::class])
    abstract fun expandedFeedFragment(): ru.renrevo.app.ui.catalog.product.feed.ExpandedFeedFragment
    /**
     * trackBasketAdd matches this class by type; it is the only branch there that also logs a
     * separate block event before add_to_cart.
     */
    @ContributesAndroidInjector abstract fun productsFeedFragment(): ru.renrevo.app.ui.catalog.product.feed.ProductsFeedFragment
    @ContributesAndroidInjector abstract fun newProductsFeedFragment(): ru.renrevo.app.ui.catalog.product.feed.NewProductsFeedFragment
    @ContributesAndroidInjector abstract fun bestPriceProductsFeedFragment(): ru.renrevo.app.ui.catalog.product.feed.BestPriceProductsFeedFragment
    /**
     * trackBasketAdd matches this ProductListFragment by type and reports additions from it with
     * the Listing place.
     */
    @ContributesAndroidInjector(modules = [ru.renrevo.app.ui.catalog.product.list.ProductListModule::class])
    abstract fun productListFragment(): ru.renrevo.app.ui.catalog.product.list.ProductListFragment
    @ContributesAndroidInjector(modules = [ru.renrevo.app.ui.catalog.product.promotion.PromotionProductsModule::class])
    abstract fun promotionProductsFragment(): ru.renrevo.app.ui.catalog.product.promotion.PromotionProductsFragment
    @ContributesAndroidInjector(modules = [ru.renrevo.app.ui.catalog.product.promotion.other.PromotionsOtherProductsModule::class])
    abstract fun promotionsOtherProductsFragment(): ru.renrevo.app.ui.catalog.product.promotion.other.PromotionsOtherProductsFragment
    /**
     * ReplyActivity is registered a few entries below, while ReplyFragment from the same package
     * is in InjectorsModule; each class must appear in only one module.
     */
    @ContributesAndroidInjector abstract fun reviewsFragment(): ru.renrevo.app.ui.catalog.product.reviews.ReviewsFragment
    @ContributesAndroidInjector abstract fun addReviewActivity(): ru.renrevo.app.ui.catalog.product.reviews.add.AddReviewActivity
    @ContributesAndroidInjector abstract fun replyActivity(): ru.renrevo.app.ui.catalog.product.reviews.reply.ReplyActivity
    @ContributesAndroidInjector(modules = [ru.renrevo.app.ui.catalog.product.subsectionswithproducts.ProductListAdapterModule::class])
    abstract fun productListWithSubSectionsFragment(): ru.renrevo.app.ui.catalog.product.subsectionswithproducts.ProductListWithSubSectionsFragment
    @ContributesAndroidInjector(modules = [ru.renrevo.app.ui.catalog.search.SearchModule::class])
    abstract fun catalogSearchFragment(): ru.renrevo.app.ui.catalog.search.CatalogSearchFragment
    @ContributesAndroidInjector abstract fun enterAddressFragment(): ru.renrevo.app.ui.delivery.address.EnterAddressFragment
    /**
     * MyAddressListModule's bindings exist only in this dialog's subcomponent.
     */
    @ContributesAndroidInjector(modules = [ru.renrevo.app.ui.delivery.myaddresslist.MyAddressListModule::class])
    abstract fun myAddressListDialog(): ru.renrevo.app.ui.delivery.myaddresslist.MyAddressListDialog
    @ContributesAndroidInjector abstract fun addCollectionActivity(): ru.renrevo.app.ui.favorites.add.AddCollectionActivity
    @ContributesAndroidInjector abstract fun addCollectionFragment(): ru.renrevo.app.ui.favorites.add.AddCollectionFragment
    @ContributesAndroidInjector abstract fun favoritesCreateDialog(): ru.renrevo.app.ui.favorites.dialog.FavoritesCreateDialog
    @ContributesAndroidInjector(modules = [ru.renrevo.app.ui.favorites.dialog.FavoritesMoveModule::class])
    abstract fun favoritesMoveDialog(): ru.renrevo.app.ui.favorites.dialog.FavoritesMoveDialog
    /**
     * trackBasketAdd matches this FavoritesFragment by type, and it is the only listener there
     * reported with the Favorite place.
     */
    @ContributesAndroidInjector(modules = [ru.renrevo.app.ui.favorites.list.FavoritesListModule::class])
    abstract fun favoritesFragment(): ru.renrevo.app.ui.favorites.list.FavoritesFragment
    @ContributesAndroidInjector abstract fun editFavoritesActivity(): ru.renrevo.app.ui.favorites.list.edit.EditFavoritesActivity
    @ContributesAndroidInjector(modules = [ru.renrevo.app.ui.favorites.list.edit.EditFavoritesDelegates::class])
    abstract fun editFavoritesFragment(): ru.renrevo.app.ui.favorites.list.edit.EditFavoritesFragment
    @ContributesAndroidInjector abstract fun historyFragment(): ru.renrevo.app.ui.history.HistoryFragment
    @ContributesAndroidInjector(modules = [ru.renrevo.app.ui.history.purchases.PurchasesDelegates::class])
    abstract fun purchasesFragment(): ru.renrevo.app.ui.history.purchases.PurchasesFragment
    @ContributesAndroidInjector abstract fun chequeDetailsFragment(): ru.renrevo.app.ui.history.purchases.details.ChequeDetailsFragment
    @ContributesAndroidInjector(modules = [ru.renrevo.app.ui.history.rating.RatingDelegateFactory::class])
    abstract fun ratingFragment(): ru.renrevo.app.ui.history.rating.RatingFragment
    @ContributesAndroidInjector(modules = [ru.renrevo.app.ui.history.rating.beam.BeamRatingModule::class])
    abstract fun beamRatingFragment(): ru.renrevo.app.ui.history.rating.beam.BeamRatingFragment
    /**
     * MainCarouselModule is installed here, so its bindings are visible only to MainFragment.
     */
    @ContributesAndroidInjector(modules = [ru.renrevo.app.ui.main.MainCarouselModule::class])
    abstract fun mainFragment(): ru.renrevo.app.ui.main.MainFragment
    @ContributesAndroidInjector abstract fun aboutAppFragment(): ru.renrevo.app.ui.more.about.AboutAppFragment
    @ContributesAndroidInjector abstract fun feedbackFragment(): ru.renrevo.app.ui.more.feedback.FeedbackFragment
    @ContributesAndroidInjector abstract fun feedbackMessageFragment(): ru.renrevo.app.ui.more.feedback.FeedbackMessageFragment
    @ContributesAndroidInjector abstract fun activeOrdersFragment(): ru.renrevo.app.ui.order.active.ActiveOrdersFragment
    /**
     * These method names end in a 2 that their classes lack. Only the return type matters, so the
     * names can change freely.
     */
    @ContributesAndroidInjector abstract fun canAddToOrderBottomSheet2(): ru.renrevo.app.ui.order.modals.canaddtoorder.CanAddToOrderBottomSheet
    @ContributesAndroidInjector abstract fun masterOrdersListBottomSheet2(): ru.renrevo.app.ui.order.modals.masterorderslist.MasterOrdersListBottomSheet
    @ContributesAndroidInjector abstract fun mergeOrderWithCurrentBasketBottomSheet2(): ru.renrevo.app.ui.order.modals.mergeorderwithcurrentbasket.MergeOrderWithCurrentBasketBottomSheet
    @ContributesAndroidInjector abstract fun showProductsMasterOrderBottomSheet(): ru.renrevo.app.ui.order.modals.showproductsmasterorder.ShowProductsMasterOrderBottomSheet
    @ContributesAndroidInjector abstract fun changeOrderTypeBottomSheet(): ru.renrevo.app.ui.order.modals.changeordertype.ChangeOrderTypeBottomSheet
    @ContributesAndroidInjector abstract fun easyRefundBottomSheet(): ru.renrevo.app.ui.order.modals.easyorderrefundmodal.EasyRefundBottomSheet
    @ContributesAndroidInjector abstract fun receiveOrderBottomSheet(): ru.renrevo.app.ui.order.modals.receiveordermodal.ReceiveOrderBottomSheet
    @ContributesAndroidInjector abstract fun paymentDetailsFragment(): ru.renrevo.app.ui.payment.details.PaymentDetailsFragment
    /**
     * PaymentActivity is registered here, while the fragments of its package are in
     * InjectorsModule.
     */
    @ContributesAndroidInjector abstract fun paymentActivity(): ru.renrevo.app.ui.payment.dontworkservice.PaymentActivity
    @ContributesAndroidInjector internal abstract fun paymentMethodBottomSheet(): ru.renrevo.app.ui.payment.addnewtype.PaymentMethodBottomSheet
    @ContributesAndroidInjector(modules = [ru.renrevo.app.ui.profile.overview.ProfileOverviewDelegates::class])
    abstract fun profileOverviewFragment(): ru.renrevo.app.ui.profile.overview.ProfileOverviewFragment
    @ContributesAndroidInjector abstract fun userDataOverviewFragment(): ru.renrevo.app.ui.profile.personal.UserDataOverviewFragment
    @ContributesAndroidInjector abstract fun dialogBottomSheet(): ru.renrevo.app.utils.compose.DialogBottomSheet
    @ContributesAndroidInjector abstract fun changePhoneActivity(): ru.renrevo.app.ui.profile.phone.ChangePhoneActivity
    @ContributesAndroidInjector abstract fun changeProtectCodeActivity(): ru.renrevo.app.ui.profile.settings.protect.change.ChangeProtectCodeActivity
    @ContributesAndroidInjector abstract fun showProtectCodeFragment(): ru.renrevo.app.ui.profile.settings.protect.showcode.ShowProtectCodeFragment
    @ContributesAndroidInjector abstract fun modalResultScanBadgeBottomSheet(): ru.renrevo.app.ui.promotions.ModalResultScanBadgeBottomSheet
    @ContributesAndroidInjector abstract fun promotionsFragment(): ru.renrevo.app.ui.promotions.PromotionsFragment
    @ContributesAndroidInjector abstract fun promotionsSearchContainerFragment(): ru.renrevo.app.ui.promotions.PromotionsSearchContainerFragment
    /**
     * PromotionDetailsModule is confined to this fragment. trackBasketAdd matches the class by
     * type and reports it with the Listing place.
     */
    @ContributesAndroidInjector(modules = [ru.renrevo.app.ui.promotions.details.PromotionDetailsModule::class])
    abstract fun promotionDetailsFragment(): ru.renrevo.app.ui.promotions.details.PromotionDetailsFragment
    @ContributesAndroidInjector abstract fun previewCommonFragment(): ru.renrevo.app.ui.promotions.preview.PreviewCommonFragment
    @ContributesAndroidInjector abstract fun previewPersonalFragment(): ru.renrevo.app.ui.promotions.preview.PreviewPersonalFragment
    @ContributesAndroidInjector abstract fun previewPromoFragment(): ru.renrevo.app.ui.promotions.preview.PreviewPromoFragment
    @ContributesAndroidInjector abstract fun qrCodeActivity(): ru.renrevo.app.ui.root.QrCodeActivity
    /**
     * RootActivity's entry injects only the activity; each screen it opens still needs its own
     * entry in this or another module.
     */
    @ContributesAndroidInjector abstract fun rootActivity(): ru.renrevo.app.ui.root.RootActivity
    @ContributesAndroidInjector abstract fun catalogWithoutAuthorization(): ru.renrevo.app.ui.signup.CatalogWithoutAuthorization
    @ContributesAndroidInjector abstract fun signUpCardFragment(): ru.renrevo.app.ui.signup.SignUpCardFragment
    @ContributesAndroidInjector abstract fun signUpPhoneFragment(): ru.renrevo.app.ui.signup.SignUpPhoneFragment
    @ContributesAndroidInjector abstract fun inputCardFragment(): ru.renrevo.app.ui.transfer.InputCardFragment
    @ContributesAndroidInjector abstract fun inputPhoneFragment(): ru.renrevo.app.ui.transfer.InputPhoneFragment
    @ContributesAndroidInjector abstract fun transferResultFragment(): ru.renrevo.app.ui.transfer.TransferResultFragment
    @ContributesAndroidInjector abstract fun transferTabsFragment(): ru.renrevo.app.ui.transfer.TransferTabsFragment

    @Binds @IntoMap @ViewModelKey(ru.renrevo.app.ui.catalog.product.subsectionswithproducts.ProductListWithSubSectionsViewModel::class)
    abstract fun productListWithSubSectionsViewModel(viewModel: ru.renrevo.app.ui.catalog.product.subsectionswithproducts.ProductListWithSubSectionsViewModel): ViewModel

    /**
     * This entry is built in the component, not in a screen subcomponent, so the view model's
     * constructor arguments must resolve at AppComponent level; bindings from screen modules are
     * not visible to it.
     */
    @Binds @IntoMap @ViewModelKey(ru.renrevo.app.data.network.HttpExceptionViewModel::class)
    abstract fun httpExceptionViewModel(viewModel: ru.renrevo.app.data.network.HttpExceptionViewModel): ViewModel


    /**
     * Every injection of RepeatOrderNavigator receives the RepeatOrderSheetFactory binding, so
     * that class must implement the interface and be injectable. The binding is unscoped here, so
     * a new factory is supplied per injection unless the class carries a scope itself.
     */
    @Binds
    abstract fun repeatOrderNavigator(factory: RepeatOrderSheetFactory): RepeatOrderNavigator
}
