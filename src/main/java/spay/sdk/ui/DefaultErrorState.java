/*
 * The default error state, kept as one shared instance in INSTANCE.
 */
package spay.sdk.ui;

public final class DefaultErrorState extends BaseErrorState {
    public static final DefaultErrorState INSTANCE = new DefaultErrorState();
}
