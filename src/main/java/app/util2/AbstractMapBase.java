/*
 * Base for a map wrapper that builds two views over a backing map the first time each is asked
 * for, and then caches them. The backing map is reached by casting this object to SerializableMap.
 * equals compares the asMap views. hashCode and toString use that view's backingMap.
 */
package app.util2;

import java.util.Map;
import java.util.Set;

public abstract class AbstractMapBase {
    public transient EntrySetView entrySetView;
    public transient SubMapView mapView;

    /**
     * The view is created on the first call and reused after that. If the subclass is anything
     * other than SerializableMap, the cast fails on that first call.
     */
    public final Map asMap() {
        SubMapView subMapView = this.mapView;

        if (subMapView == null) {
            SerializableMap that = (SerializableMap) this;
            this.mapView = new SubMapView(that, that.map);

            subMapView = this.mapView;
        }
        return subMapView;
    }
    /**
     * Built lazily in the same way as asMap, over the same map, and cached in its own field.
     */
    public final Set entrySet() {
        EntrySetView entrySetView = this.entrySetView;

        if (entrySetView == null) {
            SerializableMap that = (SerializableMap) this;
            this.entrySetView = new EntrySetView(that, that.map);

            entrySetView = this.entrySetView;
        }
        return entrySetView;
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }

        if (!(obj instanceof AbstractMapBase)) {
            return false;
        }

        AbstractMapBase that = (AbstractMapBase) obj;
        return this.asMap().equals(that.asMap());
    }

    @Override
    public final int hashCode() {
        return ((SubMapView) this.asMap()).backingMap.hashCode();
    }

    @Override
    public final String toString() {
        return ((SubMapView) this.asMap()).backingMap.toString();
    }
}
