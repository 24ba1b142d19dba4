/*
 * Contract a hosting activity implements so the tracker can push fragments, show sheets, pop back
 * and switch tabs; switchTab defaults to doing nothing.
 */
package app.navigation

import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import ru.renrevo.common.navigation.MenuItem

interface MainNavigator {

    fun pushFragment(fragment: Fragment)

    fun switchTab(item: MenuItem, clearStack: Boolean = true) = Unit

    fun updateBadge(count: Int)

    fun refresh()

    fun getCurrentFragment(): Fragment? = null

    fun canGoBack(): Boolean

    fun popBack()

    fun showBottomSheet(bottomSheetDialogFragment: DialogFragment)
}
