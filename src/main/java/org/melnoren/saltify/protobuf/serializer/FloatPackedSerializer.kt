/*
 * Sizes and writes the elements of a packed float list for PackedFieldSerializer, writing each
 * element in fixed four-byte form.
 */
package org.melnoren.saltify.protobuf.serializer

import org.melnoren.saltify.protobuf.ProtoMessage
import org.melnoren.saltify.protobuf.util.CodedWriter

@OptIn(ExperimentalUnsignedTypes::class)
internal object FloatPackedSerializer: PackedFieldSerializer<Float>() {
    override fun calculateBodySize(
        message: ProtoMessage,
        value: List<Float>
    ): Int {
        // Counts four bytes per element, so an empty list gives 0 and five floats give 20.
        return value.size * 4
    }

    override fun writeSingle(
        writer: CodedWriter,
        message: ProtoMessage,
        value: Float
    ) {
        writer.writeFixed(value)
    }
}
