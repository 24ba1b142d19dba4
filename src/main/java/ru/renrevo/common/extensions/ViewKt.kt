/*
 * Visibility shortcuts: GONE hides a view and frees its layout space, and VISIBLE shows it. hide
 * and show wrap them as plain functions.
 */
package ru.renrevo.common.extensions

import android.view.View
import android.view.ViewGroup

fun View.hideView() {
    visibility = View.GONE
}

fun ViewGroup.hideViewGroup() {
    visibility = View.GONE
}

fun View.showView() {
    visibility = View.VISIBLE
}

fun ViewGroup.showViewGroup() {
    visibility = View.VISIBLE
}

fun hide(view: View) = view.hideView()

fun show(view: View) = view.showView()
