/*
 * Runs the flow for changing the protect code. It builds a screen with a collapsing toolbar, then
 * watches the step LiveData of a ChangeProtectCodeViewModel and swaps the fragment in
 * fragment_container to match each step. The view model comes from this activity's
 * ViewModelProvider, so fragments that ask for it through requireActivity() get the same instance
 * and state. Back and Up presses go through the view model's goBack(), which decides whether the
 * activity finishes.
 */
package ru.renrevo.app.ui.profile.settings.protect.change

import android.os.Bundle
import androidx.fragment.app.FragmentTransaction
import androidx.lifecycle.ViewModelProvider
import app.ui.binding.CollapsingToolbarBinding
import res.R
import ru.renrevo.app.core.extension.decodeBase64Bitmap
import ru.renrevo.app.core.extension.makeStatusBarTransparent
import ru.renrevo.app.core.extension.observeLiveData
import ru.renrevo.app.core.platform.BindingActivity
import ru.renrevo.app.ui.profile.settings.protect.change.ChangeProtectCodeViewModel.Step

class ChangeProtectCodeActivity : BindingActivity<CollapsingToolbarBinding>() {

    /**
     * A null step, or any step not listed here, falls into the empty branch, so the fragment
     * already shown stays in place.
     */
    private fun handleCurrentStep(step: Step?) {
        when(step) {
            Step.ENTER_CODE -> showEnterCodeFragment()
            Step.CODE_CHANGED -> showProtectCodeChangedFragment()
            Step.CONFIRM_PHONE -> showConfirmPhoneFragment()
            else -> {}
        }
    }

    private fun showEnterCodeFragment() {
        val changeProtectCodeFragment = ChangeProtectCodeFragment.newInstance()

        supportFragmentManager.beginTransaction().apply {
            // replace removes whatever fragment the container holds, so only one step screen is
            // shown at a time. The transaction is not added to the back stack, so a back press
            // never pops it and goes to onBackPressed instead.
            replace(
                R.id.fragment_container,
                changeProtectCodeFragment,
                "ChangeProtectCodeFragment",
            ).setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN)
            commit()
        }
    }

    private fun showProtectCodeChangedFragment() {
        val protectCodChangedFragment = ProtectCodeChangedFragment.newInstance()

        supportFragmentManager.beginTransaction().apply {
            replace(
                R.id.fragment_container,
                protectCodChangedFragment,
                "ProtectCodeChangedFragment",
            ).setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN)
            commit()
        }
    }

    private fun showConfirmPhoneFragment() {
        val confirmPhoneFragment = ChangeProtectCodeFragment.newInstance()

        supportFragmentManager.beginTransaction().apply {
            replace(
                R.id.fragment_container,
                confirmPhoneFragment,
                "ChangeProtectCodeFragment",
            ).setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN)
            commit()
        }
    }

    /**
     * super is not called, so a back press never closes the activity by itself. The activity
     * finishes only when goBack() returns true; otherwise it stays open and the step observer
     * decides what is shown.
     */
    override fun onBackPressed() {
        val viewModel: ChangeProtectCodeViewModel = ViewModelProvider(
            this,
            viewModelFactory
        )[ChangeProtectCodeViewModel::class.java]
        val goBack = viewModel.goBack()

        if (goBack) {
            currentFocus?.clearFocus()
            finish()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = CollapsingToolbarBinding.inflate(layoutInflater)
        setContentView(binding?.root)

        makeStatusBarTransparent()
        setSupportActionBar(binding?.toolbar)
        supportActionBar?.setHomeAsUpIndicator(R.drawable.ic_back)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setTitle("")

        // If there is no stored value, or decoding yields null, the header image is left
        // unchanged.
        val backgroundImage = sharedPreferences.getString("backgroundValue", "")?.decodeBase64Bitmap()
        if (backgroundImage != null) {
            binding?.headerImage?.setImageBitmap(backgroundImage)
        }

        val viewModel: ChangeProtectCodeViewModel = ViewModelProvider(
            this,
            viewModelFactory
        )[ChangeProtectCodeViewModel::class.java]

        // onCreate adds no fragment itself, so the first step delivered here sets the initial
        // screen. After the activity is recreated, LiveData delivers the last step again, and the
        // matching fragment is replaced again.
        observeLiveData(viewModel.stepLiveData, ::handleCurrentStep)
    }

    /**
     * The Up arrow goes through the same view-model check as back, and returning true marks the
     * event as handled.
     */
    override fun onSupportNavigateUp(): Boolean {
        onBackPressed()
        return true
    }

}
