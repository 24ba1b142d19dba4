package ru.renrevo.app.core.platform

import androidx.collection.ArraySet
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer

/**
 * Это необходимо для обработки событий только один раз,
 * когда экрана существует(активен) или вновь приобретает фокус.
 * Например: отображение диалогового поля,
 * перемещение(переход) на другой экран.
 */
class SingleLiveEvent<T> : MutableLiveData<T>() {
    /**
     * Wrappers are kept so setValue can arm each one and removeObserver can find one by its
     * wrapped observer.
     */
    private val observers = ArraySet<PendingObserver<T?>>()

    override fun observe(owner: LifecycleOwner, observer: Observer<in T?>) {
        val wrapper = PendingObserver(observer)
        observers.add(wrapper)
        super.observe(owner, wrapper)
    }

    override fun removeObserver(observer: Observer<in T?>) {
        @Suppress("UNCHECKED_CAST")
        if (!observers.remove(observer as? PendingObserver<T?>)) {
            val iterator = observers.iterator()
            while (iterator.hasNext()) {
                val wrapper = iterator.next()
                if (wrapper.observer == observer) {
                    iterator.remove()
                    super.removeObserver(wrapper)
                    break
                }
            }
        }
        super.removeObserver(observer)
    }

    /**
     * Arms every wrapper, so each observer gets this value once; a replay after resubscribing or
     * restarting is dropped.
     */
    override fun setValue(t: T?) {
        for (wrapper in observers) {
            wrapper.markPending()
        }
        super.setValue(t)
    }

    /** Hands the value to the main thread, so it may be called from any thread. */
    fun post(value: T?) = postValue(value)

    private class PendingObserver<T>(val observer: Observer<in T>) : Observer<T> {
        private var pending = false
        /**
         * Forwards only after markPending, then disarms until the next setValue.
         */
        override fun onChanged(t: T) {
            if (pending) {
                pending = false
                observer.onChanged(t)
            }
        }

        fun markPending() {
            pending = true
        }
    }
}
