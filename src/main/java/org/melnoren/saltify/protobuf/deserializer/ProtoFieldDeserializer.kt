/*
 * Declares the call through which a field's bytes reach a message. The property's getter and
 * setter arrive as handles, so one deserializer object can serve any message class.
 */
package org.melnoren.saltify.protobuf.deserializer

import java.lang.invoke.MethodHandle
import org.melnoren.saltify.protobuf.util.CodedReader

/**
 * Reads one occurrence of a field, whose tag the caller has already read, into message through
 * the property's getter and setter.
 */
interface ProtoFieldDeserializer {
    fun deserialize(
        reader: CodedReader,
        wireType: Int,
        message: Any,
        getter: MethodHandle,
        setter: MethodHandle
    )
}
