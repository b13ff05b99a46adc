/*
 * Takes one message through encoding and decoding the way a library caller would. It sums each
 * field's calculateFullSize to size the array, writes every field with its tag, then reads tags
 * back in a loop. Each tag is sent to the deserializer registered for its field number. Both sides
 * must agree per field on tag and wire type: the packed Long list goes out as one length-delimited
 * entry and comes back through a repeated deserializer.
 */
package org.melnoren.saltify.protobuf.example

import java.lang.invoke.MethodHandles
import java.lang.invoke.MethodType
import org.melnoren.saltify.protobuf.ProtoMessage
import org.melnoren.saltify.protobuf.toHex
import org.melnoren.saltify.protobuf.deserializer.IntVarintDeserializer
import org.melnoren.saltify.protobuf.deserializer.IntZigzagVarintDeserializer
import org.melnoren.saltify.protobuf.deserializer.LongRepeatedVarintDeserializer
import org.melnoren.saltify.protobuf.deserializer.ProtoFieldDeserializer
import org.melnoren.saltify.protobuf.model.WireType
import org.melnoren.saltify.protobuf.serializer.IntVarintSerializer
import org.melnoren.saltify.protobuf.serializer.IntZigzagVarintSerializer
import org.melnoren.saltify.protobuf.serializer.LongPackedVarintSerializer
import org.melnoren.saltify.protobuf.util.CodedReader
import org.melnoren.saltify.protobuf.util.CodedWriter
import org.melnoren.saltify.protobuf.util.varintSize

/**
 * Encodes a small message with the field serializers, prints its bytes, then decodes them back
 * with the deserializers, as a caller of the library would.
 */
object Example {
    /** Fields 1, 2 and 3: an Int, a zigzag Int and a packed Long list. */
    class Reading : ProtoMessage {
        var id: Int = 0
        var delta: Int = 0
        var stamps: MutableList<Long> = mutableListOf()

        override fun toString() = "Reading(id=$id, delta=$delta, stamps=$stamps)"
    }

    /**
     * Puts the field number above the three wire-type bits: field 3, length-delimited, gives (3
     * shl 3) or 2 = 26.
     */
    private fun tag(fieldNumber: Int, wireType: WireType) = (fieldNumber shl 3) or wireType.value

    private val lookup = MethodHandles.lookup()

    /** The deserializer of a field with the getter and setter of its property. */
    private fun field(deserializer: ProtoFieldDeserializer, property: String, type: Class<*>) =
        Triple(
            deserializer,
            lookup.findVirtual(Reading::class.java, "get$property", MethodType.methodType(type)),
            lookup.findVirtual(Reading::class.java, "set$property", MethodType.methodType(Void.TYPE, type))
        )

    @JvmStatic
    fun main(args: Array<String>) {
        val original = Reading().apply {
            id = 150
            delta = -3
            stamps = mutableListOf(1L, 300L, 1_700_000_000_000L)
        }

        val idTag = tag(1, WireType.VARINT)
        val deltaTag = tag(2, WireType.VARINT)
        val stampsTag = tag(3, WireType.LENGTH_DELIMITED)
        // Each term is one field's bytes including its tag, so the array fits the writes exactly.
        // That is 3 for id 150, 2 for delta -3, and 11 for the stamps: a body of 1 + 2 + 6, one
        // length byte and the tag.
        val size = IntVarintSerializer.calculateFullSize(idTag.varintSize(), original, original.id) +
            IntZigzagVarintSerializer.calculateFullSize(deltaTag.varintSize(), original, original.delta) +
            LongPackedVarintSerializer.calculateFullSize(stampsTag.varintSize(), original, original.stamps)
        val bytes = ByteArray(size)
        val writer = CodedWriter(bytes)
        // The writes must use the same tags, values and serializers as the size sum, or the array
        // overflows or ends in unused zeros.
        IntVarintSerializer.write(idTag, writer, original, original.id)
        IntZigzagVarintSerializer.write(deltaTag, writer, original, original.delta)
        LongPackedVarintSerializer.write(stampsTag, writer, original, original.stamps)
        println("encoded $original")
        println("bytes   " + bytes.toHex())

        // Int::class.java is the primitive int and MutableList::class.java is java.util.List,
        // matching the accessor types findVirtual must see exactly.
        val fields = mapOf(
            1 to field(IntVarintDeserializer, "Id", Int::class.java),
            2 to field(IntZigzagVarintDeserializer, "Delta", Int::class.java),
            3 to field(LongRepeatedVarintDeserializer, "Stamps", MutableList::class.java)
        )
        val decoded = Reading()
        val reader = CodedReader(bytes)
        while (reader.bytesRead < bytes.size) {
            // The low three bits are the wire type and the rest is the field number; getValue
            // throws for a number that is not in fields.
            val tag = reader.readVarint32()
            val (deserializer, getter, setter) = fields.getValue(tag ushr 3)
            // The deserializer moves the reader past the value, so the loop ends once the last
            // field is read; the packed stamps arrive with wire type 2.
            deserializer.deserialize(reader, tag and 7, decoded, getter, setter)
        }
        println("decoded $decoded")
    }
}
