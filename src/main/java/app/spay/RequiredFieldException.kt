/*
 * Thrown when a required response field is null; the message names that field.
 */
package app.spay

class RequiredFieldException(val field: String) :
    IllegalStateException("Required field is null at the response $field")
