/*
 * Encodes a single Int field as a varint tag followed by the zigzag of the value, written
 * fixed-width.
 */
package org.melnoren.saltify.protobuf.serializer

import org.melnoren.saltify.protobuf.ProtoMessage
import org.melnoren.saltify.protobuf.util.CodedWriter
import org.melnoren.saltify.protobuf.util.zigzag

internal object IntZigzagFixed32Serializer : ProtoFieldSerializer<Int> {
    /**
     * Counts four bytes after the tag whatever the value, so a tagSize of 1 gives 5.
     */
    override fun calculateFullSize(tagSize: Int, message: ProtoMessage, value: Int): Int {
        return tagSize + 4
    }

    override fun write(tag: Int, writer: CodedWriter, message: ProtoMessage, value: Int) {
        writer.writeVarint(tag)
        writer.writeFixed(value.zigzag())
    }
}
