package ru.renrevo.app.core.extension

import androidx.appcompat.widget.SearchView
import io.reactivex.Observable

/**
 * The search view's query: its current text first, then every change, until disposed.
 */
fun SearchView.queryTextChanges(): Observable<String> = Observable.create { emitter ->
    setOnQueryTextListener(object : SearchView.OnQueryTextListener {
        override fun onQueryTextSubmit(query: String): Boolean = false

        override fun onQueryTextChange(newText: String): Boolean {
            emitter.onNext(newText)
            return true
        }
    })
    emitter.setCancellable { setOnQueryTextListener(null) }
    emitter.onNext(query.toString())
}
