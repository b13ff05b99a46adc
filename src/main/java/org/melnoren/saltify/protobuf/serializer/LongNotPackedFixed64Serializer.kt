/*
 * Encodes a repeated Long field that is not packed, writing each element fixed-width.
 */
package org.melnoren.saltify.protobuf.serializer

import org.melnoren.saltify.protobuf.ProtoMessage
import org.melnoren.saltify.protobuf.util.CodedWriter

internal object LongNotPackedFixed64Serializer : NotPackedFieldSerializer<Long>() {
    override fun calculateBodySize(message: ProtoMessage, value: List<Long>): Int {
        // Eight bytes per element, so four elements give 32. Tags are not counted here.
        return value.size * 8
    }

    override fun writeSingle(writer: CodedWriter, message: ProtoMessage, value: Long) {
        writer.writeFixed(value)
    }
}
