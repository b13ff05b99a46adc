/*
 * Names the wire types in use; tags and deserializers take the raw Int value rather than the enum.
 */
package org.melnoren.saltify.protobuf.model

/**
 * The wire types a field's tag carries in its low three bits, with their numbers on the wire.
 */
enum class WireType(val value: Int) {
    VARINT(0),
    FIXED64(1),
    LENGTH_DELIMITED(2),
    FIXED32(5)
}
