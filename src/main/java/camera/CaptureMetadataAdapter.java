/*
 * Adapts a wrapper around a camera2 capture result. b returns the wrapper's b value, d returns the
 * sensor timestamp, and c copies capture metadata into an EXIF builder. c reads each field from
 * the TotalCaptureResult and skips any that the result does not report (null). It converts units
 * where EXIF needs them and writes every value as a string through exifBuilder.c into the
 * builder's tag list.
 */
package camera;

import A.b0_2;
import androidx.camera.core.impl.f0;
import androidx.camera.core.impl.m_2;
import C.j;
import C.k_2;
import h0.O0_2;

import android.graphics.Rect;
import android.hardware.camera2.CaptureResult;
import android.hardware.camera2.TotalCaptureResult;

import java.nio.BufferUnderflowException;
import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

public final class CaptureMetadataAdapter implements b0_2 {
    /**
     * The wrapper's b field supplies b(), and its c field must hold a TotalCaptureResult, which
     * both c() and d() cast to.
     */
    public final O0_2 captureResult;

    public CaptureMetadataAdapter(O0_2 captureResult) {
        this.captureResult = captureResult;
    }

    @Override
    public final int a() {
        return 0;
    }

    @Override
    public final f0 b() {
        return (f0) captureResult.b;
    }

    @Override
    public final void c(j exifBuilder) {
        CaptureResult result = (TotalCaptureResult) captureResult.c;
        Integer flashState = result.get(CaptureResult.FLASH_STATE);
        m_2 flash;
        // camera2 FLASH_STATE values map as follows: 0 (unavailable) and 1 (charging) become NONE,
        // 2 (ready) becomes READY, and 3 (fired) and 4 (partial) become FIRED. Null or any other
        // value becomes UNKNOWN.
        if (flashState == null) {
            flash = m_2.UNKNOWN;
        } else {
            int state = flashState;
            if (state != 0 && state != 1) {
                if (state != 2) {
                    if (state != 3 && state != 4) {
                        flash = m_2.UNKNOWN;
                    } else {
                        flash = m_2.FIRED;
                    }
                } else {
                    flash = m_2.READY;
                }
            } else {
                flash = m_2.NONE;
            }
        }
        ArrayList tags = exifBuilder.a;
        flashTags: {
            // UNKNOWN writes no flash tags at all.
            if (flash != m_2.UNKNOWN) {
                // EXIF flash value: bit 0 marks a fired flash, 32 means no flash function
                int flashValue;
                switch (flash) {
                    case READY:
                        flashValue = 0;
                        break;
                    case NONE:
                        flashValue = 32;
                        break;
                    case FIRED:
                        flashValue = 1;
                        break;
                    // Any other flash value leaves the block without writing a Flash tag.
                    default:
                        {
                            flash.toString();
                            break flashTags;
                        }
                }
                // Only FIRED sets bit 0, so only a fired flash also writes LightSource, with 4,
                // the EXIF light source code for flash.
                if ((flashValue & 1) == 1) {
                    exifBuilder.c("LightSource", String.valueOf(4), tags);
                }
                exifBuilder.c("Flash", String.valueOf(flashValue), tags);
            }
        }
        // Image size comes from the crop region, not the full sensor: a 4000x3000 crop writes
        // ImageWidth 4000 and ImageLength 3000.
        Rect cropRegion = result.get(CaptureResult.SCALER_CROP_REGION);
        if (cropRegion != null) {
            exifBuilder.c("ImageWidth", String.valueOf(cropRegion.width()), tags);
            exifBuilder.c("ImageLength", String.valueOf(cropRegion.height()), tags);
        }
        try {
            // If reading the orientation throws BufferUnderflowException, the catch stops it from
            // aborting the tags that follow.
            Integer orientation = result.get(CaptureResult.JPEG_ORIENTATION);
            if (orientation != null) {
                exifBuilder.d(orientation);
            }
        } catch (BufferUnderflowException e) {
            // orientation is left out when the result cannot be read
        }
        Long exposureTime = result.get(CaptureResult.SENSOR_EXPOSURE_TIME);
        if (exposureTime != null) {
            // Exposure arrives in nanoseconds and is written in seconds: 10,000,000 ns gives
            // "0.01".
            exifBuilder.c("ExposureTime", String.valueOf((double) exposureTime.longValue() / TimeUnit.SECONDS.toNanos(1L)), tags);
        }
        Float aperture = result.get(CaptureResult.LENS_APERTURE);
        if (aperture != null) {
            exifBuilder.c("FNumber", String.valueOf(aperture.floatValue()), tags);
        }
        Integer sensitivity = result.get(CaptureResult.SENSOR_SENSITIVITY);
        if (sensitivity != null) {
            Integer boost = result.get(CaptureResult.CONTROL_POST_RAW_SENSITIVITY_BOOST);
            // The boost is a percentage turned into a whole-number factor. Boost 200 gives factor
            // 2, so ISO 100 becomes 200. The float is cut to an int first, so boost 150 gives
            // factor 1 and leaves the ISO unchanged.
            int iso = boost != null ? sensitivity.intValue() * (int) (boost.intValue() / 100.0F) : sensitivity;
            // In EXIF, SensitivityType 3 marks the value as ISO speed.
            exifBuilder.c("SensitivityType", String.valueOf(3), tags);
            // The value is capped at 65535, the largest number the 16-bit EXIF field can hold.
            exifBuilder.c("PhotographicSensitivity", String.valueOf(Math.min(65535, iso)), tags);
        }
        Float focalLength = result.get(CaptureResult.LENS_FOCAL_LENGTH);
        if (focalLength != null) {
            // Focal length in millimetres is written as a fraction over 1000: 4.25 gives
            // "4250/1000". The long cast drops anything past three decimals.
            exifBuilder.c("FocalLength", (long) (focalLength * 1000.0F) + "/1000", tags);
        }
        Integer awbMode = result.get(CaptureResult.CONTROL_AWB_MODE);
        if (awbMode != null) {
            // AWB mode 0 (off) counts as manual and every other mode as auto. EXIF WhiteBalance
            // then gets 0 for auto and 1 for manual.
            k_2 whiteBalance = awbMode.intValue() == 0 ? k_2.MANUAL : k_2.AUTO;
            String value;
            switch (whiteBalance) {
                case AUTO:
                    value = String.valueOf(0);
                    break;
                case MANUAL:
                    value = String.valueOf(1);
                    break;
                default:
                    value = null;
                    break;
            }
            exifBuilder.c("WhiteBalance", value, tags);
        }
    }

    @Override
    public final long d() {
        // Returns the sensor timestamp in nanoseconds, or -1 when the result does not include it.
        TotalCaptureResult totalCaptureResult = (TotalCaptureResult) captureResult.c;
        Long l = (Long) totalCaptureResult.get(CaptureResult.SENSOR_TIMESTAMP);
        if (l == null) {
            return -1L;
        }
        return l.longValue();
    }
}
