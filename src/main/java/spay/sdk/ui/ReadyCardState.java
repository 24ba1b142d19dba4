/*
 * BaseCardState with no fields, exposed as the shared INSTANCE.
 */
package spay.sdk.ui;

public final class ReadyCardState extends BaseCardState {
    public static final ReadyCardState INSTANCE = new ReadyCardState();
}
