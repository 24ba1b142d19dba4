/*
 * Observes LiveData on the fragment's view lifecycle; call it only while the fragment's view
 * exists.
 */
package ru.renrevo.app.core.extension

import androidx.fragment.app.Fragment
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer

fun <T, L : LiveData<T>> Fragment.observeViewLifecycle(
    liveData: L,
    body: (T) -> Unit,
) = liveData.observe(viewLifecycleOwner, Observer(body))
