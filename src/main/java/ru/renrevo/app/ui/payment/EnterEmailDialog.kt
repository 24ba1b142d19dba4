/*
 * Shows a bottom sheet that asks for an email address, checks it as the user types, and saves it
 * through EnterEmailModel, whose userData states drive the button and the error text. The
 * text-change subscription from onStart enables or disables submit. Pressing submit sends the
 * trimmed text and the constructor's user to updateEmail. On LOADING the button shows progress, on
 * ERROR the field shows a message, and on SUCCESS the listener is told and the sheet closes. The
 * binding exists only between onCreateView and onDestroyView, so every use of it is null-guarded.
 */
package ru.renrevo.app.ui.payment

import android.content.DialogInterface
import android.os.Bundle
import android.util.Patterns
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.FrameLayout
import androidx.lifecycle.ViewModelProvider
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import databinding.DialogEnterEmailBinding
import resources.R
import ru.renrevo.app.core.extension.clearError
import ru.renrevo.app.core.extension.observe
import ru.renrevo.app.core.extension.textChanges
import ru.renrevo.app.domain.model.DataState
import ru.renrevo.app.widgets.BaseBottomSheet
import ru.renrevo.core.model.error.ApiFailure
import ru.renrevo.core.model.error.NetworkFailure
import ru.renrevo.core.model.user.User
import ru.renrevo.data.models.error.tryToExtractErrorMsg

class EnterEmailDialog(private val user: User) : BaseBottomSheet<DialogEnterEmailBinding>() {

    /**
     * Kept apart from the base class and set to null when the view is destroyed, so each access
     * goes through binding?.
     */
    private var binding: DialogEnterEmailBinding? = null

    /**
     * Lazy, so the model is built with viewModelFactory on first use and scoped to this dialog.
     */
    private val viewModel: EnterEmailModel by lazy {
        ViewModelProvider(this, viewModelFactory).get(EnterEmailModel::class.java)
    }

    private var listener: EmailListener? = null

    private fun dismissDialog() {
        dismiss()
    }

    // Expands the sheet fully and closes the dialog once the sheet is swiped away
    private fun setupBottomSheet(d: DialogInterface) {
        // The cast relies on d being the BottomSheetDialog that onCreateDialog returns.
        val dialog = d as BottomSheetDialog
        dialog.window?.apply {
            // Resizes the window for the keyboard so the field and buttons stay above it.
            setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
        }
        // This is Material's sheet container. It is null-checked because the lookup can return
        // nothing, and then the sheet keeps its default state.
        val bottomSheet =
            dialog.findViewById<View>(com.google.android.material.R.id.design_bottom_sheet) as FrameLayout?
        bottomSheet?.let {
            val sheetBehavior = BottomSheetBehavior.from(it)
            sheetBehavior.state = BottomSheetBehavior.STATE_EXPANDED
            sheetBehavior.addBottomSheetCallback(object : BottomSheetBehavior.BottomSheetCallback() {
                override fun onSlide(bottomSheet: View, slideOffset: Float) {}
                override fun onStateChanged(bottomSheet: View, newState: Int) {
                    if (newState == BottomSheetBehavior.STATE_HIDDEN) {
                        dismiss()
                    }
                }
            })
        }
    }

    private fun setupClickListeners() {
        binding?.apply {
            buttonCancel.setOnClickListener { dismissDialog() }
            buttonSubmit.setOnClickListener {
                // Nothing is returned here; the outcome arrives through the userData observer set
                // up in onViewCreated.
                viewModel.updateEmail(etEmail.text.toString().trim(), user)
            }
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): BottomSheetDialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        // Deferred to the show listener because the sheet container and its behavior exist only
        // once the dialog is shown.
        dialog.setOnShowListener { d -> setupBottomSheet(d) }
        return dialog
    }

    override fun inflateBinding(layoutInflater: LayoutInflater, parent: ViewGroup?): DialogEnterEmailBinding {
        return DialogEnterEmailBinding.inflate(layoutInflater, parent, false)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Binds to the view that super builds via inflateBinding. Click listeners are attached
        // here because they need that binding.
        return super.onCreateView(inflater, container, savedInstanceState)?.also {
            binding = DialogEnterEmailBinding.bind(it)
            setupClickListeners()
        }
    }

    fun setListener(listener: EmailListener) {
        this.listener = listener
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the reference so the destroyed view is not held.
        binding = null
    }

    override fun onStart() {
        super.onStart()
        // Subscribes on every start; the disposable goes into the base class's disposables.
        binding?.also { binding ->
            val disposable = textChanges(binding.etEmail)
                .subscribe {
                    val matches = Patterns.EMAIL_ADDRESS.matcher(it.trim()).matches()
                    if (matches) {
                        clearError(binding.email)
                        binding.buttonSubmit.isEnabled = true
                    } else if (it.trim().isEmpty()) {
                        // An empty field shows no error, but an error already shown stays until a
                        // valid address clears it.
                        binding.buttonSubmit.isEnabled = false
                    } else {
                        binding.buttonSubmit.isEnabled = false
                        binding.email.setErrorTextAppearance(R.style.errorTextAppearance)
                        binding.email.error = getString(R.string.emailInvalid)
                    }
                }
            disposables.add(disposable)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding?.also { binding ->
            observe(viewModel.userData) { data ->
                when (data?.state) {
                    DataState.SUCCESS -> {
                        binding.buttonSubmit.progress = false
                        // The listener is told before dismissal, and only if setListener was
                        // called.
                        listener?.onSuccess()
                        dismissDialog()
                    }
                    DataState.LOADING -> {
                        binding.buttonSubmit.progress = true
                    }
                    DataState.ERROR -> {
                        binding.buttonSubmit.progress = false
                        // Submit stays disabled until the text changes to a valid address, which
                        // the onStart subscription re-enables.
                        binding.buttonSubmit.isEnabled = false
                        binding.email.setErrorTextAppearance(R.style.errorTextAppearance)
                        // ApiFailure gives a message extracted from the failure, NetworkFailure
                        // the network string, and anything else the generic unknown-error string.
                        val errorMsg = when (val error = data.error) {
                            is ApiFailure -> {
                                error.tryToExtractErrorMsg()
                            }
                            is NetworkFailure -> {
                                getString(R.string.error_network)
                            }
                            else -> {
                                getString(common.R.string.error_unknown)
                            }
                        }
                        binding.email.error = errorMsg
                    }
                    else -> {}
                }
            }
        }
    }

    interface EmailListener {
        fun onSuccess()
    }

    companion object
}
