/*
 * Maps one content String to a single ContentResponse, delivered as an RxJava Single.
 */
package app.api

import ru.renrevo.core.model.content.ContentResponse

interface ContentApi {
    fun content(content: String): io.reactivex.Single<ContentResponse>
}
