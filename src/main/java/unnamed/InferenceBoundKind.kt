/*
 * Defines three constants naming the kind of an inference bound.
 */
package unnamed

enum class InferenceBoundKind {
    FOR_SUBTYPING,
    FOR_INCORPORATION,
    FROM_EXPRESSION;
}
