/*
 * Screen shown when no card is found, built on BaseVmFragment with NoCardViewModel and
 * NoCardLayoutBinding. The base class calls createBinding and observeState in onCreateView, then
 * setupListeners in onViewCreated, so the binding already exists whenever these read it. Cancel
 * sends CloseEvent to the view model's reducer. observeState collects state and events while the
 * fragment is at least STARTED and writes each event's text into the header.
 */
package spay.sdk.ui

import android.view.View
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import app.spay.MissingBindingException
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

/**
 * Фрагмент состояния "Карта не найдена"
 */
internal class NoCardLayoutFragment : BaseVmFragment<NoCardViewModel, NoCardLayoutBinding>() {
    override fun getViewModelClass() = NoCardViewModel::class.java

    override fun createBinding() = NoCardLayoutBinding.inflate(layoutInflater)

    override fun setupListeners() {
        with(binding ?: throw MissingBindingException) {
            spayLncMbCancel.setOnClickListener(this@NoCardLayoutFragment::onCancelClicked)
        }
    }

    override fun restoreUserId() {
        // If the component holder is empty, userIdManager stays unassigned.
        SdkComponentHolder.component?.let { userIdManager = it.appModule.provideUserIdManager() }
    }

    // Нажатие "Отмена" возвращает пользователя назад через редьюсер
    private fun onCancelClicked(view: View) {
        (viewModel.reducer as SdkReducerImpl).handleAction(CloseEvent)
    }

    override fun observeState() {
        val binding = binding ?: throw MissingBindingException
        with(viewModel) {
            lifecycleScope.launch {
                this@NoCardLayoutFragment.repeatOnLifecycle(Lifecycle.State.STARTED) {
                    // State is collected, but each value is ignored.
                    state.collect { }
                }
            }

            // Since events is exposed as a StateFlow, its latest value is replayed each time
            // collection restarts, so the header is set again after every return to STARTED.
            val eventsFlow = events.asStateFlow()
            lifecycleScope.launch {
                this@NoCardLayoutFragment.repeatOnLifecycle(Lifecycle.State.STARTED) {
                    eventsFlow.collect {
                        // The header shows the toString of each event.
                        binding.spayLncActvHeader.text = it.toString()
                    }
                }
            }
        }
    }
}
