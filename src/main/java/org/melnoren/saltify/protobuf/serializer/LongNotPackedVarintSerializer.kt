/*
 * Encodes a repeated Long field that is not packed, as one varint per element.
 */
package org.melnoren.saltify.protobuf.serializer

import org.melnoren.saltify.protobuf.ProtoMessage
import org.melnoren.saltify.protobuf.util.CodedWriter
import org.melnoren.saltify.protobuf.util.varint64Size

internal object LongNotPackedVarintSerializer : NotPackedFieldSerializer<Long>() {
    override fun calculateBodySize(message: ProtoMessage, value: List<Long>): Int {
        // The body size is the summed 64-bit varint length of the elements. Per-element tags are
        // not included.
        return value.varint64Size()
    }

    override fun writeSingle(writer: CodedWriter, message: ProtoMessage, value: Long) {
        writer.writeVarint(value)
    }
}
