/*
 * Callback with a single parameterless action, onAction.
 */
package beam

interface PromoCallback {
    fun onAction()
}
