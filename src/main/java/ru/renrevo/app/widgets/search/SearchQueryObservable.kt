/*
 * Exposes a search view's submitted queries as an RxJava stream by installing a listener that
 * pushes each submitted text into a PublishSubject, which is returned as the Observable.
 */
package ru.renrevo.app.widgets.search

import io.reactivex.subjects.PublishSubject
import io.reactivex.Observable

object SearchQueryObservable {
    
    fun observeQueries(searchView: MaterialSearchView): Observable<String> {
        // A PublishSubject replays nothing, so a subscriber gets only the queries submitted after
        // it subscribes.
        val queryStream = PublishSubject.create<String>()
        searchView.setOnQueryTextListener(SearchQueryListener(queryStream))
        return queryStream
    }
    
    // Emits only submitted queries; text changes are consumed without emitting.
    private class SearchQueryListener(
        private val subject: PublishSubject<String>
    ) : MaterialSearchView.OnQueryTextListener {
        
        override fun onQueryTextSubmit(text: String): Boolean {
            subject.onNext(text)
            return true
        }
        
        override fun onQueryTextChange(s: String): Boolean {
            return true
        }
    }
}
