/*
 * Maps WriteMode ordinals to switch case numbers: LIST is 1, MAP is 2, POLY_OBJ is 3 and OBJ is 4.
 * Each assignment catches NoSuchFieldError, so a constant that is missing at run time leaves its
 * slot at 0 instead of failing class initialization.
 */
package app.serialization;

import kotlinx.serialization.json.internal.WriteMode;

public abstract class ListMapObjTypeMap {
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
        try {
            mapping[WriteMode.OBJ.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$app$serialization$WriteMode = mapping;
    }
}
