/*
 * Each helper returns the same MutableLiveData for chaining. reassignValue sets the current value
 * again so active observers are notified once more.
 */
package ru.renrevo.app.core.extension

import androidx.lifecycle.MutableLiveData

fun <T> MutableLiveData<T>.clearValue() : MutableLiveData<T> = this.apply {
    value = null
}

fun <T> MutableLiveData<T>.setInitialValue(value: T) : MutableLiveData<T> = this.apply { this.value = value }

fun <T> MutableLiveData<T>.reassignValue() : MutableLiveData<T> {
    value = value
    return this
}
