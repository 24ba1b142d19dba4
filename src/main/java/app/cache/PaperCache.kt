package app.cache

import io.paperdb.Paper
import z7.n_2

class PaperCache<T : Any> {
    /**
     * Every instance uses the default book, so keys must be unique across caches.
     */
    private val book = Paper.book()

    fun readSingle(key: String): n_2<T> = n_2.f { emitter ->
        emitter.onSuccess(book.read(key))
    }

    fun read(key: String): T = book.read(key)

    fun writeSingle(key: String, anyObject: T): n_2<T> = n_2.f { emitter ->
        book.write(key, anyObject)
        emitter.onSuccess(anyObject)
    }

    fun write(key: String, anyObject: T) {
        book.write(key, anyObject)
    }
}
