package ru.renrevo.common.navigation.ncapdevi.fragnav

import android.os.Bundle
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import java.util.Stack

/**
 * Bottom-tab navigation: one stack of fragments per tab in one container. A push hides the top of
 * the current stack, a switch shows the top of the chosen tab's stack, a pop removes the top.
 * The root fragment of each tab comes from the root fragment listener the first time it is shown.
 */
class FragNavController(private val fragmentManager: FragmentManager, private val containerId: Int) {

    interface RootFragmentListener {
        val numberOfRootFragments: Int
        fun getRootFragment(index: Int): Fragment
    }

    interface TransactionListener {
        fun onTabTransaction(fragment: Fragment?, index: Int)
        fun onFragmentTransaction(fragment: Fragment?, transactionType: TransactionType)
    }

    enum class TransactionType { PUSH, POP, REPLACE }

    var rootFragmentListener: RootFragmentListener? = null
    var transactionListener: TransactionListener? = null
    var navigationStrategy: NavigationStrategy = CurrentTabStrategy()
    var fragmentHideStrategy: Int = DETACH

    private val stacks = mutableListOf<Stack<Fragment>>()
    private val tabHistory = mutableListOf<Int>()
    private var tagCount = 0
    private var dialogFragment: DialogFragment? = null

    var currentStackIndex: Int = TAB1
        private set

    val currentStack: Stack<Fragment>? get() = stacks.getOrNull(currentStackIndex)
    val currentFrag: Fragment? get() = currentStack?.lastOrNull()
    val isRootFragment: Boolean get() = (currentStack?.size ?: 0) <= 1

    /** Shows the tab [index], or restores the tabs kept by onSaveInstanceState. */
    fun initialize(index: Int = TAB1, savedInstanceState: Bundle? = null) {
        val count = rootFragmentListener?.numberOfRootFragments ?: 0
        stacks.clear()
        repeat(count) { stacks.add(Stack()) }
        if (savedInstanceState != null && restore(savedInstanceState)) return
        currentStackIndex = index
        tabHistory.add(index)
        val transaction = fragmentManager.beginTransaction()
        val root = rootOf(index)
        transaction.add(containerId, root, nextTag()).commitNow()
        transactionListener?.onTabTransaction(root, index)
    }

    fun switchTab(index: Int) {
        if (index == currentStackIndex && currentFrag != null) return
        val transaction = fragmentManager.beginTransaction()
        currentFrag?.let { if (fragmentHideStrategy == DETACH) transaction.detach(it) else transaction.hide(it) }
        currentStackIndex = index
        tabHistory.remove(index)
        tabHistory.add(index)
        val top = currentStack!!.lastOrNull()
        val shown = if (top == null) rootOf(index).also { transaction.add(containerId, it, nextTag()) } else reveal(transaction, top)
        transaction.commitNow()
        transactionListener?.onTabTransaction(shown, index)
    }

    fun pushFragment(fragment: Fragment?) {
        if (fragment == null) return
        val transaction = fragmentManager.beginTransaction()
        currentFrag?.let { leave(transaction, it) }
        transaction.add(containerId, fragment, nextTag()).commitNow()
        currentStack?.push(fragment)
        transactionListener?.onFragmentTransaction(fragment, TransactionType.PUSH)
    }

    /** Pops the top of the current stack; at a tab's root the navigation strategy decides. */
    fun popFragment(): Boolean {
        if (isRootFragment) return navigationStrategy.popRoot(this)
        return popFragments(1)
    }

    fun popFragments(popDepth: Int): Boolean {
        val stack = currentStack ?: return false
        if (popDepth < 1 || stack.size <= 1) return false
        val transaction = fragmentManager.beginTransaction()
        repeat(minOf(popDepth, stack.size - 1)) { transaction.remove(stack.pop()) }
        val top = reveal(transaction, stack.peek())
        transaction.commitNow()
        transactionListener?.onFragmentTransaction(top, TransactionType.POP)
        return true
    }

    /** Leaves only the root of the current tab. */
    fun clearStack() {
        val stack = currentStack ?: return
        if (stack.size > 1) popFragments(stack.size - 1)
    }

    fun showDialogFragment(dialogFragment: DialogFragment?) {
        if (dialogFragment == null) return
        this.dialogFragment?.takeIf { it.isAdded }?.dismissAllowingStateLoss()
        this.dialogFragment = dialogFragment
        dialogFragment.show(fragmentManager, dialogFragment.javaClass.name)
    }

    fun onSaveInstanceState(outState: Bundle?) {
        outState ?: return
        outState.putInt(KEY_INDEX, currentStackIndex)
        outState.putInt(KEY_TAG_COUNT, tagCount)
        outState.putIntegerArrayList(KEY_HISTORY, ArrayList(tabHistory))
        stacks.forEachIndexed { i, stack -> outState.putStringArrayList(KEY_STACK + i, ArrayList(stack.map { it.tag })) }
    }

    internal fun previousTab(): Int? = tabHistory.getOrNull(tabHistory.size - 2)

    internal fun dropCurrentFromHistory() {
        tabHistory.remove(currentStackIndex)
    }

    private fun restore(state: Bundle): Boolean {
        if (!state.containsKey(KEY_INDEX)) return false
        tagCount = state.getInt(KEY_TAG_COUNT)
        stacks.forEachIndexed { i, stack ->
            state.getStringArrayList(KEY_STACK + i)?.forEach { tag -> fragmentManager.findFragmentByTag(tag)?.let(stack::push) }
        }
        tabHistory.addAll(state.getIntegerArrayList(KEY_HISTORY).orEmpty())
        currentStackIndex = state.getInt(KEY_INDEX)
        return true
    }

    private fun rootOf(index: Int): Fragment =
        rootFragmentListener!!.getRootFragment(index).also { stacks[index].push(it) }

    private fun leave(transaction: androidx.fragment.app.FragmentTransaction, fragment: Fragment) {
        when (fragmentHideStrategy) {
            HIDE -> transaction.hide(fragment)
            REMOVE -> transaction.remove(fragment)
            else -> transaction.detach(fragment)
        }
    }

    private fun reveal(transaction: androidx.fragment.app.FragmentTransaction, fragment: Fragment): Fragment {
        if (fragment.isAdded || fragment.isDetached) transaction.attach(fragment).show(fragment) else transaction.add(containerId, fragment, fragment.tag ?: nextTag())
        return fragment
    }

    private fun nextTag() = "fragnav_${tagCount++}"

    companion object {
        const val TAB1 = 0
        const val DETACH = 0
        const val HIDE = 1
        const val DETACH_ON_NAVIGATE_HIDE_ON_SWITCH = 2
        const val REMOVE = 3
        private const val KEY_INDEX = "fragnav_index"
        private const val KEY_TAG_COUNT = "fragnav_tag_count"
        private const val KEY_HISTORY = "fragnav_history"
        private const val KEY_STACK = "fragnav_stack_"
    }
}

/** What a pop at the root of a tab does. */
interface NavigationStrategy {
    fun popRoot(controller: FragNavController): Boolean
}

/** A pop at the root of a tab does nothing: the caller leaves the screen. */
class CurrentTabStrategy : NavigationStrategy {
    override fun popRoot(controller: FragNavController) = false
}

/** Switches tabs for the controller's strategies, passing the options of the transaction. */
interface FragNavSwitchController {
    fun switchTab(index: Int, transactionOptions: FragNavTransactionOptions?)
}

class FragNavTransactionOptions

/** A pop at the root of a tab goes back to the tab visited before it, each tab once in the history. */
class UniqueTabHistoryStrategy(private val switchController: FragNavSwitchController) : NavigationStrategy {
    override fun popRoot(controller: FragNavController): Boolean {
        val previous = controller.previousTab() ?: return false
        controller.dropCurrentFromHistory()
        switchController.switchTab(previous, null)
        return true
    }
}
