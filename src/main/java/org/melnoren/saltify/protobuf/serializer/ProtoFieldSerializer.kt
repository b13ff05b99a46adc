/*
 * Declares the two calls every field serializer answers. Callers sum calculateFullSize over the
 * fields to size the CodedWriter's array, passing the tag's varint size as tagSize.
 */
package org.melnoren.saltify.protobuf.serializer

import org.melnoren.saltify.protobuf.ProtoMessage
import org.melnoren.saltify.protobuf.util.CodedWriter

/**
 * Sizes and writes one field, tag included; calculateFullSize must equal the bytes write puts out.
 */
internal interface ProtoFieldSerializer<T> {
    fun calculateFullSize(tagSize: Int, message: ProtoMessage, value: T): Int

    fun write(tag: Int, writer: CodedWriter, message: ProtoMessage, value: T)
}
