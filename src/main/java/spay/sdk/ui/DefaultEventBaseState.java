/*
 * Stateless AbstractEventBase subtype exposed as one shared INSTANCE.
 */
package spay.sdk.ui;

public final class DefaultEventBaseState extends AbstractEventBase {
    public static final DefaultEventBaseState INSTANCE = new DefaultEventBaseState();
}
