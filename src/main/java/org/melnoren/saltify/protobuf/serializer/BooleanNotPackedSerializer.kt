/*
 * Sizes and writes the elements of a non-packed repeated boolean field for
 * NotPackedFieldSerializer, writing each element through CodedWriter.writeBoolean.
 */
package org.melnoren.saltify.protobuf.serializer

import org.melnoren.saltify.protobuf.ProtoMessage
import org.melnoren.saltify.protobuf.util.CodedWriter

@OptIn(ExperimentalUnsignedTypes::class)
internal object BooleanNotPackedSerializer: NotPackedFieldSerializer<Boolean>() {
    /**
     * Counts one byte per boolean, so three values give a body size of 3.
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
