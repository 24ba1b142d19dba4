/*
 * Provides a state string as an RxJava Single, which yields one value or an error, plus a reset
 * call.
 */
package app.analytics

import io.reactivex.Single

interface StateSource {
   fun getState(): Single<String>
   fun reset()
}
