package app.insurance.ui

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
import app.insurance.GoHome
import app.insurance.InsuranceState
import app.insurance.OpenSureInsurance
import com.TelleTor.TelleTor2.R

/** The apartment's address, a button to get renters insurance and one to skip it. */
@Composable
fun InsuranceScreen(viewModel: Lazy<InsuranceState>) {
    val state = viewModel.value
    Column(Modifier.fillMaxSize().padding(16.dp)) {
        Text(state.apartment?.getAddress().orEmpty())
        Button(onClick = { state.onEvent(OpenSureInsurance) }) { Text(stringResource(R.string.s3b_get_insurance)) }
        TextButton(onClick = { state.onEvent(GoHome) }) { Text(stringResource(R.string.s3b_skip)) }
    }
}
