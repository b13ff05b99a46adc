/*
 * Encodes a repeated Int field that is not packed, writing the zigzag of each element fixed-width.
 */
package org.melnoren.saltify.protobuf.serializer

import org.melnoren.saltify.protobuf.ProtoMessage
import org.melnoren.saltify.protobuf.util.CodedWriter
import org.melnoren.saltify.protobuf.util.zigzag

internal object IntZigzagNotPackedFixed32Serializer : NotPackedFieldSerializer<Int>() {
    /**
     * Each element takes four bytes, so three elements give 12. Tags are not counted here.
     */
    override fun calculateBodySize(message: ProtoMessage, value: List<Int>): Int {
        return value.size * 4
    }

    override fun writeSingle(writer: CodedWriter, message: ProtoMessage, value: Int) {
        writer.writeFixed(value.zigzag())
    }
}
