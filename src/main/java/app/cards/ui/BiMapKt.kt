@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_FUNCTION_RETURN_TYPE")

package app.cards.ui

import aws.smithy.kotlin.runtime.collections.views.CollectionView
import aws.smithy.kotlin.runtime.collections.views.ListView

/**
 * Creates an [CollectionView] over this collection with the [src2Dest] and [dest2Src] conversions.
 */
fun <Src, Dest> Collection<Src>.toBiMap(
    src2Dest: (Src) -> Dest,
    dest2Src: (Dest) -> Src,
) = CollectionView(
    this,
    src2Dest,
    dest2Src,
)

/**
 * Creates a [ListView] over this list with the [src2Dest] and [dest2Src] conversions.
 */
fun <Src, Dest> List<Src>.toListBiMap(
    src2Dest: (Src) -> Dest,
    dest2Src: (Dest) -> Src,
) = ListView(
    this,
    src2Dest,
    dest2Src,
)
