/*
 * Chooses between listing installed bank apps and searching all banks by name.
 */
package payments.domain.usecases.sbp

internal enum class ShowMode {
    ONLY_INSTALL, FULL_BANKS
}
