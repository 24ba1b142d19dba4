/*
 * Empty abstract base class with no fields or methods of its own.
 */
package spay.sdk.ui;

public abstract class BaseModel {
}
