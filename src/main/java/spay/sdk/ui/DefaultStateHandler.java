/*
 * StateHandler implementation with no state, shared as one INSTANCE.
 */
package spay.sdk.ui;

public final class DefaultStateHandler implements StateHandler {
    public static final DefaultStateHandler INSTANCE = new DefaultStateHandler();
}
