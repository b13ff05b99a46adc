/*
 * Sizes and writes the elements of a non-packed repeated float field for NotPackedFieldSerializer,
 * writing each element in fixed four-byte form.
 */
package org.melnoren.saltify.protobuf.serializer

import org.melnoren.saltify.protobuf.ProtoMessage
import org.melnoren.saltify.protobuf.util.CodedWriter

@OptIn(ExperimentalUnsignedTypes::class)
internal object FloatNotPackedSerializer: NotPackedFieldSerializer<Float>() {
    override fun calculateBodySize(
        message: ProtoMessage,
        value: List<Float>
    ): Int {
        // Counts four bytes per element whatever the value, so three floats give 12.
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
