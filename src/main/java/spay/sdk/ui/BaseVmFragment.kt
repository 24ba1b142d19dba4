/*
 * Base fragment that ties a view binding and a view model to the fragment lifecycle for the SDK
 * screens. Subclasses restore the user id in onAttach and supply the view model class and binding.
 * onCreate gets the view model from the host RedirectActivity's factory; without a factory it
 * reports an error to the merchant and finishes the activity. onCreateView builds the binding and
 * starts observeState, and onViewCreated then runs setupViews and setupListeners. Each lifecycle
 * step from create to destroy is forwarded to the view model as an event.
 */
package spay.sdk.ui

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.viewbinding.ViewBinding
import app.spay.MissingBindingException
import spay.sdk.RedirectActivity
import spay.sdk.api.MerchantError
import spay.sdk.api.PaymentResult

internal abstract class BaseVmFragment<VM : ViewModelWrapper, B : ViewBinding> : Fragment() {

    /**
     * Stays null until onCreateView assigns the result of createBinding; subclasses throw
     * MissingBindingException when they find it null.
     */
    var binding: B? = null

    /**
     * Assigned only in onCreate when the host activity has a view model factory; onDestroy checks
     * whether it was ever set.
     */
    lateinit var viewModel: VM

    abstract fun getViewModelClass(): Class<VM>

    /**
     * The default null makes onCreateView throw MissingBindingException, so any screen that is
     * shown must override this.
     */
    open fun createBinding(): B? = null

    /**
     * Must assign userIdManager: it runs in onAttach before onCreate, whose error branch reads
     * userIdManager.userId.
     */
    abstract fun restoreUserId()

    lateinit var userIdManager: UserIdManager

    final override fun onAttach(context: Context) {
        restoreUserId()
        super.onAttach(context)
    }

    final override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Only the factory branch returns early; both other branches fall through to finishing the
        // host activity.
        when {
            (requireActivity() as RedirectActivity).viewModelFactory != null -> {
                viewModel = ViewModelProvider(
                    this,
                    (requireActivity() as RedirectActivity).viewModelFactory
                        ?: throw UninitializedPropertyAccessException("viewModelFactory")
                ).get(getViewModelClass())
                // Sent right after the view model is obtained, so the first event it sees is
                // ScreenCreated.
                viewModel.send(ScreenCreated)
                return
            }
            // Без фабрики вью-моделей экран не работает: сообщаем мерчанту об ошибке
            SdkHolder.paymentCallback != null -> {
                // The error result carries the user id restored in onAttach and an UnexpectedError
                // for the merchant.
                SdkHolder.paymentCallback?.invoke(
                    PaymentResult.Error(
                        userIdManager.userId,
                        "000000000000",
                        MerchantError.UnexpectedError("Ошибка внутренних компонентов SPaySdk")
                    )
                )
            }
            else -> Unit
        }
        (requireActivity() as RedirectActivity).finish()
    }

    final override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = createBinding()
        val view = binding?.root ?: throw MissingBindingException
        // Runs before the view is returned, so collectors start before setupViews and
        // setupListeners run in onViewCreated.
        observeState()
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupViews()
        setupListeners()
    }

    override fun onStart() {
        super.onStart()
        viewModel.send(TbDefault)
    }

    final override fun onResume() {
        super.onResume()
        viewModel.send(ScreenResumed)
    }

    final override fun onPause() {
        super.onPause()
        // Pausing sends ErrorCardState.INSTANCE, the counterpart of ScreenResumed.
        viewModel.send(ErrorCardState.INSTANCE)
    }

    override fun onStop() {
        super.onStop()
        viewModel.send(ScreenStopped)
    }

    final override fun onDestroy() {
        super.onDestroy()
        // The view model stays unset when onCreate took the no-factory path; in that case the
        // activity is finished instead of sending ScreenDestroyed.
        if (!::viewModel.isInitialized) {
            requireActivity().finish()
            return
        }
        viewModel.send(ScreenDestroyed)
    }

    open fun setupViews() = Unit

    open fun setupListeners() = Unit

    open fun observeState() = Unit
}
