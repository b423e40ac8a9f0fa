/*
 * Shows the credit-boost offer as a padded column with two texts and two buttons. Each button
 * reads the Lazy view model only when it is clicked and passes an event to
 * PellaTiaViewModel.handleEvent.
 */
package app.pellatia.ui

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Button
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.fragment.app.FragmentActivity
import app.pellatia.InputValidationShowListener
import app.pellatia.PellaTiaClicked
import app.pellatia.PellaTiaViewModel
import com.TelleTor.TelleTor2.R

/** The credit-boost offer, saying what it is: its button starts the enrollment for the host activity. */
@Composable
fun WellaDorScreen(viewModel: Lazy<PellaTiaViewModel>, activity: FragmentActivity) {
    Column(Modifier.fillMaxSize().padding(16.dp)) {
        Text(stringResource(R.string.credit_boost_details_plan_fallback_name))
        Text(stringResource(R.string.enable_payment_reporting))
        // The activity is carried inside PellaTiaClicked, so the enrollment gets the host screen
        // to work with.
        Button(onClick = { viewModel.value.handleEvent(PellaTiaClicked(activity)) }) { Text(stringResource(R.string.s3b_enroll)) }
        // Skip sends InputValidationShowListener, which the view model treats as leaving the
        // invitation without enrolling.
        TextButton(onClick = { viewModel.value.handleEvent(InputValidationShowListener) }) { Text(stringResource(R.string.s3b_skip)) }
    }
}
