package app.ui.components

/** A text holder whose text [a] ComposeLambda kind 11 draws. */
class t1_2(@JvmField val a: String)
