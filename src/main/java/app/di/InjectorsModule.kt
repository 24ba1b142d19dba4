package app.di

import dagger.Module
import dagger.android.ContributesAndroidInjector
import ru.renrevo.app.ui.basket.modal.endpreorder.EndPreOrderInfoBottomSheet
import ru.renrevo.app.ui.basket.selection.ItemQuantitySelectionDialog
import ru.renrevo.app.ui.basket.selection.ItemQuantitySelectionManuallyDialog
import ru.renrevo.app.ui.basket.modal.howitwork.ModalHowItWorkBottomSheet
import ru.renrevo.app.ui.basket.modal.kglinfo.KglInfoBottomSheet
import ru.renrevo.app.ui.beta.ShowErrorMessageFragment
import ru.renrevo.app.ui.more.about.AboutFragment
import ru.renrevo.app.ui.order.modals.mergebasketordersuccess.MergeBasketToOrderSuccessfullBottomSheet
import ru.renrevo.app.ui.profile.personal.surprisebirthday.SurpriseBirthdayBottomSheet
import ru.renrevo.app.ui.profile.settings.protect.change.ChangeProtectCodeFragment2
import ru.renrevo.app.ui.root.HowItWorkBottomSheetFragment
import ru.renrevo.app.ui.order.modals.rejectorderwithsuborders.RejectOrderWithSubOrdersBottomSheet
import ru.renrevo.app.ui.signup.SignUpDataFragment2
import ru.renrevo.app.ui.signup.SignUpRulesBottomSheet

/**
 * The injectors of the screens that inject themselves and have no checked-in subcomponent in
 * app.di.subcomponents; dagger-android-processor generates them.
 */
@Module
abstract class InjectorsModule {
    @ContributesAndroidInjector abstract fun aboutFragment(): AboutFragment
    @ContributesAndroidInjector abstract fun endPreOrderInfoBottomSheet(): EndPreOrderInfoBottomSheet
    @ContributesAndroidInjector abstract fun modalHowItWorkBottomSheet(): ModalHowItWorkBottomSheet
    @ContributesAndroidInjector abstract fun kglInfoBottomSheet(): KglInfoBottomSheet
    @ContributesAndroidInjector abstract fun howItWorkBottomSheetFragment(): HowItWorkBottomSheetFragment
    @ContributesAndroidInjector abstract fun mergeBasketToOrderSuccessfullBottomSheet(): MergeBasketToOrderSuccessfullBottomSheet
    @ContributesAndroidInjector abstract fun signUpDataFragment2(): SignUpDataFragment2
    @ContributesAndroidInjector abstract fun signUpRulesBottomSheet(): SignUpRulesBottomSheet
    @ContributesAndroidInjector abstract fun surpriseBirthdayBottomSheet(): SurpriseBirthdayBottomSheet
    @ContributesAndroidInjector abstract fun itemQuantitySelectionDialog(): ItemQuantitySelectionDialog
    @ContributesAndroidInjector abstract fun itemQuantitySelectionManuallyDialog(): ItemQuantitySelectionManuallyDialog
    @ContributesAndroidInjector abstract fun changeProtectCodeFragment2(): ChangeProtectCodeFragment2
    @ContributesAndroidInjector abstract fun showErrorMessageFragment(): ShowErrorMessageFragment
    @ContributesAndroidInjector abstract fun rejectOrderWithSubOrdersBottomSheet(): RejectOrderWithSubOrdersBottomSheet
}
