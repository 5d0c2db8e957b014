/*
 * Three shared MutationPolicy instances that ParcelableCreator restores by the indexes 0, 1 and 2.
 */
package app.util

object MutationPolicies {
    val structuralEquality = MutationPolicy { a, b -> a == b }
    val referentialEquality = MutationPolicy { a, b -> a === b }
    val neverEqual = MutationPolicy { _, _ -> false }
}
