/*
 * Encodes varints, little-endian fixed values, booleans and length-prefixed bytes at a running
 * position in the given array. The array must already have room for every byte to come, since
 * writing past its end throws ArrayIndexOutOfBoundsException.
 */
package org.melnoren.saltify.protobuf.util

/**
 * Writes wire-format values into buffer, which the caller sizes with calculateFullSize and reads
 * back once every field is written.
 */
class CodedWriter(private val buffer: ByteArray) {
    private var position = 0

    /** A negative Int is sign-extended to ten bytes, as the wire format writes an int32. */
    fun writeVarint(value: Int) = writeVarint(value.toLong())

    fun writeVarint(value: Long) {
        var rest = value
        // Loops while bits above the low seven remain. ushr shifts in zeros, so a negative value
        // ends after ten bytes: -1 gives nine ff bytes, then 01.
        while (rest and 0x7FL.inv() != 0L) {
            buffer[position++] = ((rest and 0x7F) or 0x80).toByte()
            rest = rest ushr 7
        }
        buffer[position++] = rest.toByte()
    }

    fun writeFixed(value: Int) = writeLittleEndian(value.toLong(), 4)

    fun writeFixed(value: Long) = writeLittleEndian(value, 8)

    fun writeFixed(value: Float) = writeFixed(value.toRawBits())

    fun writeFixed(value: Double) = writeFixed(value.toRawBits())

    fun writeBoolean(value: Boolean) {
        buffer[position++] = if (value) 1 else 0
    }

    fun writeLengthDelimited(value: ByteArray) {
        writeVarint(value.size)
        value.copyInto(buffer, position)
        position += value.size
    }

    private fun writeLittleEndian(value: Long, byteCount: Int) {
        for (i in 0 until byteCount) {
            // toByte keeps the low eight bits, least significant first: the raw bits of 1.0f,
            // 0x3f800000, come out as 00 00 80 3f.
            buffer[position++] = (value ushr (8 * i)).toByte()
        }
    }
}
