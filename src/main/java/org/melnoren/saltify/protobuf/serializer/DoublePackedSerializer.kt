/*
 * Sizes and writes the elements of a packed double list for PackedFieldSerializer, writing each
 * element in fixed eight-byte form.
 */
package org.melnoren.saltify.protobuf.serializer

import org.melnoren.saltify.protobuf.ProtoMessage
import org.melnoren.saltify.protobuf.util.CodedWriter

@OptIn(ExperimentalUnsignedTypes::class)
internal object DoublePackedSerializer: PackedFieldSerializer<Double>() {
    override fun calculateBodySize(
        message: ProtoMessage,
        value: List<Double>
    ): Int {
        // Counts eight bytes per element, so an empty list gives 0 and two doubles give 16.
        return value.size * 8
    }

    override fun writeSingle(
        writer: CodedWriter,
        message: ProtoMessage,
        value: Double
    ) {
        writer.writeFixed(value)
    }
}
