/*
 * Empty abstract base for view-state objects, with no members at all.
 */
package spay.sdk.ui;

public abstract class BaseViewState {
}
