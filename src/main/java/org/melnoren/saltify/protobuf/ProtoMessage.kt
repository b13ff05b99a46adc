package org.melnoren.saltify.protobuf

/**
 * Marks a message class whose fields the serializers encode; callers' message classes implement it.
 */
interface ProtoMessage
