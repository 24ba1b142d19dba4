/*
 * Drives key-based paging: each loadNextData requests the page at currentKey, advances the key
 * from the returned Paging and passes the rows to onSuccess. reRequestSubList reloads a single
 * page at a given key without moving that cursor. Separate flags drop overlapping calls of each
 * kind. A throwing onRequest leaves those flags set until handleFailure or resetToInitialKey
 * clears them.
 */
package ru.renrevo.app.utils.compose

import ru.renrevo.core.model.error.Failure
import ru.renrevo.core.model.paging.Paging

class ComposePager<Key, Model>(
    private val initialKey: Key,
    private val onLoadUpdated: (Boolean) -> Unit,
    private val onRequest: suspend (Key) -> Pair<List<Model>, Paging?>,
    private val onGetNextKey: suspend (Paging) -> Key,
    private val onErrorCallback: (Failure) -> Unit,
    private val onSuccess: suspend (List<Model>, Key, Int, Int?) -> Unit,
    private val onLocalLoadUpdated: (Boolean) -> Unit,
    private val onReRequestPage: suspend (List<Model>, Key) -> Unit
) {
    private var currentKey: Key = initialKey
    private var isLoading = false
    private var isReRequesting = false

    suspend fun loadNextData() {
        // Drops the call while a previous page load is still running.
        if (isLoading) return

        isLoading = true
        onLoadUpdated.invoke(true)

        val (modelList, paging) = onRequest.invoke(currentKey)
        // A null Paging leaves the key unchanged and skips onSuccess, but the loading flags are
        // still cleared.
        paging?.let {
            currentKey = onGetNextKey.invoke(paging)
        }
        paging?.let {
            // onSuccess receives the already advanced key, not the key that was requested.
            onSuccess.invoke(modelList, currentKey, paging.totalCount, paging.totalPages)
        }
        isLoading = false
        onLoadUpdated.invoke(false)
    }

    suspend fun reRequestSubList(key: Key) {
        if (isReRequesting) return

        isReRequesting = true
        onLocalLoadUpdated.invoke(true)

        val (modelList, _) = onRequest.invoke(key)

        onReRequestPage.invoke(modelList, key)
        isReRequesting = false
        onLocalLoadUpdated.invoke(false)
    }

    fun resetToInitialKey() {
        resetLoading()
        isReRequesting = false
        // Resetting the key is what makes the next loadNextData start again from the first page.
        currentKey = initialKey
    }

    fun handleFailure(fail: Failure) {
        resetLoading()
        isReRequesting = false
        onErrorCallback.invoke(fail)
    }

    fun resetLoading() {
        isLoading = false
    }
}
