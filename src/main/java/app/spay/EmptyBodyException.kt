/*
 * Error for a missing body; endPoint "cards" gives "Body from this service ---cards--- can not be
 * null".
 */
package app.spay

class EmptyBodyException(endPoint: String) : IllegalStateException(
    "Body from this service ---${endPoint}--- can not be null"
)
