package ru.renrevo.app.ui.signup

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import cloud.galvenor.mobile_sdk.Galvenor
import app.ui.binding.WindowInsetsBinding
import app.dialog.ConfirmDialogFragment
import galvenor.setup
import app.navigation.MainNavigator
import app.res.ColorIds
import app.res.MainResourceIds
import res.ViewIds
import ru.renrevo.app.core.extension.setStatusBarColor
import ru.renrevo.app.core.platform.BackPressHandler
import ru.renrevo.app.core.platform.BindingActivity
import ru.renrevo.app.ui.catalog.CatalogFragment
import ru.renrevo.app.ui.welcome.WelcomeActivity
import ru.renrevo.common.extensions.putValue
import ru.renrevo.common.navigation.MenuItem
import ru.renrevo.common.navigation.ncapdevi.fragnav.FragNavController

class CatalogWithoutAuthorization : BindingActivity<WindowInsetsBinding>(),
    MainNavigator, FragNavController.RootFragmentListener {
    
    override val numberOfRootFragments: Int = 1
    
    // region NAVIGATION
    
    override fun pushFragment(fragment: Fragment) = with(fragNavController) {
        pushFragment(fragment)
    }
    
    override fun getCurrentFragment(): Fragment? = super<MainNavigator>.getCurrentFragment()
    
    /**
     * Every index yields a new guest CatalogFragment; the index itself is ignored.
     */
    override fun getRootFragment(index: Int): Fragment = CatalogFragment.newUnauthorizedInstance()
    
    /**
     * True only when the current stack holds more than one entry; a null stack counts as zero.
     */
    override fun canGoBack() = (fragNavController.currentStack?.size ?: 0) > 1
    
    override fun showBottomSheet(bottomSheetDialogFragment: androidx.fragment.app.DialogFragment) {
        fragNavController.showDialogFragment(bottomSheetDialogFragment)
    }
    
    // endregion
    
    private val fragNavController = FragNavController(
        supportFragmentManager,
        ViewIds.fragmentContainer
    )
    
    // region ACTIVITY
    
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = WindowInsetsBinding.inflate(layoutInflater)
        setContentView(binding?.root)
        
        // Set here and reset in onDestroy, so the flag is true only while this activity is alive.
        sharedPreferences.putValue("SHARED_PREFERENCES_UNAUTHORIZED_MODE", true)
        
        fragNavController.run {
            rootFragmentListener = this@CatalogWithoutAuthorization
            // Receives the same bundle that onSaveInstanceState hands to the controller, so the two
            // must stay in step.
            initialize(savedInstanceState = savedInstanceState)
        }
        
        setStatusBarColor(
            this,
            ContextCompat.getColor(this, ColorIds.statusBar)
        )
        
        Galvenor.setup(baseContext)
    }
    
    override fun onDestroy() {
        // Undoes the flag written in onCreate.
        sharedPreferences.putValue("SHARED_PREFERENCES_UNAUTHORIZED_MODE", false)
        super.onDestroy()
    }
    
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // super runs first, then the controller writes into the same outState.
        fragNavController.onSaveInstanceState(outState)
    }
    
    /**
     * A BackPressHandler fragment on top handles the press first and ends it by returning true.
     * Otherwise pop while more than one entry remains. With one or none, WelcomeActivity starts
     * only when the current tab index is 0, else the press is dropped. super.onBackPressed is never called, so back
     * never finishes this activity directly.
     */
    override fun onBackPressed() {
        val currentFragment = fragNavController.currentStack?.peek()
        
        if (currentFragment is BackPressHandler) {
            if (currentFragment.handleBackPress()) {
                return
            }
        }
        if ((fragNavController.currentStack?.size ?: 0) > 1) {
            fragNavController.popFragment()
        } else if (fragNavController.currentStackIndex == 0) {
            WelcomeActivity.start(this)
        }
    }
    
    override fun switchTab(item: MenuItem, reselect: Boolean) {
        super<MainNavigator>.switchTab(item, reselect)
    }
    
    override fun updateBadge(count: Int) {
        fragNavController.popFragments(count)
    }
    
    override fun refresh() {
        fragNavController.clearStack()
    }
    
    override fun popBack() {
        fragNavController.popFragment()
    }
    
    companion object {
        
        fun start(context: Context) {
            with(context) {
                startActivity(Intent(this, CatalogWithoutAuthorization::class.java))
            }
        }
        
        /**
         * Returns a new, unshown dialog on each call, with strings read from the given context.
         */
        fun buildAuthorizationDialog(context: Context) =
            ConfirmDialogFragment.Builder()
                .setTitle(context.getString(MainResourceIds.catalogAuthorizationTitle))
                .setMessage(context.getString(MainResourceIds.catalogAuthorizationMessage))
                .setTag("TAG_CATALOG_NEED_AUTHORIZATION")
                .setOkButtonRes(MainResourceIds.catalogAuthorizationOk)
                .setCancelButtonRes(MainResourceIds.catalogAuthorizationCancel)
                .build()
    }
}
