/*
 * Turns the Volley result of a screening request into on-screen feedback. onResponse treats target
 * as the TenantScreeningTokenListener that sent the request. It applies that listener's decision
 * on the review screen and shows any server message. onErrorResponse treats target as a
 * TaskCompleteListener whose own target is the identity verification screen. It either hands a
 * parsed error body to that screen or falls back to a message built from a known application or
 * request id.
 */
package app.network.callbacks;

import app.camera.TaskCompleteListener;
import app.listeners.AppLogger;

import com.TelleTor.TelleTor2.R;
import com.TelleTor.TelleTor2.TenantScreening.TenantScreeningReview;
import com.TelleTor.TelleTor2.TenantScreening.TenantScreeningVerifyIdentity;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.android.gms.tasks.OnCompleteListener;

import java.io.UnsupportedEncodingException;
import java.util.concurrent.locks.ReentrantLock;

import org.json.JSONException;
import org.json.JSONObject;

public final class IdentityVerificationResponseHandler implements Response.Listener, Response.ErrorListener {
	/**
	 * Set once by a constructor; each callback casts it, so it must be a
	 * TenantScreeningTokenListener for onResponse and a TaskCompleteListener for onErrorResponse.
	 */
	public final Object target;

	public IdentityVerificationResponseHandler(OnCompleteListener onCompleteListener) {
		this.target = onCompleteListener;
	}

	public IdentityVerificationResponseHandler() {
		this.target = new ReentrantLock(true);
	}

	@Override
	public void onResponse(Object result) {
		JSONObject jsonObject = (JSONObject) result;
		TenantScreeningTokenListener completeListener = (TenantScreeningTokenListener) target;

		try {
			TenantScreeningReview screeningReviewInstance = completeListener.review;
			// The decision is applied before the body is read, so it takes effect even if reading
			// the message then fails with a JSONException.
			screeningReviewInstance.handleDecision(completeListener.decision);

			// Both checks are needed: has rejects a missing key and isNull rejects an explicit
			// JSON null, so the congratulations dialog appears only for a real message value.
			if (jsonObject.has("message") && !jsonObject.isNull("message")) {
				String message = jsonObject.getString("message");
				TenantScreeningReview review =
						completeListener.review;
				review.errorReporter.showDialog(
						review, true, false, review.getString(R.string.congrats_title),
						message, null);
			}

		} catch (JSONException exception) {
			exception.printStackTrace();
			TenantScreeningReview screeningReview =
					completeListener.review;
			screeningReview.errorReporter.showDialog(
					screeningReview, true, false, screeningReview.getString(R.string.app_fail_title),
					completeListener.review.getString(R.string.request_fail_transunion_acceptapplication),
					null);
		}
	}

	@Override
	public void onErrorResponse(VolleyError volleyError) {
		TaskCompleteListener taskCompleteListener = (TaskCompleteListener) this.target;
		String message = null;

		try {
			// Only an error that carries response bytes is parsed; an error without a
			// networkResponse, or with no data, drops to the id-based messages below.
			if (volleyError != null && volleyError.networkResponse != null && volleyError.networkResponse.data != null) {
				String responseBody = new String(volleyError.networkResponse.data, "UTF-8");
				JSONObject errorResponse = new JSONObject(responseBody);
				// Missing fields fall back to the screen's defaultErrorCode; for a body of
				// {"statusCode":400}, statusCode is 400 and errorCode is the default.
				int statusCode = errorResponse.optInt("statusCode", ((TenantScreeningVerifyIdentity) taskCompleteListener.target).defaultErrorCode);
				int errorCode = errorResponse.optInt("errorCode", ((TenantScreeningVerifyIdentity) taskCompleteListener.target).defaultErrorCode);
				JSONObject errorMessages = new JSONObject();

				// When data or data.errorMessages is absent, the exception is only logged and the
				// empty object created above is passed on.
				try {
					errorMessages = errorResponse.getJSONObject("data").getJSONObject("errorMessages");
				} catch (Exception exception) {
					(new AppLogger()).logError(exception);
				}

				TenantScreeningVerifyIdentity verifyIdentity = (TenantScreeningVerifyIdentity) taskCompleteListener.target;
				TenantScreeningVerifyIdentity.handleScreeningResponse(verifyIdentity, statusCode, errorCode, errorMessages);
				return;
			}

			Integer applicationId = ((TenantScreeningVerifyIdentity) taskCompleteListener.target).applicationId;
			TenantScreeningVerifyIdentity verifyIdentity = (TenantScreeningVerifyIdentity) taskCompleteListener.target;

			// The null test comes first because comparing the Integer with 0 unboxes it; an id of
			// 0 counts as no application and moves on to the request-id check.
			if (applicationId != null && applicationId != 0) {
				message = verifyIdentity.getString(R.string.screen_error_new_title);
				verifyIdentity.showMessage(message,
						verifyIdentity.getString(R.string.screen_error_new_message),
						verifyIdentity.getString(R.string.screening_error_application_id,
								verifyIdentity.applicationId, verifyIdentity.renterEmail
						),
						Boolean.TRUE);
				return;
			}

			// If neither id is set, the method ends without showing anything.
			if (verifyIdentity.transUnionScreeningRequestId != null) {
				message = verifyIdentity.getString(R.string.screen_error_new_title);
				verifyIdentity.showMessage(message,
						verifyIdentity.getString(R.string.screen_error_new_message),
						verifyIdentity.getString(R.string.screening_nrm, verifyIdentity.transUnionScreeningRequestId,
								verifyIdentity.renterEmail
						),
						Boolean.TRUE);
			}

		} catch (UnsupportedEncodingException | JSONException exception) {
			// Reached when the bytes cannot be decoded as UTF-8 or the body is not valid JSON; the
			// user gets the generic setup-error dialog and the exception is logged.
			TenantScreeningVerifyIdentity screeningVerifyScreen =
					(TenantScreeningVerifyIdentity) taskCompleteListener.target;
			screeningVerifyScreen.logger.showDialog(
					screeningVerifyScreen, true, false,
					screeningVerifyScreen.getString(R.string.app_fail_title),
					((TenantScreeningVerifyIdentity) taskCompleteListener.target)
							.getString(R.string.common_setup_error),
					null
			);
			exception.printStackTrace();
			(new AppLogger()).logError(exception);
		}
	}
}
