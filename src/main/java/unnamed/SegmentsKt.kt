/*
 * Provides helpers that test values against the CLOSED sentinel and cast them to segments.
 */
package unnamed

internal fun requireSegment(segment: Any?): Segment<*> =
    if (segment === CLOSED) error("Does not contain segment") else segment as Segment<*>

internal inline fun <S : Segment<S>> Any?.castSegment(): Any? = this

internal fun Any?.isClosedSegment(): Boolean = this === CLOSED
