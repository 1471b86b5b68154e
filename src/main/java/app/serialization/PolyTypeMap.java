/*
 * Same kind of table as ListMapObjTypeMap, but without OBJ: LIST is 1, MAP is 2 and POLY_OBJ is 3.
 * OBJ and any other mode keep slot 0, which matches no case.
 */
package app.serialization;

import kotlinx.serialization.json.internal.WriteMode;

public abstract class PolyTypeMap {
    public static final int[] $SwitchMap$app$serialization$WriteMode;

    static {
        int[] mapping = new int[WriteMode.values().length];
        try {
            mapping[WriteMode.LIST.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[WriteMode.MAP.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[WriteMode.POLY_OBJ.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$app$serialization$WriteMode = mapping;
    }
}
