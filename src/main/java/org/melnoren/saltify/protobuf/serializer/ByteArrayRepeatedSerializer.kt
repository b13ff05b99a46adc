/*
 * Sizes and writes the elements of a non-packed repeated byte-array field for
 * NotPackedFieldSerializer, writing each element as a length-prefixed block.
 */
package org.melnoren.saltify.protobuf.serializer

import org.melnoren.saltify.protobuf.ProtoMessage
import org.melnoren.saltify.protobuf.util.CodedWriter
import org.melnoren.saltify.protobuf.util.varintSize

@OptIn(ExperimentalUnsignedTypes::class)
internal object ByteArrayRepeatedSerializer: NotPackedFieldSerializer<ByteArray>() {
    override fun calculateBodySize(
        message: ProtoMessage,
        value: List<ByteArray>
    ): Int {
        // Each element adds its own bytes plus its length prefix, so a 200-byte array adds 200
        // plus varintSize of 200; an empty list gives 0.
        return value.fold(0) { acc, v ->
            acc + v.size + v.size.varintSize()
        }
    }

    override fun writeSingle(
        writer: CodedWriter,
        message: ProtoMessage,
        value: ByteArray
    ) {
        writer.writeLengthDelimited(value)
    }
}
