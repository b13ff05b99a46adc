/*
 * Checks each field serializer's exact output and, through encode, that calculateFullSize matches
 * what write puts out. The array is allocated at the computed size, so an undercount throws and an
 * overcount leaves trailing 00 bytes in the hex. The cases cover singular fields, packed and not
 * packed lists, and empty lists.
 */
package org.melnoren.saltify.protobuf

import kotlin.test.Test
import kotlin.test.assertEquals
import org.melnoren.saltify.protobuf.serializer.*
import org.melnoren.saltify.protobuf.util.CodedWriter
import org.melnoren.saltify.protobuf.util.varintSize

class SerializerTest {
    /**
     * The serializers take a message, but the bytes here depend only on the value.
     */
    private object Message : ProtoMessage

    /** Writes into an array of exactly calculateFullSize bytes, so a wrong size fails or shows. */
    private fun <T> encode(serializer: ProtoFieldSerializer<T>, tag: Int, value: T): String {
        // tag.varintSize() is the tagSize every serializer expects.
        val bytes = ByteArray(serializer.calculateFullSize(tag.varintSize(), Message, value))
        serializer.write(tag, CodedWriter(bytes), Message, value)
        return bytes.toHex()
    }

    @Test
    fun `singular fields are written as tag then value`() {
        assertEquals("08 01", encode(BooleanSerializer, 0x08, true))
        assertEquals("12 02 61 62", encode(ByteArraySerializer, 0x12, "ab".toByteArray()))
        // 1.0 has raw bits 0x3ff0000000000000, written low byte first.
        assertEquals("19 00 00 00 00 00 00 f0 3f", encode(DoubleSerializer, 0x19, 1.0))
        assertEquals("25 00 00 80 3f", encode(FloatSerializer, 0x25, 1.0f))
        assertEquals("08 96 01", encode(IntVarintSerializer, 0x08, 150))
        // Fixed32 writes -1 as four ff bytes, where a varint would take ten.
        assertEquals("0d ff ff ff ff", encode(IntFixed32Serializer, 0x0d, -1))
        // Zigzag turns -2 into 3, a one-byte varint.
        assertEquals("08 03", encode(IntZigzagVarintSerializer, 0x08, -2))
        // Zigzag turns -1 into 1, which is then written as four fixed bytes.
        assertEquals("0d 01 00 00 00", encode(IntZigzagFixed32Serializer, 0x0d, -1))
        assertEquals("09 fe ff ff ff ff ff ff ff", encode(LongFixed64Serializer, 0x09, -2L))
        // A tag past one byte is sized and written like any varint.
        assertEquals("80 01 96 01", encode(IntVarintSerializer, 0x80, 150))
    }

    @Test
    fun `packed fields carry one tag and the body length`() {
        // Booleans take one byte each, so the body length is 02.
        assertEquals("0a 02 01 00", encode(BooleanPackedSerializer, 0x0a, listOf(true, false)))
        assertEquals("0a 08 00 00 00 00 00 00 f0 3f", encode(DoublePackedSerializer, 0x0a, listOf(1.0)))
        assertEquals("0a 04 00 00 80 3f", encode(FloatPackedSerializer, 0x0a, listOf(1.0f)))
        assertEquals("0a 08 01 00 00 00 ff ff ff ff", encode(IntPackedFixed32Serializer, 0x0a, listOf(1, -1)))
        // Varint bodies vary by value: 3, 270 and 86942 take 1, 2 and 3 bytes, so the length is
        // 06.
        assertEquals("0a 06 03 8e 02 9e a7 05", encode(IntPackedVarintSerializer, 0x0a, listOf(3, 270, 86942)))
        assertEquals("0a 04 03 00 00 00", encode(IntZigzagPackedFixed32Serializer, 0x0a, listOf(-2)))
        // Zigzag turns -1 and 1 into 01 and 02.
        assertEquals("0a 02 01 02", encode(IntZigzagPackedVarintSerializer, 0x0a, listOf(-1, 1)))
        assertEquals("0a 08 01 00 00 00 00 00 00 00", encode(LongPackedFixed64Serializer, 0x0a, listOf(1L)))
        assertEquals("0a 02 ac 02", encode(LongPackedVarintSerializer, 0x0a, listOf(300L)))
    }

    @Test
    fun `not packed fields repeat the tag before each element`() {
        // Every element gets its own 08 tag.
        assertEquals("08 01 08 00", encode(BooleanNotPackedSerializer, 0x08, listOf(true, false)))
        assertEquals("09 00 00 00 00 00 00 f0 3f", encode(DoubleNotPackedSerializer, 0x09, listOf(1.0)))
        assertEquals("0d 00 00 80 3f", encode(FloatNotPackedSerializer, 0x0d, listOf(1.0f)))
        assertEquals("0d 01 00 00 00 0d 02 00 00 00", encode(IntNotPackedFixed32Serializer, 0x0d, listOf(1, 2)))
        assertEquals("08 01 08 96 01", encode(IntNotPackedVarintSerializer, 0x08, listOf(1, 150)))
        assertEquals("0d 01 00 00 00", encode(IntZigzagNotPackedFixed32Serializer, 0x0d, listOf(-1)))
        assertEquals("08 01 08 02", encode(IntZigzagNotPackedVarintSerializer, 0x08, listOf(-1, 1)))
        assertEquals("09 02 00 00 00 00 00 00 00", encode(LongNotPackedFixed64Serializer, 0x09, listOf(2L)))
        assertEquals("08 ac 02", encode(LongNotPackedVarintSerializer, 0x08, listOf(300L)))
        // Each byte array is written as tag, length and bytes; the empty one still writes its tag
        // and a zero length.
        assertEquals("0a 01 61 0a 00", encode(ByteArrayRepeatedSerializer, 0x0a, listOf("a".toByteArray(), ByteArray(0))))
    }

    @Test
    fun `an empty list is an empty packed body and no not packed bytes`() {
        // Packed still writes the tag and a zero length for no elements.
        assertEquals("0a 00", encode(IntPackedVarintSerializer, 0x0a, emptyList()))
        // Not packed writes nothing for no elements.
        assertEquals("", encode(IntNotPackedVarintSerializer, 0x08, emptyList()))
    }
}
