/*
 * Typed key-value access to a Paper book, either blocking or as a Single.
 */
package app.cache

import io.paperdb.Paper
import io.reactivex.Single

class PaperCache<T : Any> {
    /**
     * Each instance uses the default book, so keys must differ across caches.
     */
    private val book = Paper.book()

    /**
     * A null read throws at !!, and Single.create turns that into onError; read below throws to
     * the caller instead.
     */
    fun readSingle(key: String): Single<T> = Single.create { emitter ->
        emitter.onSuccess(book.read<T>(key)!!)
    }

    fun read(key: String): T = book.read<T>(key)!!

    fun writeSingle(key: String, anyObject: T): Single<T> = Single.create { emitter ->
        book.write(key, anyObject)
        emitter.onSuccess(anyObject)
    }

    fun write(key: String, anyObject: T) {
        book.write(key, anyObject)
    }
}
