package navigation

import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import ru.renrevo.common.navigation.MenuItem

/**
 * Screen navigation handed to view models: open a screen or sheet, go back, switch the bottom tab.
 */
interface FragmentNavigation {
    fun navigate(fragment: Fragment)
    fun navigateTo(fragment: Fragment)
    fun show(dialog: DialogFragment)
    fun back()
    fun selectTab(item: MenuItem, clearStack: Boolean)
}
