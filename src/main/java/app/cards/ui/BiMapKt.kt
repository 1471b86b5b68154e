@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_FUNCTION_RETURN_TYPE")

package app.cards.ui

import aws.smithy.kotlin.runtime.collections.views.CollectionView as a_2
import aws.smithy.kotlin.runtime.collections.views.ListView as g_2

/**
 * Creates an [a_2] over this collection with the [src2Dest] and [dest2Src] conversions.
 */
fun <Src, Dest> Collection<Src>.toBiMap(
    src2Dest: (Src) -> Dest,
    dest2Src: (Dest) -> Src,
) = a_2(
    this,
    src2Dest,
    dest2Src,
)

/**
 * Creates a [g_2] over this list with the [src2Dest] and [dest2Src] conversions.
 */
fun <Src, Dest> List<Src>.toListBiMap(
    src2Dest: (Src) -> Dest,
    dest2Src: (Dest) -> Src,
) = g_2(
    this,
    src2Dest,
    dest2Src,
)
