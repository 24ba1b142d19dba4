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
import ru.renrevo.app.core.extension.setStatusBarColor2
import ru.renrevo.app.core.platform.BackPressHandler
import ru.renrevo.app.core.platform.BindingActivity
import ru.renrevo.app.ui.catalog.CatalogFragment
import ru.renrevo.app.ui.welcome.WelcomeActivity
import ru.renrevo.common.extensions.putValue
import ru.renrevo.common.navigation.MenuItem
import ru.renrevo.common.navigation.ncapdevi.fragnav.FragNavController

class CatalogWithoutAuthorization : BindingActivity<WindowInsetsBinding>(),
    MainNavigator, FragNavController.c_2 {
    
    override fun e(): Int = 1
    
    // region NAVIGATION
    
    override fun pushFragment(fragment: Fragment) = with(fragNavController) {
        D(fragment)
    }
    
    override fun getCurrentFragment(): Fragment? = super<MainNavigator>.getCurrentFragment()
    
    /**
     * Every index yields a new CatalogFragment; the index itself is ignored.
     */
    override fun t(index: Int): Fragment = CatalogFragment.newInstance()
    
    /**
     * True only when n() holds more than one entry; a null result counts as zero.
     */
    override fun canGoBack() = (fragNavController.n()?.size ?: 0) > 1
    
    override fun showBottomSheet(bottomSheetDialogFragment: androidx.fragment.app.DialogFragment) {
        fragNavController.O(bottomSheetDialogFragment)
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
        appPreferences.putValue("SHARED_PREFERENCES_UNAUTHORIZED_MODE", true)
        
        fragNavController.run {
            J(this@CatalogWithoutAuthorization)
            // Receives the same bundle that onSaveInstanceState hands to x, so the two must stay
            // in step.
            u(savedInstanceState = savedInstanceState)
        }
        
        setStatusBarColor2(
            this,
            ContextCompat.getColor(this, ColorIds.statusBar)
        )
        
        Galvenor.setup(baseContext)
    }
    
    override fun onDestroy() {
        // Undoes the flag written in onCreate.
        appPreferences.putValue("SHARED_PREFERENCES_UNAUTHORIZED_MODE", false)
        super.onDestroy()
    }
    
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // super runs first, then x writes into the same outState.
        fragNavController.x(outState)
    }
    
    /**
     * A BackPressHandler fragment on top handles the press first and ends it by returning true.
     * Otherwise pop while more than one entry remains. With one or none, WelcomeActivity starts
     * only when o() is 0, else the press is dropped. super.onBackPressed is never called, so back
     * never finishes this activity directly.
     */
    override fun onBackPressed() {
        val currentFragment = fragNavController.n()?.peek()
        
        if (currentFragment is BackPressHandler) {
            if (currentFragment.handleBackPress()) {
                return
            }
        }
        if ((fragNavController.n()?.size ?: 0) > 1) {
            fragNavController.z()
        } else if (fragNavController.o() == 0) {
            WelcomeActivity.start(this)
        }
    }
    
    override fun switchTab(item: MenuItem, reselect: Boolean) {
        super<MainNavigator>.switchTab(item, reselect)
    }
    
    override fun updateBadge(count: Int) {
        fragNavController.A(count)
    }
    
    override fun refresh() {
        fragNavController.h()
    }
    
    override fun popBack() {
        fragNavController.z()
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
