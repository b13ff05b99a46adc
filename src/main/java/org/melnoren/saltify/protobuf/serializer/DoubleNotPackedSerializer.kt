/*
 * Sizes and writes the elements of a non-packed repeated double field for
 * NotPackedFieldSerializer, writing each element in fixed eight-byte form.
 */
package org.melnoren.saltify.protobuf.serializer

import org.melnoren.saltify.protobuf.ProtoMessage
import org.melnoren.saltify.protobuf.util.CodedWriter

@OptIn(ExperimentalUnsignedTypes::class)
internal object DoubleNotPackedSerializer: NotPackedFieldSerializer<Double>() {
    override fun calculateBodySize(
        message: ProtoMessage,
        value: List<Double>
    ): Int {
        // Counts eight bytes per element whatever the value, so three doubles give 24.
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
