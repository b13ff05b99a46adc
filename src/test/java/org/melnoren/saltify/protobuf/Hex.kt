/*
 * Converts bytes to spaced two-digit hex and back, for tests that write wire bytes by hand.
 */
package org.melnoren.saltify.protobuf

// Bytes in the spaced lowercase hex that the tests write their expected wire bytes in.

internal fun ByteArray.toHex(): String = joinToString(" ") { "%02x".format(it) }

internal fun bytesOf(hex: String): ByteArray =
    hex.split(" ").filter { it.isNotEmpty() }.map { it.toInt(16).toByte() }.toByteArray()
