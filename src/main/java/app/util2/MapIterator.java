package app.util2;

import java.util.ConcurrentModificationException;
import java.util.Iterator;
import java.util.NoSuchElementException;

/**
 * Iterates an ArrayMap by slot index, starting at 0 and ending at size minus one. Depending on
 * kind, it yields a key, an ArrayMapEntry for the slot, or a value. It stores the map's modCount
 * at construction, and next or remove throw ConcurrentModificationException once the map's count
 * differs. remove deletes the key of the last returned slot through the map's own remove.
 */
public final class MapIterator implements Iterator {
    // 0 yields keys, 1 yields entries, anything else yields values
    public final int kind;
    public final ArrayMap source;
    public final ArrayMap map;
    public int expectedModCount;

    /**
     * The next slot to read, or -1 once the end has been passed. An empty map starts at -1, so
     * hasNext is false immediately.
     */
    public int index;

    /**
     * The slot last returned by next. It is -1 before the first next and after each remove, which
     * makes a second remove in a row throw IllegalStateException.
     */
    public int lastIndex;

    public MapIterator(ArrayMap arrayMap, int kind) {
        this.kind = kind;
        this.source = arrayMap;
        this.map = arrayMap;
        this.expectedModCount = arrayMap.modCount;
        this.index = arrayMap.isEmpty() ? -1 : 0;
        this.lastIndex = -1;
    }

    @Override
    public final boolean hasNext() {
        return this.index >= 0;
    }

    @Override
    public final Object next() {
        ArrayMap arrayMap = this.map;
        if (arrayMap.modCount == this.expectedModCount) {
            if (!hasNext()) {
                throw new NoSuchElementException();
            }
            int i = this.index;
            this.lastIndex = i;
            Object obj;
            switch (this.kind) {
                case 0: {
                    Object[] keys = this.source.keys;
                    // Calling getClass makes a null keys array fail with NullPointerException
                    // before it is indexed.
                    keys.getClass();
                    obj = keys[i];
                    break;
                }
                case 1:
                    obj = new ArrayMapEntry(this.source, i);
                    break;
                default: {
                    Object[] values = this.source.values;
                    values.getClass();
                    obj = values[i];
                    break;
                }
            }
            int i2 = this.index + 1;
            // Example: with size 3, reading slot 2 gives 3, which fails the bound and is stored as
            // -1, so hasNext turns false.
            if (i2 >= arrayMap.size) {
                i2 = -1;
            }
            this.index = i2;

            return obj;
        }
        throw new ConcurrentModificationException();
    }

    @Override
    public final void remove() {
        ArrayMap arrayMap = this.map;
        if (arrayMap.modCount == this.expectedModCount) {
            if (!(this.lastIndex >= 0)) {
                throw new IllegalStateException("no calls to next() since the last call to remove()");
            }

            // The expected count is raised by 32 before the map's remove runs. Later calls pass
            // the check only if that removal raises modCount by the same amount.
            this.expectedModCount += 32;
            Object[] objArr = arrayMap.keys;
            objArr.getClass();

            arrayMap.remove(objArr[this.lastIndex]);
            // The index steps back one along with the removed slot. When it was -1 it becomes -2,
            // which still reads as exhausted.
            this.index--;
            this.lastIndex = -1;
            return;
        }
        throw new ConcurrentModificationException();
    }
}
