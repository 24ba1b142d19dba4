/*
 * Callback with a single completion signal, onDone.
 */
package beam

interface ActionCallback {
    fun onDone()
}
