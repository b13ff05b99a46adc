/*
 * Checks the shared wire rules: that varintSize counts exactly what CodedWriter writes and
 * CodedReader reads back, and that zigzag round-trips the extremes.
 */
package org.melnoren.saltify.protobuf

import kotlin.test.Test
import kotlin.test.assertEquals
import org.melnoren.saltify.protobuf.util.*

class WireRulesTest {
    @Test
    fun `varint sizes match what is written and read back`() {
        // Each value goes into an array of exactly its varintSize; a negative Int is sign-extended
        // and takes ten bytes.
        for ((value, hex) in listOf(0 to "00", 127 to "7f", 128 to "80 01", Int.MAX_VALUE to "ff ff ff ff 07",
                -1 to "ff ff ff ff ff ff ff ff ff 01", Int.MIN_VALUE to "80 80 80 80 f8 ff ff ff ff 01")) {
            val bytes = ByteArray(value.varintSize())
            CodedWriter(bytes).writeVarint(value)
            assertEquals(hex, bytes.toHex())
            assertEquals(value, CodedReader(bytes).readVarint32())
        }
        // Long.MAX_VALUE fills 63 bits, nine bytes, and Long.MIN_VALUE needs a tenth; bytesRead
        // shows the reader stops at the same count.
        for ((value, size) in listOf(0L to 1, 127L to 1, 128L to 2, Long.MAX_VALUE to 9, Long.MIN_VALUE to 10)) {
            val bytes = ByteArray(listOf(value).varint64Size())
            assertEquals(size, bytes.size)
            CodedWriter(bytes).writeVarint(value)
            val reader = CodedReader(bytes)
            assertEquals(value, reader.readVarint64())
            assertEquals(size, reader.bytesRead)
        }
        // 1 takes one byte, 300 takes two and -5 takes ten.
        assertEquals(1 + 2 + 10, listOf(1, 300, -5).varint32Size())
    }

    @Test
    fun `zigzag maps both ways at the extremes`() {
        // Int.MAX_VALUE and Int.MIN_VALUE map to the two largest unsigned values, which read as -2
        // and -1 when held in an Int.
        assertEquals(listOf(0, 1, 2, -2, -1), listOf(0, -1, 1, Int.MAX_VALUE, Int.MIN_VALUE).map { it.zigzag() })
        assertEquals(listOf(0, -1, 1, Int.MAX_VALUE, Int.MIN_VALUE), listOf(0, 1, 2, -2, -1).map { unzigzag(it) })
        assertEquals(listOf(0L, -1L, 1L, Long.MAX_VALUE, Long.MIN_VALUE), listOf(0L, 1L, 2L, -2L, -1L).map { unzigzag(it) })
    }
}
