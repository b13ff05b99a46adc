/*
 * Encodes a single Int field as a varint tag followed by the varint of the value's zigzag.
 */
package org.melnoren.saltify.protobuf.serializer

import org.melnoren.saltify.protobuf.ProtoMessage
import org.melnoren.saltify.protobuf.util.CodedWriter
import org.melnoren.saltify.protobuf.util.varintSize
import org.melnoren.saltify.protobuf.util.zigzag

internal object IntZigzagVarintSerializer : ProtoFieldSerializer<Int> {
    override fun calculateFullSize(tagSize: Int, message: ProtoMessage, value: Int): Int {
        // The size is measured on the zigzagged value because that is what write writes. Adding
        // tagSize covers the tag written before it.
        return value.zigzag().varintSize() + tagSize
    }

    override fun write(tag: Int, writer: CodedWriter, message: ProtoMessage, value: Int) {
        writer.writeVarint(tag)
        writer.writeVarint(value.zigzag())
    }
}
