/*
 * Leaves sizing and writing one element to subclasses and frames all elements as one
 * length-delimited entry. write calls calculateBodySize again for the prefix, so it must count the
 * same list the same way both times.
 */
package org.melnoren.saltify.protobuf.serializer

import org.melnoren.saltify.protobuf.ProtoMessage
import org.melnoren.saltify.protobuf.util.CodedWriter
import org.melnoren.saltify.protobuf.util.varintSize

/**
 * Writes a repeated field packed: one tag, the body length as a varint, then every element.
 */
internal abstract class PackedFieldSerializer<T> : ProtoFieldSerializer<List<T>> {
    /** The bytes of all elements together, without tag or length prefix. */
    abstract fun calculateBodySize(message: ProtoMessage, value: List<T>): Int

    abstract fun writeSingle(writer: CodedWriter, message: ProtoMessage, value: T)

    override fun calculateFullSize(tagSize: Int, message: ProtoMessage, value: List<T>): Int {
        val bodySize = calculateBodySize(message, value)
        // Example: tag size 1 with values 3, 270 and 86942 gives a body of 1 + 2 + 3 = 6, plus one
        // length byte and the tag, 8 bytes in all; an empty list still costs the tag and a zero
        // length.
        return tagSize + bodySize.varintSize() + bodySize
    }

    override fun write(tag: Int, writer: CodedWriter, message: ProtoMessage, value: List<T>) {
        writer.writeVarint(tag)
        writer.writeVarint(calculateBodySize(message, value))
        value.forEach { writeSingle(writer, message, it) }
    }
}
