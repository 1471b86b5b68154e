/*
 * Key built from an ordered set of surfaces. It copies each element's i.a value into a list, and
 * two keys are equal when those lists match element by element. hashCode is the list's hash times
 * 53.
 */
package camera;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashSet;

import u.r_2;

public final class SurfaceIdSet {
    public final ArrayList surfaceIds = new ArrayList();

    public SurfaceIdSet(LinkedHashSet surfaces) {
        Iterator it = surfaces.iterator();
        while (it.hasNext()) {
            // Each element is cast to r_2. A LinkedHashSet keeps insertion order, so the same
            // surfaces added in a different order produce a key that is not equal.
            this.surfaceIds.add(((r_2) it.next()).i.a);
        }
    }

    public final boolean equals(Object obj) {
        if (obj instanceof SurfaceIdSet) {
            return this.surfaceIds.equals(((SurfaceIdSet) obj).surfaceIds);
        }
        return false;
    }

    public final int hashCode() {
        return this.surfaceIds.hashCode() * 53;
    }
}
