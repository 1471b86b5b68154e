/*
 * Wraps one of two CardComponents composables as a two-argument lambda that forwards the stored
 * modifier, view model and flags. Id 0 calls SectionContent, and id 1 or any other id calls
 * BottomSheetContent. Each call passes changedFlags with the low bit set through h0.v_2.T. No skip
 * check is made, so the content always runs.
 */
package app.permission

import app.cards.ui.CardComponents

class ScanContentLambda : kotlin.jvm.internal.m_2, e9.e_2 {

    val id: Int
    val modifier: s0.m_2
    val viewModel: PermissionViewModel
    val changedFlags: Int

    /**
     * Always gives id 0; the other constructor takes the id explicitly.
     */
    constructor(modifier: s0.m_2, viewModel: PermissionViewModel, changedFlags: Int) : super(2) {
        id = 0
        this.modifier = modifier
        this.viewModel = viewModel
        this.changedFlags = changedFlags
    }

    constructor(viewModel: PermissionViewModel, modifier: s0.m_2, changedFlags: Int, id: Int) : super(2) {
        this.id = id
        this.viewModel = viewModel
        this.modifier = modifier
        this.changedFlags = changedFlags
    }

    override fun invoke(o: Any?, o1: Any?): Any? {
        val composer = o as h0.u_2
        (o1 as Number).toInt()
        when (id) {
            0 -> {
                CardComponents.SectionContent(h0.v_2.T(changedFlags or 1), composer, modifier, viewModel)
                return R8.y_2.a
            }
            1 -> {
                val flags = h0.v_2.T(changedFlags or 1)
                CardComponents.BottomSheetContent(flags, composer, modifier, viewModel)
                return R8.y_2.a
            }
            else -> {
                val flags = h0.v_2.T(changedFlags or 1)
                CardComponents.BottomSheetContent(flags, composer, modifier, viewModel)
                return R8.y_2.a
            }
        }
    }
}
