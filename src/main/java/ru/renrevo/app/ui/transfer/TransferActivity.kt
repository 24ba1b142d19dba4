/*
 * Hosts the transfer flow: it shows the user's balance in a header and swaps the fragment in the
 * container whenever the TransferViewModel step changes. Both LiveData observers are attached in
 * onCreate before loadProfile is called. The activity-scoped view model is shared with fragments
 * such as InputPhoneFragment. Back and Up presses go through goBack, and the activity finishes
 * only when that returns true. Each step handler first sets the header and toolbar, then replaces
 * the container with a new fragment under a fixed tag.
 */
package ru.renrevo.app.ui.transfer

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.fragment.app.FragmentTransaction
import androidx.lifecycle.ViewModelProvider
import app.res.DrawableIds
import app.res.MainResourceIds
import app.res.ResourceIds
import ru.renrevo.app.core.extension.formatInt
import ru.renrevo.app.core.extension.hide
import ru.renrevo.app.core.extension.observeLiveData
import ru.renrevo.app.core.extension.show
import ru.renrevo.app.core.platform.BindingActivity
import ru.renrevo.app.domain.model.Data
import ru.renrevo.app.domain.model.DataState
import ru.renrevo.core.model.user.User

class TransferActivity : BindingActivity<TransferScreenBinding>() {

    companion object {
        fun start(activity: Activity) {
            // Started for a result with request code 2, so the caller's onActivityResult receives
            // requestCode 2.
            activity.startActivityForResult(Intent(activity, TransferActivity::class.java), 2)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The binding must exist before the toolbar is installed, since setSupportActionBar reads
        // it.
        binding = TransferScreenBinding.inflate(layoutInflater)
        setContentView(binding?.root)
        setSupportActionBar(binding?.toolbar)
        supportActionBar?.setHomeAsUpIndicator(DrawableIds.toolbarIcon)

        // The activity is the owner here, which matches the requireActivity owner the fragments
        // use, so all of them see one instance.
        val viewModel = ViewModelProvider(this, viewModelFactory).get(TransferViewModel::class.java)
        observeLiveData(viewModel.userLiveData, ::handleProfile)
        observeLiveData(viewModel.stepState, ::handleStep)

        viewModel.loadProfile()
    }

    /**
     * Sends Up through the same goBack check as the system back button.
     */
    override fun onSupportNavigateUp(): Boolean {
        onBackPressed()
        return true
    }

    /**
     * super is not called, so the default back handling never runs. When goBack returns false, the
     * activity stays open and nothing else happens in this method.
     */
    override fun onBackPressed() {
        val viewModel = ViewModelProvider(this, viewModelFactory).get(TransferViewModel::class.java)
        if (viewModel.goBack()) {
            currentFocus?.clearFocus()
            finish()
        }
    }

    private fun handleProfile(data: Data<User>?) {
        // Only a SUCCESS with a non-null user updates the balance. Loading and error states leave
        // the last shown value.
        if (data?.state == DataState.SUCCESS) {
            data.data?.let { binding?.balance?.setText(it.balance.formatInt()) }
        }
    }

    private fun handleStep(step: TransferViewModel.Step?) {
        // A null or unlisted step leaves the current screen unchanged.
        when (step) {
            TransferViewModel.Step.TRANSFER_INPUT -> showInputScreen()
            TransferViewModel.Step.CONFIRM -> showConfirmation()
            TransferViewModel.Step.TRANSFER_CONFIRMED -> showCompletedScreen()
            TransferViewModel.Step.TRANSFER_RULES -> showTransferRules()
            else -> {}
        }
    }

    private fun showConfirmation() {
        // The description is made INVISIBLE rather than removed, so it keeps its space in the
        // header.
        setHeaderVisibility(withDescription = false)
        supportActionBar?.also {
            it.setDisplayHomeAsUpEnabled(true)
            it.setTitle(getString(MainResourceIds.transferTitle))
        }

        val formFragment = TransferConfirmationFragment.create()
        supportFragmentManager.beginTransaction().apply {
            replace(ResourceIds.container, formFragment, "TransferConfirmationFragment")
            setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN)
        }.commit()
    }

    /**
     * withDescription defaults to true, which is the input-step layout. false hides only the
     * description, while the balance and its title stay visible.
     */
    private fun setHeaderVisibility(withDescription: Boolean = true) {
        binding?.apply {
            logo.hide()
            balance.show()
            balanceTitle.show()
            transferDescription.visibility = if (withDescription) View.VISIBLE else View.INVISIBLE
        }
    }

    /**
     * Header used by the steps that end the flow: the logo replaces the balance block and the
     * description.
     */
    private fun showLogoHeader() {
        binding?.apply {
            logo.show()
            balance.hide()
            balanceTitle.hide()
            transferDescription.hide()
        }
    }

    /**
     * The Up arrow is turned off and the title is emptied, so the toolbar offers no way back from
     * the finished transfer.
     */
    private fun showCompletedScreen() {
        showLogoHeader()
        supportActionBar?.also {
            it.setDisplayHomeAsUpEnabled(false)
            it.setTitle("")
        }

        val formFragment = TransferResultFragment.create()
        supportFragmentManager.beginTransaction().apply {
            replace(ResourceIds.container, formFragment, "TransferCompletedFragment")
            setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN)
        }.commit()
    }

    /**
     * Uses the same header, toolbar state, fragment type and tag as the completed screen.
     */
    private fun showTransferRules() {
        showLogoHeader()
        supportActionBar?.also {
            it.setDisplayHomeAsUpEnabled(false)
            it.setTitle("")
        }

        val formFragment = TransferResultFragment.create()
        supportFragmentManager.beginTransaction().apply {
            replace(ResourceIds.container, formFragment, "TransferCompletedFragment")
            setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN)
        }.commit()
    }

    private fun showInputScreen() {
        setHeaderVisibility()
        supportActionBar?.also {
            it.setDisplayHomeAsUpEnabled(true)
            it.setTitle(getString(MainResourceIds.transferTitle))
        }

        // A new fragment is created on every step change, and replace removes whatever the
        // container held before.
        val formFragment = TransferTabsFragment.create()
        supportFragmentManager.beginTransaction().apply {
            replace(ResourceIds.container, formFragment, "TransferInputFragment")
            setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN)
        }.commit()
    }

}
