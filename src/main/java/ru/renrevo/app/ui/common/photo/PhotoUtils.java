/*
 * Declares an empty final class with no fields or methods.
 */
package ru.renrevo.app.ui.common.photo;

public final class PhotoUtils {
}
