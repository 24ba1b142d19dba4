package app.spay

/** Thrown when a step needs the merchant's data before the payment handed it over. */
object MerchantDataMissingException : IllegalStateException("The merchant's data is not set")
