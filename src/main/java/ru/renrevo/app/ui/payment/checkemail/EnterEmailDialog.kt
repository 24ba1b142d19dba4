/*
 * Shows a bottom-sheet dialog that asks for an email address, checks it while the user types, and
 * submits it through EnterEmailModel for the given user. Text changes in inputField decide whether
 * searchButton is enabled and whether an error is shown, and a click on searchButton passes the
 * trimmed text to updateEmail. The view observes stateLiveData: LOADING shows progress, ERROR
 * shows a message chosen by failure type, and SUCCESS notifies the listener and closes the sheet.
 * binding exists only between onCreateView and onDestroyView, so every handler goes through
 * binding?. and does nothing without a view.
 */
package ru.renrevo.app.ui.payment.checkemail

import android.content.DialogInterface
import android.os.Bundle
import android.util.Patterns
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.FrameLayout
import androidx.lifecycle.ViewModelProvider
import app.res.ExtraResourceIds
import app.res.MainResourceIds
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import commonres.CommonStringRes
import app.ui.binding.SearchBarBinding
import app.res.ResourceIds
import ru.renrevo.app.core.extension.clearError
import ru.renrevo.app.core.extension.observeViewLifecycle
import ru.renrevo.app.core.extension.textChanges
import ru.renrevo.app.domain.model.Data
import ru.renrevo.app.domain.model.DataState
import ru.renrevo.app.widgets.BaseThemedActivity
import ru.renrevo.core.model.error.ApiFailure
import ru.renrevo.core.model.error.NetworkFailure
import ru.renrevo.core.model.user.User
import ru.renrevo.data.models.error.tryToExtractErrorMsg

class EnterEmailDialog(private val user: User) : BaseThemedActivity<SearchBarBinding>() {

	/**
	 * Created on first access, using viewModelFactory.
	 */
	private val viewModel: EnterEmailModel by lazy {
		ViewModelProvider(this, viewModelFactory).get(EnterEmailModel::class.java)
	}

	/**
	 * Set in onCreateView and cleared in onDestroyView; null outside that span.
	 */
	private var binding: SearchBarBinding? = null

	companion object

	/**
	 * Optional; if never set, a successful save still closes the sheet, just without a callback.
	 */
	private var dismissListener: SuccessListener? = null

	fun setListener(listener: SuccessListener) {
		this.dismissListener = listener
	}

	private fun close() {
		dismiss()
	}

	// Expands the sheet and closes the dialog once the sheet is swiped away
	private fun setupSheet(dialogInterface: DialogInterface) {
		val bottomSheetDialog = dialogInterface as BottomSheetDialog

		// Resizes the window for the soft keyboard so the input field stays visible.
		bottomSheetDialog.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
		val bottomSheet = bottomSheetDialog.findViewById<FrameLayout>(ResourceIds.bottomSheet)
		bottomSheet?.let { view ->
			val behavior = BottomSheetBehavior.from(view)
			// Opens fully expanded instead of at the collapsed peek height.
			behavior.state = BottomSheetBehavior.STATE_EXPANDED
			behavior.addBottomSheetCallback(object : BottomSheetBehavior.BottomSheetCallback() {
				override fun onSlide(bottomSheet: View, slideOffset: Float) {}
				override fun onStateChanged(bottomSheet: View, newState: Int) {
					when (newState) {
						// Swiping the sheet down to hidden dismisses the whole dialog, not just
						// the sheet view.
						BottomSheetBehavior.STATE_HIDDEN -> dismiss()
						else -> {}
					}
				}
			})
		}
	}

	private fun bindViews() = binding?.apply {
		clearButton.setOnClickListener { view -> onCancelClick(view) }
		// The binding from the apply receiver is passed on, so the submit handler reads the same
		// inputField.
		searchButton.setOnClickListener { view -> onSubmitClick(this, view) }
	}

	private fun onSubmitClick(binding: SearchBarBinding, view: View) {
		viewModel.updateEmail(binding.inputField.text.toString().trim(), user)
	}

	private fun onCancelClick(view: View) {
		close()
	}

	override fun onCreateDialog(savedInstanceState: Bundle?): BottomSheetDialog {
		val dialog = super.onCreateDialog(savedInstanceState)
		// Setup waits for show, because the bottom sheet view is looked up by id inside the shown
		// dialog.
		dialog.setOnShowListener { dialogInterface -> setupSheet(dialogInterface) }
		return dialog
	}

	override fun inflateBinding(layoutInflater: LayoutInflater, parent: ViewGroup?): SearchBarBinding =
		SearchBarBinding.inflate(layoutInflater, parent, false)

	override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
		val view = super.onCreateView(inflater, container, savedInstanceState)
		// binding must be assigned before bindViews, which does nothing while it is null.
		view?.let { v ->
			binding = SearchBarBinding.bind(v)
			bindViews()
		}
		return view
	}

	override fun onDestroyView() {
		super.onDestroyView()
		binding = null
	}

	override fun onStart() {
		super.onStart()
		binding?.apply {
			// Added to compositeDisposable so the subscription is disposed together with it.
			compositeDisposable.add(
				inputField.textChanges().subscribe { text: String ->
					val matched = Patterns.EMAIL_ADDRESS.matcher(text.trim()).matches()
					if (matched) {
						inputLayout.clearError()
						searchButton.isEnabled = true
					} else if (text.trim().isNotEmpty()) {
						searchButton.isEnabled = false
						inputLayout.setErrorTextAppearance(ExtraResourceIds.errorTextAppearance)
						inputLayout.error = getString(MainResourceIds.invalidEmail)
					} else {
						searchButton.isEnabled = false
					}
				}
			)
		}
	}

	override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
		super.onViewCreated(view, savedInstanceState)
		binding?.apply {
			// A null result has a null state, falls to the else branch and is ignored.
			observeViewLifecycle(viewModel.stateLiveData) { result: Data<User>? ->
				when (result?.state) {
					DataState.SUCCESS -> {
						searchButton.progress = false
						// The listener runs before the dialog closes.
						dismissListener?.onSuccess()
						close()
					}
					DataState.LOADING -> {
						searchButton.progress = true
					}
					DataState.ERROR -> {
						searchButton.progress = false
						// Stays disabled until the next text change validates the input again.
						searchButton.isEnabled = false
						inputLayout.setErrorTextAppearance(ExtraResourceIds.errorTextAppearance)
						// An ApiFailure supplies its own message, a NetworkFailure gets
						// networkError, and any other error gets the default.
						inputLayout.error = when (val error = result.error) {
							is ApiFailure -> error.tryToExtractErrorMsg()
							is NetworkFailure -> getString(MainResourceIds.networkError)
							else -> getString(CommonStringRes.defaultError)
						}
					}
					else -> {}
				}
			}
		}
	}

	interface SuccessListener {
		fun onSuccess()
	}
}
