/*
 * Stateless AbstractStateBase subtype exposed as one shared INSTANCE.
 */
package spay.sdk.ui;

public final class DefaultBaseState extends AbstractStateBase {
    public static final DefaultBaseState INSTANCE = new DefaultBaseState();
}
