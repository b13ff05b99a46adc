/*
 * Sizes and writes the elements of a packed Int list in fixed 32-bit form for
 * PackedFieldSerializer.
 */
package org.melnoren.saltify.protobuf.serializer

import org.melnoren.saltify.protobuf.ProtoMessage
import org.melnoren.saltify.protobuf.util.CodedWriter

@OptIn(ExperimentalUnsignedTypes::class)
internal object IntPackedFixed32Serializer : PackedFieldSerializer<Int>() {
    override fun calculateBodySize(
        message: ProtoMessage,
        value: List<Int>
    ): Int {
        // Counts four bytes per element, so an empty list gives 0 and three values give 12.
        return value.size * 4
    }

    override fun writeSingle(
        writer: CodedWriter,
        message: ProtoMessage,
        value: Int
    ) {
        writer.writeFixed(value)
    }
}
