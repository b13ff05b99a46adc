/*
 * Sizes and writes the elements of a packed boolean list for PackedFieldSerializer, writing each
 * element through CodedWriter.writeBoolean.
 */
package org.melnoren.saltify.protobuf.serializer

import org.melnoren.saltify.protobuf.ProtoMessage
import org.melnoren.saltify.protobuf.util.CodedWriter

@OptIn(ExperimentalUnsignedTypes::class)
internal object BooleanPackedSerializer: PackedFieldSerializer<Boolean>() {
    /**
     * Counts one byte per boolean, so a list of four gives 4.
     */
    override fun calculateBodySize(
        message: ProtoMessage,
        value: List<Boolean>
    ) =
        value.size

    override fun writeSingle(
        writer: CodedWriter,
        message: ProtoMessage,
        value: Boolean
    ) {
        writer.writeBoolean(value)
    }
}
