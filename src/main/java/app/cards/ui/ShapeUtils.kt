package app.cards.ui

import w0.d_2
import w0.a_2

// True when all four corners share one radius whose x and y are equal
fun isCircle(rect: d_2): Boolean = a_2.b(rect.e) == a_2.c(rect.e) &&
        a_2.b(rect.e) == a_2.b(rect.f) && a_2.b(rect.e) == a_2.c(rect.f) &&
        a_2.b(rect.e) == a_2.b(rect.g) && a_2.b(rect.e) == a_2.c(rect.g) &&
        a_2.b(rect.e) == a_2.b(rect.h) && a_2.b(rect.e) == a_2.c(rect.h)
