/*
 * Sizes and writes a single byte-array field as the tag varint, then a length prefix and the raw
 * bytes, in that order.
 */
package org.melnoren.saltify.protobuf.serializer

import org.melnoren.saltify.protobuf.ProtoMessage
import org.melnoren.saltify.protobuf.util.CodedWriter
import org.melnoren.saltify.protobuf.util.varintSize

@OptIn(ExperimentalUnsignedTypes::class)
internal object ByteArraySerializer: ProtoFieldSerializer<ByteArray> {
    override fun calculateFullSize(
        tagSize: Int,
        message: ProtoMessage,
        value: ByteArray
    ): Int {
        val size = value.size
        // A 5-byte value with a 1-byte tag and a one-byte length prefix totals 5 + 1 + 1 = 7.
        return size + tagSize + size.varintSize()
    }

    override fun write(
        tag: Int,
        writer: CodedWriter,
        message: ProtoMessage,
        value: ByteArray
    ) {
        writer.writeVarint(tag)
        writer.writeLengthDelimited(value)
    }
}
