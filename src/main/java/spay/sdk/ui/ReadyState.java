/*
 * BaseProcessState with no fields, exposed as the shared INSTANCE.
 */
package spay.sdk.ui;

public final class ReadyState extends BaseProcessState {
    public static final ReadyState INSTANCE = new ReadyState();
}
