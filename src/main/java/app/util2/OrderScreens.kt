package app.util2

import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

object OrderScreens {
    /** The header over a list of orders, with how many there are: "Orders (3)". */
    @Composable
    fun OrdersCountHeader(count: Int) {
        Text("Orders ($count)", Modifier.padding(horizontal = 16.dp, vertical = 8.dp))
    }
}
