package security

/** PEM text helpers for the certificates the payment page trusts. */
object PemUtils {
    /** The Base64 body of a PEM block: the BEGIN/END lines and all whitespace dropped. */
    fun removePemFrame(pem: String): String =
        pem.replace(Regex("-----(BEGIN|END)[^-]*-----"), "").replace(Regex("\\s"), "")
}
