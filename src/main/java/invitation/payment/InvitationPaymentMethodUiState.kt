/*
 * Holds the current step and total steps, defaulting to step 1 of 3.
 */
package invitation.payment

data class InvitationPaymentMethodUiState(
    val currentStep: Int = 1,
    val totalSteps: Int = 3
)
