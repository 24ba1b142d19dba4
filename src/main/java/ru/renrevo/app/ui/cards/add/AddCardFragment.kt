/*
 * Card-number entry screen. It checks the text as it is typed, enables the add button only for a
 * number the validator accepts, and sends the field to the activity-scoped AddCardViewModel. It
 * then shows the request's loading, success or error state on that button. Scanning starts
 * ScanCardActivity with request code 1, and onActivityResult copies the returned "RESULT_EXTRA"
 * string into the field. The text subscription is made in onStart and kept in the base class's
 * stopDisposables.
 */
package ru.renrevo.app.ui.cards.add

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import databinding.AddCardBinding
import javax.inject.Inject
import ru.renrevo.app.core.extension.clearError
import ru.renrevo.app.core.extension.hideKeyboard
import ru.renrevo.app.core.extension.observeInViewLifecycle
import ru.renrevo.app.core.extension.showFailureMessage
import ru.renrevo.app.core.extension.showKeyboard
import ru.renrevo.app.core.extension.textChanges
import ru.renrevo.app.core.platform.BindingFragment
import ru.renrevo.app.data.service.InputValidator
import ru.renrevo.app.domain.model.Data
import ru.renrevo.app.domain.model.DataState

class AddCardFragment : BindingFragment<AddCardBinding>() {

    companion object Factory {
        fun create()= AddCardFragment()
    }

    @Inject
    lateinit var validationService: InputValidator

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View {
        val binding = AddCardBinding.inflate(inflater, container, false)
        this.binding = binding
        return binding.root
    }

    override fun onStart() {
        super.onStart()

        binding?.let { binding ->
            stopDisposables.add(
                    binding.numberEdit.textChanges()
                            .subscribe { cardNumber ->
                                binding.numberLayout.clearError()
                                // Each change clears the previous error, then ties the button's
                                // enabled state to the validator. Once the number is valid the
                                // keyboard is hidden so the button is reachable.
                                val inputCorrect = validationService.isCardNumber(cardNumber)
                                binding.addButton.isEnabled = inputCorrect
                                if (inputCorrect) {
                                    requireContext().hideKeyboard(binding.numberEdit)
                                }
                            }
            )
        }
    }

        override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding?.let { binding ->
            binding.numberEdit.requestFocus()

            val model = ViewModelProvider(requireActivity(), viewModelFactory).get(AddCardViewModel::class.java)
            // Refills the field with the last number passed to addCard, which is an empty string
            // before any attempt, so a recreated view keeps what the user submitted.
            model.getCardNumber().let {
                binding.numberEdit.setText(it)
            }

            binding.addButton.setOnClickListener {
                onAddClicked(binding, it)
            }

            binding.scanButton.setOnClickListener {
                onScanClicked(it)
            }

            // Request status arrives through result and is handled by handleAddCard. The move to
            // the next screen is driven by step in the activity, not here.
            ViewModelProvider(requireActivity(), viewModelFactory).get(AddCardViewModel::class.java).let { model ->
                observeInViewLifecycle(model.result, this::handleAddCard)
            }
        }
    }

    /**
     * Clears any shown error before a new attempt and passes the field's rawText to the view
     * model, which starts the request.
     */
    private fun onAddClicked(binding: AddCardBinding, view: View) {
        binding.numberLayout.clearError()
        val model = ViewModelProvider(requireActivity(), viewModelFactory).get(AddCardViewModel::class.java)
        model.addCard(binding.numberEdit.rawText)
    }

    private fun onScanClicked(view: View) {
        // The request code 1 here must match the check in onActivityResult, or scanned numbers are
        // ignored.
        ScanCardActivity.start(this, context!!, 1, "USER")
    }

    /**
     * A null value or any other state leaves the button untouched. SUCCESS only stops the progress
     * because the activity replaces this fragment next.
     */
    private fun handleAddCard(data: Data<Unit>?) {
        when (data?.state) {
            DataState.LOADING -> binding?.addButton?.progress = true
            DataState.SUCCESS -> binding?.addButton?.progress = false
            DataState.ERROR -> {
                binding?.addButton?.progress = false
                showFailureMessage(data.error)
            }
            else -> {}
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // A different code or a cancelled scan skips the field update, and super is still called
        // in every case.
        if (requestCode == 1 && resultCode == Activity.RESULT_OK) {
            data?.getStringExtra("RESULT_EXTRA")?.let {
                binding?.numberEdit?.setText(it)
                binding?.numberEdit?.showKeyboard()
            }
        }
        super.onActivityResult(requestCode, resultCode, data)
    }
}
