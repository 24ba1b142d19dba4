/*
 * Turns strings into byte arrays: an array joined into one ISO-8859-1 buffer, or map entries and
 * list items each encoded as UTF-8.
 */
package router.path

import java.nio.charset.Charset

object PathCodec {

    // 문자열들을 그대로 이어 붙여 단일 String을 생성하고 ISO-8859-1로 바이트화한다.
    @JvmStatic
    fun joinToLatin1Bytes(strings: Array<String>): ByteArray = when {
        strings.isEmpty() -> ByteArray(0)
        strings.size == 1 -> strings.first().toByteArray(charset("ISO_8859_1"))
        else -> {
            // Capacity is the summed lengths, e.g. ["ab", "c"] reserves 3 chars and yields the
            // bytes of "abc".
            val joinedString = buildString(strings.sumOf(String::length)) {
                for (string in strings) {
                    append(string)
                }
            }

            joinedString.toByteArray(charset("ISO_8859_1"))
        }
    }

    @JvmStatic
    fun encodeUtf8Map(input: Map<String, String>): Map<ByteArray, ByteArray> =
        input.entries.associate { (key, value) ->
            key.toByteArray(Charsets.UTF_8) to value.toByteArray(Charsets.UTF_8)
        }

    @JvmStatic
    fun encodeUtf8List(input: Array<String>): List<ByteArray> =
        input.map { it.toByteArray(Charsets.UTF_8) }.toList()
}
