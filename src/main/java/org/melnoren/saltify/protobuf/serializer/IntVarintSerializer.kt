/*
 * Encodes a single Int field as a varint tag followed by the value as a varint.
 */
package org.melnoren.saltify.protobuf.serializer

import org.melnoren.saltify.protobuf.ProtoMessage
import org.melnoren.saltify.protobuf.util.CodedWriter
import org.melnoren.saltify.protobuf.util.varintSize

internal object IntVarintSerializer : ProtoFieldSerializer<Int> {
    /**
     * The size is the value's varint length plus the tag size the caller passes in, which matches
     * the two writes in write.
     */
    override fun calculateFullSize(tagSize: Int, message: ProtoMessage, value: Int): Int {
        return value.varintSize() + tagSize
    }

    override fun write(tag: Int, writer: CodedWriter, message: ProtoMessage, value: Int) {
        writer.writeVarint(tag)
        writer.writeVarint(value)
    }
}
