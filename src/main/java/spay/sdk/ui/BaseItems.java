/*
 * Base whose getItems returns null unless a subclass overrides it.
 */
package spay.sdk.ui;

import java.util.List;

public abstract class BaseItems {
    public List getItems() {
        return null;
    }
}
