package messages

import android.content.Context
import android.widget.Toast

/** Shows [text] briefly over the screen (ActionLambda kind 11: the pay button's terms notice). */
fun showMessage(context: Context, text: String) {
    Toast.makeText(context, text, Toast.LENGTH_SHORT).show()
}
