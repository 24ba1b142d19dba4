package app.spay

/**
 * Supplier, возвращающий переданное значение [Long].
 */
class LongValueSupplier(private val value: Long) : Function0<Long> {
    /**
     * The same value is returned on every call, fixed at construction.
     */
    override fun invoke(): Long = value
}
