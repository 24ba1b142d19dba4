/*
 * Shows a plain text message; implementers choose how it appears.
 */
package app.analytics

interface MessageDisplay {
    fun showMessage(message: String)
}
