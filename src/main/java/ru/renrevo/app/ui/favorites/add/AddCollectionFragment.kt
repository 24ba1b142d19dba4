/*
 * Screen for naming a new collection. The action button is enabled only while the trimmed input is
 * non-empty. A tap hides the keyboard and sends the raw text to the view model, and the observed
 * result drives the button's progress state. On success the activity finishes with RESULT_OK and
 * the result under the extra "RESULT_COLLECTION". On error a snackbar shows a network or generic
 * message.
 */
package ru.renrevo.app.ui.favorites.add

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import commonres.CommonStringIds
import app.ui.binding.ActionScreenBinding
import app.res.DrawableIds
import app.res.StringIds
import ru.renrevo.app.core.extension.hideKeyboard
import ru.renrevo.app.core.extension.observeInViewLifecycle
import ru.renrevo.app.core.extension.showSnackbar
import ru.renrevo.app.core.extension.textChanges
import ru.renrevo.app.core.platform.BindingFragment
import ru.renrevo.app.domain.model.Data
import ru.renrevo.app.domain.model.DataState
import ru.renrevo.core.model.error.NetworkFailure
import ru.renrevo.core.model.favorites.AddCollectionResult

class AddCollectionFragment : BindingFragment<ActionScreenBinding>() {

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val viewBinding = ActionScreenBinding.inflate(inflater, container!!, false)
        binding = viewBinding
        return viewBinding.root
    }

    override fun onStart() {
        super.onStart()
        binding?.run {
            // Subscribed anew on each start and kept in stopDisposables. For example, "  "
            // disables the button while " a " enables it, and the untrimmed " a " is what gets
            // sent.
            stopDisposables.add(editText.textChanges().subscribe {
                binding?.actionButton?.isEnabled = it.trim().isNotEmpty()
            })
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupToolbar()
        binding?.editText?.requestFocus()
        // Scoped to this fragment; results are observed only while its view is alive.
        val viewModel = ViewModelProvider(this, viewModelFactory).get(AddCollectionViewModel::class.java)
        observeInViewLifecycle(viewModel.getCollectionResult(), ::handleAddCollectionRequest)
        binding?.actionButton?.setOnClickListener {
            requireContext().hideKeyboard(view)
            viewModel.createCollection(binding?.editText?.text.toString())
        }
    }

    private fun setupToolbar() {
        binding?.run {
            includedBar.apply {
                toolbar.setNavigationIcon(DrawableIds.navigationBack)
                toolbar.title = getString(StringIds.toolbarTitle)
                toolbar.setNavigationOnClickListener {
                    requireActivity().onBackPressed()
                }
            }
        }
    }

    private fun handleAddCollectionRequest(data: Data<AddCollectionResult>?) {
        // A null emission is ignored.
        if (data != null) {
            when (data.state) {
                DataState.LOADING -> binding?.actionButton?.progress = true
                DataState.SUCCESS -> {
                    binding?.actionButton?.progress = false
                    // A success without a payload only stops the progress and keeps the screen
                    // open.
                    data.data?.let { finishWithResult(it) }
                }
                DataState.ERROR -> {
                    binding?.actionButton?.progress = false
                    // Only NetworkFailure gets the network message; every other error, null
                    // included, gets the generic one.
                    if (data.error is NetworkFailure) {
                        showError(getString(StringIds.networkErrorMessage))
                    } else {
                        showError(getString(CommonStringIds.genericError))
                    }
                }
            }
        }
    }

    private fun finishWithResult(favorites: AddCollectionResult) {
        val intent = Intent()
        // Callers read the result back under this exact key.
        intent.putExtra("RESULT_COLLECTION", favorites)
        requireActivity().setResult(Activity.RESULT_OK, intent)
        requireActivity().finish()
    }

    private fun showError(title: String) {
        showSnackbar(msg = title, duration = -1)
    }

    companion object {

        fun newInstance() = AddCollectionFragment()
    }
}
