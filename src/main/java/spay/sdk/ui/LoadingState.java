/*
 * BaseProcessState with no fields, exposed as the shared INSTANCE.
 */
package spay.sdk.ui;

public final class LoadingState extends BaseProcessState {
    public static final LoadingState INSTANCE = new LoadingState();
}
