/*
 * Abstract base whose subclasses supply an action as a no-argument Kotlin function.
 */
package spay.sdk.ui;

import kotlin.jvm.functions.Function0;

public abstract class ActionProvider {
    public abstract Function0 getAction();
}
