/*
 * Replaces the container's fragment using an open transition and puts the transaction on the back
 * stack under its tag, so Back restores the previous fragment.
 */
package ru.renrevo.app.core.extension

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentTransaction
import app.res.ResourceIds

fun FragmentManager.addFragment(fragment: Fragment, tag: String) {
    this.beginTransaction().apply {
        replace(ResourceIds.fragmentContainer, fragment, tag)
        setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN)
        addToBackStack(tag)
        commit()
    }
}
