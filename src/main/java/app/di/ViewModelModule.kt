package app.di

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.dialog.ConfirmViewModel
import app.dialog.DatePickerViewModel
import app.selection.SelectionViewModel
import dagger.Binds
import dagger.Module
import dagger.multibindings.IntoMap
import ru.renrevo.app.ui.order.details.OrderDetailsViewModel
import ru.renrevo.app.ui.signup.SignUpViewModel2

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

    @Binds @IntoMap @ViewModelKey(OrderDetailsViewModel::class)
    abstract fun orderDetailsViewModel(viewModel: OrderDetailsViewModel): ViewModel
}
