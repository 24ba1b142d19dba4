/*
 * Sets up views for an about screen through hooks that a screen calls with its own views,
 * navigator, preferences and config. The server selector opens a dialog prefilled with the current
 * base URL from AuthConfig. Confirming stores the trimmed entry, shows it with setHostName and
 * only then calls clickChange, so clickChange sees the new value. The object keeps no state of its
 * own, and each hook works only on the arguments it is given.
 */
package ru.renrevo.app.ui.more.about

import android.content.Intent
import android.content.SharedPreferences
import android.view.View
import android.widget.LinearLayout
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LifecycleOwner
import app.navigation.MainNavigator
import ru.renrevo.app.core.extension.hide
import ru.renrevo.common.navigation.ncapdevi.fragnav.FragNavController
import ru.renrevo.data.repository.auth.AuthConfig

// Most of these setup hooks are currently disabled and do nothing; the server selector works.
object AboutScreenHelper {

    fun setupDateTimePicker(
        dataTime: AppCompatTextView? = null,
        calendarImageButton: AppCompatImageView,
        selectDeleteButton: AppCompatImageView? = null,
        requireActivity: FragmentActivity,
        viewLifecycleOwner: LifecycleOwner,
        fragmentNavigation: MainNavigator,
        finalDateTimeCallback: (String?) -> Unit
    ) {
    }

    fun setupServerSelector(
        hostServerName: AppCompatTextView,
        selectServerButton: AppCompatImageView,
        fragmentNavigation: MainNavigator,
        hostContainer: AuthConfig,
        clickChange: () -> Unit
    ) {
        // The picked base URL is stored in AuthConfig's preferences, which every client reads its
        // host from; an empty entry goes back to the built-in host.
        selectServerButton.setOnClickListener {
            // A new field is built on each click, so it always starts from the URL stored at that
            // moment rather than from an earlier edit.
            val input = AppCompatEditText(it.context).apply { setText(hostContainer.baseUrl) }
            AlertDialog.Builder(it.context)
                .setView(input)
                .setPositiveButton(android.R.string.ok) { _, _ ->
                    hostContainer.baseUrl = input.text.toString().trim()
                    // The label is set from hostContainer after the assignment, not from the
                    // field, so it shows whatever AuthConfig holds.
                    setHostName(hostServerName, hostContainer.baseUrl)
                    // This runs only on OK, after the value is stored; Cancel closes the dialog
                    // without calling it.
                    clickChange()
                }
                .setNegativeButton(android.R.string.cancel, null)
                .show()
        }
    }

    fun formatAppDate(appDate: String?): String? {
        return null
    }

    fun bindDataTime(
        dataTime: AppCompatTextView,
        sharedPreferences: SharedPreferences,
        requireActivity: FragmentActivity?
    ) {
        dataTime.hide()
    }

    fun setupDeleteAccount(
        deleteAccount: LinearLayout,
        fragmentNavigation: MainNavigator,
        activity: FragmentActivity
    ) {
    }

    fun isFeatureEnabled(): Boolean = false

    fun setupClearDayAddress(
        clearDayAddress: LinearLayout,
        activity: FragmentActivity,
        sharedPreferences: SharedPreferences
    ) {
    }

    fun setupBackendButton(
        button: AppCompatButton,
        requireActivity: FragmentActivity,
        backendUrl: AppCompatEditText
    ) {
    }

    fun prepareUrlField(textView: AppCompatEditText) {
    }

    fun setHostName(textView: AppCompatTextView, host: String) {
        textView.text = host
    }

    fun handleIntent(intent: Intent, navController: FragNavController) {
    }

    fun hideViews(vararg views: View) {
        // Applies the hide extension to each view in turn; a call with no views does nothing.
        views.forEach { it.hide() }
    }
}
