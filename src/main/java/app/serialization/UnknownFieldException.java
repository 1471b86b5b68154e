/*
 * Exception built either from a free message or from an unknown field index plus a fixed prefix.
 */
package app.serialization;

import com.google.android.gms.internal.mlkit_vision_barcode_bundled.F0_2;

import y9.h_2;

public class UnknownFieldException extends h_2 {
    public UnknownFieldException(String message) {
        super(message);
    }

    public UnknownFieldException(int index) {
        super(F0_2.d(index, "An unknown field for index "));
    }
}
