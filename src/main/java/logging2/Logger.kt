/*
 * Contract for logging tagged messages and tagged throwables.
 */
package logging2

interface Logger {

    fun log(tag: String, message: String)

    fun logError(tag: String, throwable: Throwable)
}
