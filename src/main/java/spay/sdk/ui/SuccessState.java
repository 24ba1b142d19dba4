/*
 * BaseProcessState with no fields, exposed as the shared INSTANCE.
 */
package spay.sdk.ui;

public final class SuccessState extends BaseProcessState {
    public static final SuccessState INSTANCE = new SuccessState();
}
