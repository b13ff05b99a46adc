/*
 * Sizes and writes the elements of a non-packed repeated Int field as varints for
 * NotPackedFieldSerializer, so each element's length depends on its value.
 */
package org.melnoren.saltify.protobuf.serializer

import org.melnoren.saltify.protobuf.ProtoMessage
import org.melnoren.saltify.protobuf.util.CodedWriter
import org.melnoren.saltify.protobuf.util.varint32Size

@OptIn(ExperimentalUnsignedTypes::class)
internal object IntNotPackedVarintSerializer : NotPackedFieldSerializer<Int>() {
    override fun calculateBodySize(
        message: ProtoMessage,
        value: List<Int>
    ): Int {
        // Sizes the whole list at once with varint32Size; that total must match what writeVarint
        // emits for every element.
        return value.varint32Size()
    }

    override fun writeSingle(
        writer: CodedWriter,
        message: ProtoMessage,
        value: Int
    ) {
        writer.writeVarint(value)
    }
}
