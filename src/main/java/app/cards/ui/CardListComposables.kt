package app.cards.ui

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.foundation.layout.fillMaxSize

/** Composables that only PaddedContentLambda names. */
object CardListComposables {
    /** A list that fills the screen inside the scaffold's [padding]; it holds no cards of its own. */
    @Composable
    fun CardListContent(padding: PaddingValues) {
        LazyColumn(Modifier.fillMaxSize(), contentPadding = padding) {}
    }
}
