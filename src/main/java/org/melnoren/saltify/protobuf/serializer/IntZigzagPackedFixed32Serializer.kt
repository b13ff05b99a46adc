/*
 * Encodes a packed list of Int values, writing the zigzag of each one fixed-width.
 */
package org.melnoren.saltify.protobuf.serializer

import org.melnoren.saltify.protobuf.ProtoMessage
import org.melnoren.saltify.protobuf.util.CodedWriter
import org.melnoren.saltify.protobuf.util.zigzag

internal object IntZigzagPackedFixed32Serializer : PackedFieldSerializer<Int>() {
    override fun calculateBodySize(message: ProtoMessage, value: List<Int>): Int {
        // Four bytes per element, so five elements give a 20-byte body.
        return 4 * value.size
    }

    override fun writeSingle(writer: CodedWriter, message: ProtoMessage, value: Int) {
        writer.writeFixed(value.zigzag())
    }
}
