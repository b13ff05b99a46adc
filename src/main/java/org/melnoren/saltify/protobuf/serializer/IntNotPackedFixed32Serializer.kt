/*
 * Sizes and writes the elements of a non-packed repeated Int field in fixed 32-bit form for
 * NotPackedFieldSerializer.
 */
package org.melnoren.saltify.protobuf.serializer

import org.melnoren.saltify.protobuf.ProtoMessage
import org.melnoren.saltify.protobuf.util.CodedWriter

@OptIn(ExperimentalUnsignedTypes::class)
internal object IntNotPackedFixed32Serializer : NotPackedFieldSerializer<Int>() {
    override fun calculateBodySize(
        message: ProtoMessage,
        value: List<Int>
    ): Int {
        // Counts four bytes per element regardless of value, so five values give 20.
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
