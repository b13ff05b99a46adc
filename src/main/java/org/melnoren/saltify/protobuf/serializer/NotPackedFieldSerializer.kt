/*
 * Leaves sizing and writing one element to subclasses and puts the field's tag before each
 * element. writeSingle must write exactly the bytes calculateBodySize counts, or the sized buffer
 * and the write disagree.
 */
package org.melnoren.saltify.protobuf.serializer

import org.melnoren.saltify.protobuf.ProtoMessage
import org.melnoren.saltify.protobuf.util.CodedWriter

/**
 * Writes a repeated field not packed: the tag again before each element.
 */
internal abstract class NotPackedFieldSerializer<T> : ProtoFieldSerializer<List<T>> {
    /** The bytes of all elements together, counting no tags. */
    abstract fun calculateBodySize(message: ProtoMessage, value: List<T>): Int

    abstract fun writeSingle(writer: CodedWriter, message: ProtoMessage, value: T)

    /**
     * Example: tag size 1 with values 1 and 150 gives a body of 1 + 2 plus two tags, 5 bytes; an
     * empty list costs nothing.
     */
    override fun calculateFullSize(tagSize: Int, message: ProtoMessage, value: List<T>): Int =
        calculateBodySize(message, value) + tagSize * value.size

    override fun write(tag: Int, writer: CodedWriter, message: ProtoMessage, value: List<T>) {
        value.forEach {
            writer.writeVarint(tag)
            writeSingle(writer, message, it)
        }
    }
}
