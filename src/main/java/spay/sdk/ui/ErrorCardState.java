/*
 * BaseViewState with no fields, shared through its single INSTANCE.
 */
package spay.sdk.ui;

public final class ErrorCardState extends BaseViewState {
    public static final ErrorCardState INSTANCE = new ErrorCardState();
}
