package app.rewards

import androidx.lifecycle.ViewModel
import app.compose.lambdas.BankLinkViewModel

/** The rewards screen's view model, created with the navigation host and handed to its routes. */
class RewardsViewModel(private val repository: BankLinkViewModel) : ViewModel()
