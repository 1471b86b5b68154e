/*
 * Value object for a line with a start, an end and a color held as longs, plus a float stroke
 * width. equals, hashCode and toString cover the same four fields, so equal lines hash alike and
 * print alike.
 */
package app.compose.lambdas;

import A.j;
import f1.d_2;
import w0.b_2;
import x0.q_2;

public final class Line {
    public final long end;
    public final float strokeWidth;
    public final long start;
    public final long color;

    public Line(long start, long end, long color) {
        this.start = start;
        this.end = end;
        this.color = color;
        // Stroke width is not a constructor argument: every Line gets 2, so two lines built here
        // differ only by start, end or color.
        this.strokeWidth = 2;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof Line)) {
            return false;
        }
        Line line = (Line) obj;
        // Start and end share one comparison helper, color uses another and stroke width a third;
        // fields are checked in this order and the first mismatch returns false.
        if (!b_2.a(this.start, line.start)) {
            return false;
        }
        if (!b_2.a(this.end, line.end)) {
            return false;
        }
        if (!q_2.c(this.color, line.color)) {
            return false;
        }
        if (!d_2.a(this.strokeWidth, line.strokeWidth)) {
            return false;
        }
        return true;
    }

    public final int hashCode() {
        int offsetMarker = b_2.e;
        // The hash is built from start, then end, then color, each step multiplying by 31. The
        // stroke width hash is added last.
        int hashCode = Long.hashCode(this.start) * 31;
        int colorMarker = q_2.j;
        return Float.hashCode(this.strokeWidth) + j.b(this.color, j.b(this.end, hashCode, 31), 31);
    }

    public final String toString() {
        return "Line(start=" + b_2.h(this.start) + ", end=" + b_2.h(this.end) + ", color=" + q_2.i(this.color) + ", strokeWidth=" + d_2.b(this.strokeWidth) + ")";
    }
}
