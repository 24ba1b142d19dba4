/*
 * The private constructor leaves zero() and one() as the only ways to create a Toggle.
 */
package numeric

@JvmInline
value class Toggle private constructor(private val raw: Int) {
    companion object {
        @JvmStatic
        fun zero(): Toggle = Toggle(0)

        @JvmStatic
        fun one(): Toggle = Toggle(1)
    }

}
