/*
 * Maps each PinStep ordinal to a case number for switch statements, starting at 1. The numbers do
 * not follow declaration order: SIGNATURE is 3 and CONFIRMED is 4.
 */
package app.compose.lambdas;

public abstract class PinStepSwitchMap {

    public static final int[] $SwitchMap$app$compose$lambdas$PinStep;

    static {
        // Each assignment catches NoSuchFieldError, so a constant that is missing at run time
        // leaves its slot at 0, which matches no case.
        int[] mapping = new int[PinStep.values().length];
        try {
            mapping[PinStep.CREATING_PIN.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[PinStep.CONFIRMING_PIN.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[PinStep.SIGNATURE.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[PinStep.CONFIRMED.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$app$compose$lambdas$PinStep = mapping;
    }
}
