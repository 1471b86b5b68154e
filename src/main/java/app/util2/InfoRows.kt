/*
 * Lays out labelled info rows in Compose, each with a theme-tinted 20dp icon beside a small
 * dark-grey label stacked over a larger primary-coloured value. InfoRow takes a drawable resource
 * id and VectorInfoRow an ImageVector, and the two otherwise differ only in spacer width.
 * LocationDetails stacks these rows for one location, adds the address row only when an address is
 * given, and puts service zone and customer on one shared row. A suspend helper collects deferred
 * header values into a built Headers result.
 */
package app.util2

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Person
import androidx.compose.material.icons.filled.Place
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import theme.appFontFamily
import digital.purs.androidpurs.R

@Composable
fun InfoRow(iconRes: Int, label: String, text: String) {
    Row(verticalAlignment = Alignment.CenterVertically) {
        // The label doubles as the icon's content description, so accessibility services read the
        // same text that is shown.
        Icon(
            painter = painterResource(iconRes),
            contentDescription = label,
            modifier = Modifier.size(20.dp),
            tint = MaterialTheme.colorScheme.primary
        )
        // This gap is 10dp, while VectorInfoRow uses 8dp, so the two row kinds do not align
        // exactly when stacked.
        Spacer(modifier = Modifier.width(10.dp))
        Column(horizontalAlignment = Alignment.Start) {
            Text(
                text = label,
                color = Color.DarkGray,
                fontSize = 12.sp,
                fontFamily = appFontFamily
            )
            Text(
                text = text,
                color = MaterialTheme.colorScheme.primary,
                fontSize = 16.sp,
                fontFamily = appFontFamily,
            )
        }
    }
}

@Composable
fun VectorInfoRow(icon: ImageVector, label: String, text: String) {
    Row(verticalAlignment = Alignment.CenterVertically) {
        Icon(
            imageVector = icon,
            contentDescription = label,
            modifier = Modifier.size(20.dp),
            tint = MaterialTheme.colorScheme.primary
        )
        Spacer(modifier = Modifier.width(8.dp))
        Column(horizontalAlignment = Alignment.Start) {
            Text(
                text = label,
                color = Color.DarkGray,
                fontSize = 12.sp,
                fontFamily = appFontFamily
            )
            Text(
                text = text,
                color = MaterialTheme.colorScheme.primary,
                fontSize = 16.sp,
                fontFamily = appFontFamily,
            )
        }
    }
}

@Composable
fun LocationDetails(locationName: String, address: String?, serviceZone: String, customer: String) {
    Column(
        modifier = Modifier.fillMaxWidth().padding(12.dp),
        verticalArrangement = Arrangement.spacedBy(5.dp)
    ) {
        InfoRow(R.drawable.pin, "Location", locationName)
        // A null address drops the whole row, so the column then holds one fewer item and one
        // fewer 5dp gap.
        if (address != null) {
            VectorInfoRow(Icons.Filled.Place, "Address", address)
        }
        // The 90dp gap is fixed rather than proportional, so long service zone or customer text
        // can push the second row past the available width.
        Row(modifier = Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.spacedBy(90.dp)) {
            InfoRow(R.drawable.room, "Service zone", serviceZone)
            VectorInfoRow(Icons.Filled.Person, "Customer", customer)
        }
    }
}

// Awaits every deferred value and appends it to the builder under its key.
suspend fun resolveEntries(source: aws.smithy.kotlin.runtime.http.DeferredHeaders): Any? {
    val builder = aws.smithy.kotlin.runtime.http.HeadersBuilder()
    // Values are awaited one at a time in entry order, so the total wait is the sum of the waits.
    // A key with three deferred values gets three appends under that key.
    for ((key, values) in source.entries()) {
        for (deferred in values) {
            builder.append(key, deferred.await())
        }
    }
    return builder.build()
}
