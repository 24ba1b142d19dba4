/*
 * Observes while this owner is active and drops the observer when the owner is destroyed; a null
 * liveData registers nothing.
 */
package ru.renrevo.app.core.extension

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer

fun <T, L : LiveData<T>> LifecycleOwner.observeLiveData(liveData: L?, body: (T) -> Unit)
        = liveData?.observe(this, Observer(body))
