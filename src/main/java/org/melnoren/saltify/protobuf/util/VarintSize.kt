/*
 * Counts the varint bytes of one value or of a whole list, so callers can size a buffer before
 * writing.
 */
package org.melnoren.saltify.protobuf.util

// Each size counts exactly the bytes CodedWriter.writeVarint puts out for the same value.

/** A negative Int takes ten bytes, being written sign-extended to 64 bits. */
fun Int.varintSize(): Int = toLong().varintSize()

/**
 * Sums each element's size; an empty list gives zero.
 */
fun List<Int>.varint32Size(): Int = sumOf { it.varintSize() }

fun List<Long>.varint64Size(): Int = sumOf { it.varintSize() }

// Seven payload bits a byte; `or 1` gives zero its one byte.
private fun Long.varintSize(): Int = (70 - (this or 1).countLeadingZeroBits()) / 7
