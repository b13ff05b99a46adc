/*
 * Checks the field deserializers against hand-written wire bytes that hold values only, because
 * each call starts after its tag. The tests show that the last occurrence of a singular field wins
 * and that repeated fields gather unpacked and packed occurrences into one list. They also show
 * that a wrong wire type throws before the reader moves, and that a zero-length packed payload
 * leaves the list as it was. The read helper looks up a property's handles by name and calls the
 * deserializer until the bytes run out.
 */
package org.melnoren.saltify.protobuf

import kotlin.test.Test
import kotlin.test.assertEquals
import kotlin.test.assertFailsWith
import java.lang.invoke.MethodHandles
import org.melnoren.saltify.protobuf.deserializer.*
import org.melnoren.saltify.protobuf.model.WireType
import org.melnoren.saltify.protobuf.model.WireType.*
import org.melnoren.saltify.protobuf.util.CodedReader

class DeserializerTest {
    /**
     * Kotlin compiles each var to getX and setX methods, which read looks up by property name.
     */
    class Fields {
        var int = 0
        var long = 0L
        var ints = mutableListOf<Int>()
        var longs = mutableListOf<Long>()
    }

    /** Runs deserializer over hex, once per occurrence, until every byte is read. */
    private fun Fields.read(deserializer: ProtoFieldDeserializer, wireType: WireType, hex: String, property: String): Fields {
        val lookup = MethodHandles.lookup()
        val getter = lookup.unreflect(Fields::class.java.getMethod("get$property"))
        // The setter is found by name alone because its parameter type differs per property;
        // single throws unless exactly one method matches.
        val setter = lookup.unreflect(Fields::class.java.methods.single { it.name == "set$property" })
        val bytes = bytesOf(hex)
        val reader = CodedReader(bytes)
        // Each call consumes one occurrence, so the loop ends only if the deserializer reads
        // exactly the bytes given.
        while (reader.bytesRead < bytes.size) {
            deserializer.deserialize(reader, wireType.value, this, getter, setter)
        }
        return this
    }

    @Test
    fun `a singular field takes the last occurrence`() {
        // 96 01 is 150 and 03 is 3; only the later value survives.
        assertEquals(3, Fields().read(IntVarintDeserializer, VARINT, "96 01 03", "Int").int)
        // Zigzag 05 is -3 and 03 is -2; the second one wins.
        assertEquals(-2, Fields().read(IntZigzagVarintDeserializer, VARINT, "05 03", "Int").int)
        assertEquals(-2, Fields().read(IntZigzagFixed32Deserializer, FIXED32, "03 00 00 00", "Int").int)
        // Two fixed64 occurrences, 1 and then -2 in two's complement; the second one wins.
        assertEquals(-2L, Fields().read(LongFixed64Deserializer, FIXED64, "01 00 00 00 00 00 00 00 fe ff ff ff ff ff ff ff", "Long").long)
    }

    @Test
    fun `a repeated field accumulates single and packed occurrences`() {
        // Reads single elements with the element's own wire type, then a packed payload into the
        // same Fields, so the list shows both in order.
        fun ints(d: ProtoFieldDeserializer, type: WireType, single: String, packed: String) =
            Fields().read(d, type, single, "Ints").read(d, LENGTH_DELIMITED, packed, "Ints").ints
        fun longs(d: ProtoFieldDeserializer, type: WireType, single: String, packed: String) =
            Fields().read(d, type, single, "Longs").read(d, LENGTH_DELIMITED, packed, "Longs").longs

        // Packed 03 01 96 01 is a length of three holding 1 and 150.
        assertEquals(listOf(5, 1, 150), ints(IntRepeatedVarintDeserializer, VARINT, "05", "03 01 96 01"))
        assertEquals(listOf(-1, 1, -2), ints(IntRepeatedZigzagVarintDeserializer, VARINT, "01", "02 02 03"))
        assertEquals(listOf(1, 2, -1), ints(IntRepeatedFixed32Deserializer, FIXED32, "01 00 00 00", "08 02 00 00 00 ff ff ff ff"))
        assertEquals(listOf(-1, 1), ints(IntRepeatedZigzagFixed32Deserializer, FIXED32, "01 00 00 00", "04 02 00 00 00"))
        // ac 02 is 44 + (2 shl 7) = 300; the packed length 0a covers the ten bytes of -1.
        assertEquals(listOf(300L, -1L), longs(LongRepeatedVarintDeserializer, VARINT, "ac 02", "0a ff ff ff ff ff ff ff ff ff 01"))
        assertEquals(listOf(-2L, 2L), longs(LongRepeatedZigzagVarintDeserializer, VARINT, "03", "01 04"))
        assertEquals(listOf(1L, 2L), longs(LongRepeatedFixed64Deserializer, FIXED64, "01 00 00 00 00 00 00 00", "08 02 00 00 00 00 00 00 00"))
        assertEquals(listOf(-2L, 2L), longs(LongRepeatedZigzagFixed64Deserializer, FIXED64, "03 00 00 00 00 00 00 00", "08 04 00 00 00 00 00 00 00"))
    }

    @Test
    fun `a wrong wire type is refused before any byte is read`() {
        // Pairs each deserializer with a wire type it does not take.
        val cases = listOf(
            IntVarintDeserializer to FIXED32, IntZigzagVarintDeserializer to LENGTH_DELIMITED,
            IntZigzagFixed32Deserializer to VARINT, LongFixed64Deserializer to FIXED32,
            IntRepeatedVarintDeserializer to FIXED64, IntRepeatedZigzagVarintDeserializer to FIXED32,
            IntRepeatedFixed32Deserializer to VARINT, IntRepeatedZigzagFixed32Deserializer to FIXED64,
            LongRepeatedVarintDeserializer to FIXED32, LongRepeatedZigzagVarintDeserializer to FIXED64,
            LongRepeatedFixed64Deserializer to VARINT, LongRepeatedZigzagFixed64Deserializer to FIXED32
        )
        // One handle serves as both getter and setter, since the refusal must come before either
        // is used.
        val handle = MethodHandles.lookup().unreflect(Fields::class.java.getMethod("getInts"))
        for ((deserializer, wireType) in cases) {
            val reader = CodedReader(bytesOf("01 02 03 04 05 06 07 08"))
            assertFailsWith<IllegalArgumentException>("$deserializer") {
                deserializer.deserialize(reader, wireType.value, Fields(), handle, handle)
            }
            // A cursor still at zero shows the check came before any read.
            assertEquals(0, reader.bytesRead, "$deserializer")
        }
    }

    @Test
    fun `a packed payload of length zero adds nothing`() {
        val intLists = listOf(
            IntRepeatedVarintDeserializer, IntRepeatedZigzagVarintDeserializer,
            IntRepeatedFixed32Deserializer, IntRepeatedZigzagFixed32Deserializer
        )
        val longLists = listOf(
            LongRepeatedVarintDeserializer, LongRepeatedZigzagVarintDeserializer,
            LongRepeatedFixed64Deserializer, LongRepeatedZigzagFixed64Deserializer
        )
        for (d in intLists) {
            // The list starts holding 7 and the payload is a packed length of 00, so the list
            // keeps 7 and gains nothing.
            assertEquals(listOf(7), Fields().apply { ints.add(7) }.read(d, LENGTH_DELIMITED, "00", "Ints").ints)
        }
        for (d in longLists) {
            assertEquals(listOf(7L), Fields().apply { longs.add(7L) }.read(d, LENGTH_DELIMITED, "00", "Longs").longs)
        }
    }
}
