/*
 * Decodes varints and little-endian fixed values at a cursor that only moves forward. The cursor
 * is shared by the tag loop and each field's deserializer, so every call resumes where the last
 * one stopped.
 */
package org.melnoren.saltify.protobuf.util

/**
 * Reads wire-format values from buffer in order; bytesRead tells how far it has got.
 */
class CodedReader(private val buffer: ByteArray) {
    var bytesRead = 0
        private set

    /** Keeps the low 32 bits, so a sign-extended ten-byte int32 reads back to the same Int. */
    fun readVarint32(): Int = readVarint64().toInt()

    fun readVarint64(): Long {
        var result = 0L
        var shift = 0
        while (true) {
            // Seven payload bits a byte, low group first, with the high bit set while more follow:
            // 96 01 gives 22 + (1 shl 7) = 150.
            val byte = buffer[bytesRead++].toInt()
            result = result or ((byte and 0x7F).toLong() shl shift)
            if (byte and 0x80 == 0) return result
            shift += 7
        }
    }

    fun readFixed32(): Int = readLittleEndian(4).toInt()

    fun readFixed64(): Long = readLittleEndian(8)

    private fun readLittleEndian(byteCount: Int): Long {
        var result = 0L
        for (i in 0 until byteCount) {
            // and 0xFF keeps a byte such as ff from sign-extending over the higher bytes.
            result = result or ((buffer[bytesRead++].toLong() and 0xFF) shl (8 * i))
        }
        return result
    }
}
