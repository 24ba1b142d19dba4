/*
 * Each instance holds a random 32-hex-digit trace ID and a 16-hex-digit span ID.
 */
package spay.sdk.ui

import kotlin.random.Random

class RequestIds {
    val traceId = (1..32).map { Integer.toHexString(Random.nextInt(16)) }.joinToString("")
    val spanId = (1..16).map { Integer.toHexString(Random.nextInt(16)) }.joinToString("")
}
