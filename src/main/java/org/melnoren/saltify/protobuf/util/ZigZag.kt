/*
 * Converts to and from zigzag form. shr 31 copies the sign bit, so -2 becomes -4 xor -1 = 3.
 */
package org.melnoren.saltify.protobuf.util

// Zigzag maps signed values to unsigned ones so that small negatives stay short varints:
// 0, -1, 1, -2 become 0, 1, 2, 3.

fun Int.zigzag(): Int = (this shl 1) xor (this shr 31)

fun unzigzag(value: Int): Int = (value ushr 1) xor -(value and 1)

fun unzigzag(value: Long): Long = (value ushr 1) xor -(value and 1)
