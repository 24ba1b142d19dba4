/*
 * Stateless AbstractStateBase subtype held as one shared INSTANCE singleton.
 */
package spay.sdk.ui;

public final class DefaultBnplNaviState extends AbstractStateBase {
    public static final DefaultBnplNaviState INSTANCE = new DefaultBnplNaviState();
}
