/*
 * Converts broken-down date-time fields into an Instant2, and finds the parent ("up") activity
 * declared for an activity so it can build an Intent to that parent. getParentActivityName reads
 * the manifest's parent attribute first and falls back to the PARENT_ACTIVITY meta-data key.
 * getParentIntent and getUpIntent both call it twice, once for the parent and once for that
 * parent's own parent. When the parent has no parent of its own, they return a launcher-style main
 * intent; otherwise they return a plain intent with only the component set.
 */
package app.util2

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build
import androidx.appcompat.app.AppCompatActivity
import app.compat.ParentActivityHelper
import app.time.DateTimeParts
import app.time.Instant2
import java.time.LocalDateTime
import java.time.ZoneOffset

/**
 * Normalizes values that LocalDateTime.of rejects, because it accepts only hours 0–23 and seconds
 * 0–59. It builds the local time, adds the carried day and applies the fixed offset. Example: 31
 * Jan 24:00:00 becomes 31 Jan 00:00:00 plus one day, which is 1 Feb 00:00:00 at that offset.
 */
fun toInstant2(dateTime: DateTimeParts): Instant2 {
    val (day, hour, minute, second) = when {
        dateTime.hour == 24 && dateTime.minute == 0 && dateTime.second == 0 -> {
            // Hour 24 is a special value for day increment
            listOf(1, 0, 0, 0)
        }
        // The leap second 23:59:60 is clamped to 23:59:59, so that extra second is dropped; the
        // nanosecond field is kept.
        dateTime.hour == 23 && dateTime.minute == 59 && dateTime.second == 60 -> {
            // Leap seconds
            listOf(0, 23, 59, 59)
        }
        else -> {
            listOf(0, dateTime.hour, dateTime.minute, dateTime.second)
        }
    }

    // An out-of-range year, month or day still makes LocalDateTime.of throw, and
    // ZoneOffset.ofTotalSeconds throws outside ±18 hours.
    val instant = LocalDateTime.of(
        dateTime.year,
        dateTime.month,
        dateTime.dayOfMonth,
        hour,
        minute,
        second,
        dateTime.nanosecond,
    ).plusDays(day.toLong()).atOffset(ZoneOffset.ofTotalSeconds(dateTime.offsetSeconds)).toInstant()
    return Instant2(instant)
}

/**
 * Returns null when no parent is declared. A NameNotFoundException for either lookup propagates to
 * the caller.
 */
@Throws(PackageManager.NameNotFoundException::class)
fun getParentIntent(context: Context, name: ComponentName): Intent? {
    val parentActivityName = getParentActivityName(context, name) ?: return null
    val parentActivityComponentName = ComponentName(name.packageName, parentActivityName)
    val grandparentActivityName = getParentActivityName(context, parentActivityComponentName)
    return if (grandparentActivityName == null) {
        Intent.makeMainActivity(parentActivityComponentName)
    } else {
        Intent().setComponent(parentActivityComponentName)
    }
}

/**
 * Uses ParentActivityHelper's intent when it gives one, and otherwise resolves the parent itself.
 * A failed lookup of this activity becomes an IllegalArgumentException, while a failed lookup of
 * the parent yields null.
 */
fun AppCompatActivity.getUpIntent(): Intent? {
    val intent = ParentActivityHelper.getParentActivityIntent(this)
    if (intent != null) {
        return intent
    }
    val parentActivityName = try {
        getParentActivityName(this, componentName)
    } catch (e: PackageManager.NameNotFoundException) {
        throw IllegalArgumentException(e)
    } ?: return null
    val upComponentName = ComponentName(this, parentActivityName)
    return try {
        val grandparentActivityName = getParentActivityName(this, upComponentName)
        if (grandparentActivityName == null) {
            Intent.makeMainActivity(upComponentName)
        } else {
            Intent().setComponent(upComponentName)
        }
    } catch (e2: PackageManager.NameNotFoundException) {
        null
    }
}

@Throws(PackageManager.NameNotFoundException::class)
fun getParentActivityName(context: Context, name: ComponentName): String? {
    // The flag value passed depends on whether the API level is at least 29.
    val info = context.packageManager.getActivityInfo(
        name,
        if (Build.VERSION.SDK_INT >= 29) 269222528 else 787072
    )

    val parentActivity = info.parentActivityName

    if (parentActivity != null) {
        return parentActivity
    }

    val metaData = info.metaData ?: return null
    val parentActivityName = metaData.getString("android.support.PARENT_ACTIVITY")
    if (parentActivityName == null) {
        return null
    }
    // Relative names are prefixed with the context's package, so ".Main" in package "com.example"
    // gives "com.example.Main".
    return if (parentActivityName[0] == '.') context.packageName + parentActivityName else parentActivityName
}
