/*
 * Encodes a packed list of Long values, each written fixed-width.
 */
package org.melnoren.saltify.protobuf.serializer

import org.melnoren.saltify.protobuf.ProtoMessage
import org.melnoren.saltify.protobuf.util.CodedWriter

internal object LongPackedFixed64Serializer : PackedFieldSerializer<Long>() {
    override fun calculateBodySize(message: ProtoMessage, value: List<Long>): Int {
        // Eight bytes per element, so three elements give a 24-byte body.
        return 8 * value.size
    }

    override fun writeSingle(writer: CodedWriter, message: ProtoMessage, value: Long) {
        writer.writeFixed(value)
    }
}
