/*
 * Stateless BaseUiState subtype exposed as one shared INSTANCE.
 */
package spay.sdk.ui;

public final class DefaultUiState extends BaseUiState {
    public static final DefaultUiState INSTANCE = new DefaultUiState();
}
