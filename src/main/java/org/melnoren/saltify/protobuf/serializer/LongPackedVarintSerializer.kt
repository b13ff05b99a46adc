/*
 * Encodes a packed list of Long values as varints, with writeSingle writing one per element.
 */
package org.melnoren.saltify.protobuf.serializer

import org.melnoren.saltify.protobuf.ProtoMessage
import org.melnoren.saltify.protobuf.util.CodedWriter
import org.melnoren.saltify.protobuf.util.varint64Size

internal object LongPackedVarintSerializer : PackedFieldSerializer<Long>() {
    override fun calculateBodySize(message: ProtoMessage, value: List<Long>): Int {
        // The body size sums each element's 64-bit varint length, matching the varints that
        // writeSingle writes.
        return value.varint64Size()
    }

    override fun writeSingle(writer: CodedWriter, message: ProtoMessage, value: Long) {
        writer.writeVarint(value)
    }
}
