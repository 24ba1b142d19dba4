/*
 * Lets the user view and change a limit value. When the view is created it asks SetLimitViewModel
 * to load the profile, then fills the info text and the input field from it. The save menu action
 * passes the typed text to the same view model. Both results are observed as LOADING, SUCCESS or
 * ERROR Data, and loading shows a progress view. A successful save closes the host activity. A
 * WrongLimit failure appears as an error on the input layout, and other failures go to
 * handleError.
 */
package ru.renrevo.app.ui.profile.settings.limit

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import res.Ids
import res.MenuRes
import resources.StringRes
import app.ui.binding.FragmentSetLimitBinding
import ru.renrevo.app.core.extension.clearError
import ru.renrevo.app.core.extension.handleError
import ru.renrevo.app.core.extension.hide
import ru.renrevo.app.core.extension.observe
import ru.renrevo.app.core.extension.show
import ru.renrevo.app.core.platform.BaseFragment
import ru.renrevo.app.domain.model.Data
import ru.renrevo.app.domain.model.DataState
import ru.renrevo.app.domain.model.SetLimitFailure
import ru.renrevo.core.model.user.User

class SetLimitFragment : BaseFragment<FragmentSetLimitBinding>() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Without this flag the fragment's onCreateOptionsMenu and onOptionsItemSelected are not
        // called, and the save action would not appear.
        setHasOptionsMenu(true)
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)

        inflater.inflate(MenuRes.set_limit, menu)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val bind = FragmentSetLimitBinding.inflate(inflater, container, false)
        // The binding is kept in the base field, and the other methods read it through safe calls
        // because it can be null.
        binding = bind
        return bind.root
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            Ids.action_save -> {
                // The old error is cleared before submitting, so a stale wrong-limit message does
                // not stay visible while the new request runs.
                binding?.layoutLimit?.clearError()
                // With this fragment as owner, the provider returns the same instance that
                // onViewCreated observes, so the result reaches handleSetLimit.
                val viewModel = ViewModelProvider(this, viewModelFactory).get(SetLimitViewModel::class.java)
                // The raw text is passed on unparsed, and any rejection comes back as a
                // SetLimitFailure.WrongLimit error.
                val limitString = binding?.limitEdit?.text.toString()
                viewModel.setLimit(limitString)
                // Returning true marks the item as handled here.
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding?.limitEdit?.requestFocus()
        // Any edit of the field removes the error shown on its layout.
        binding?.limitEdit?.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                val test = s.toString()
                binding?.layoutLimit?.clearError()
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

        })

        val viewModel = ViewModelProvider(this, viewModelFactory).get(SetLimitViewModel::class.java)
        // The profile is reloaded on each onViewCreated, so it is also reloaded after the view is
        // recreated.
        viewModel.loadProfile()

        // The observers are bound to viewLifecycleOwner, so they are removed with the view and
        // added again on the next onViewCreated.
        observe(viewLifecycleOwner, viewModel.getProfile(), ::handleProfile)
        observe(viewLifecycleOwner, viewModel.getSetLimitResult(), ::handleSetLimit)
    }

    private fun handleProfile(profile: Data<User>?) {
        binding?.run {
            // A null Data or null state matches no branch, so nothing changes.
            when (profile?.state) {
                DataState.LOADING -> {
                    progress.show()
                }
                DataState.SUCCESS -> {
                    progress.hide()
                    profile.data?.let {
                        infoText.text = getString(StringRes.set_limit_info, it.limitInfo)
                        // For example, a limit of 500 becomes "500", and setSelection(3) puts the
                        // cursor after the last digit. setText also triggers the TextWatcher,
                        // which clears the error.
                        val limit = it.limit.toString()
                        limitEdit.setText(limit)
                        limitEdit.setSelection(limit.length)
                    }
                }
                DataState.ERROR -> {
                    progress.hide()
                    handleError(profile.error)
                }
            }
        }
    }

    private fun handleSetLimit(profile: Data<Unit>?) {
        // The result is handled even when the view is already gone
        val progress = binding?.progress
        when (profile?.state) {
            DataState.LOADING -> {
                progress?.show()
            }
            DataState.SUCCESS -> {
                progress?.hide()
                activity?.finish()
            }
            DataState.ERROR -> {
                progress?.hide()
                // Only a WrongLimit failure gets the inline message, and every other error goes
                // through the shared handleError.
                if (profile.error is SetLimitFailure.WrongLimit) {
                    binding?.layoutLimit?.error = getString(StringRes.set_limit_wrong)
                } else {
                    handleError(profile.error)
                }
            }
        }
    }
}
