/*
 * Callbacks pair: a one-argument change handler and a no-argument click handler.
 */
package spay.sdk.ui;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public interface ClickHandlers {
    Function1 getOnChange();

    Function0 getOnClick();
}
