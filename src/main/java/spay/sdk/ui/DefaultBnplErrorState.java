/*
 * Stateless AbstractStateBase subtype available as a single shared INSTANCE.
 */
package spay.sdk.ui;

public final class DefaultBnplErrorState extends AbstractStateBase {
    public static final DefaultBnplErrorState INSTANCE = new DefaultBnplErrorState();
}
