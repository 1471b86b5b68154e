/*
 * Immutable record of six Long values copied in order from the matching fields of an
 * OpeningHoursBuilder.
 */
package app.util2;

import app.common.OpeningHoursBuilder;

public final class SixValueRecord {
    public final Long firstValue;
    public final Long secondValue;
    public final Long thirdValue;
    public final Long fourthValue;
    public final Long fifthValue;
    public final Long sixthValue;

    public SixValueRecord(OpeningHoursBuilder builder) {
        // Each cast throws ClassCastException if the builder field holds a non-Long. A null passes
        // through as a null field.
        this.firstValue = (Long) builder.firstValue;
        this.secondValue = (Long) builder.secondValue;
        this.thirdValue = (Long) builder.thirdValue;
        this.fourthValue = (Long) builder.fourthValue;
        this.fifthValue = (Long) builder.fifthValue;
        this.sixthValue = (Long) builder.sixthValue;
    }
}
