/*
 * Turns the result of a Stripe initialisation step into a ready PaymentSheet setup, as a Kotlin
 * one-argument function. invoke reads the CheckoutDetails in a successful ApartmentResult and
 * registers the publishable key with Stripe. It then builds a customer-bound sheet configuration,
 * adding Google Pay when feature flag 6 is on, and returns a new successful ApartmentResult. A
 * failed input, or an exception while configuring Stripe, is logged to logcat and to AppLogger
 * with the submission and screening IDs, and yields a failed ApartmentResult instead.
 */
package app.checkout;

import app.callbacks.BaseApplication;

import app.flags.FeatureFlags;

import app.listeners.AppLogger;

import results.ApartmentResult;

import kotlin.jvm.functions.Function1;

import android.content.Context;

import com.stripe.android.PaymentConfiguration;
import com.stripe.android.paymentsheet.PaymentSheet;

import io.sentry.android.core.SentryLogcatAdapter;

public final class StripeCheckoutAction implements Function1 {
  public final AuthContainer auth;
  public final Context context;
  /**
   * Submission and screening IDs are used only to tag error logs through
   * TenantAuth.buildTenantParams.
   */
  public final String submissionId;
  public final String screeningId;

  public StripeCheckoutAction(final AuthContainer auth, final Context context,
                       final String submissionId, final String screeningId) {
    this.auth = auth;
    this.context = context;
    this.submissionId = submissionId;
    this.screeningId = screeningId;
  }

  @Override
  public final Object invoke(final Object result) {
    // The argument must be an ApartmentResult, and when it succeeds with data, that data must be a
    // CheckoutDetails; both casts sit outside the try, so a wrong type throws ClassCastException
    // to the caller instead of becoming a failed result.
    final ApartmentResult stripeInitResult = (ApartmentResult) result;
    final String TAG = "[startStripeCheckout()]";

    if (stripeInitResult.success && stripeInitResult.data != null) {
      final CheckoutDetails details = (CheckoutDetails) stripeInitResult.data;
      final String clientSecret = details.paymentIntentSecret;
      final String publishableKey = details.publishableKey;
      final String customerId = details.customerId;
      final String customerEphemeralKeySecret = details.ephemeralKey;

      try {
        // Stripe's global configuration is set from the received publishable key before any sheet
        // configuration is built.
        PaymentConfiguration.init(context.getApplicationContext(), publishableKey);
        PaymentSheet.CustomerConfiguration customer =
            new PaymentSheet.CustomerConfiguration(customerId, customerEphemeralKeySecret);

        PaymentSheet.Configuration paymentConfiguration;
        if (FeatureFlags.isEnabled(6)) {
          SentryLogcatAdapter.i("d", "[FF] [GooglePay] 🟢 StripeCheckout with GooglePay loading...");

          PaymentSheet.Configuration.Builder configurationBuilder =
              new PaymentSheet.Configuration.Builder("Example Homes")
                  .customer(customer);

          // Google Pay uses the test environment when BaseApplication.DEBUG is true and production
          // otherwise, with country US and currency USD.
          PaymentSheet.GooglePayConfiguration googlePayConfig =
              new PaymentSheet.GooglePayConfiguration(BaseApplication.DEBUG
                      ? PaymentSheet.GooglePayConfiguration.Environment.Test
                      : PaymentSheet.GooglePayConfiguration.Environment.Production,
                  "US", "USD");

          configurationBuilder.googlePay(googlePayConfig);
          paymentConfiguration = configurationBuilder.build();

        } else {
          SentryLogcatAdapter.i("d", "[FF] [GooglePay] 🟡 StripeCheckout without GooglePay loading...");
          // Build the PaymentSheet configuration with Customer ID
          paymentConfiguration = new PaymentSheet.Configuration.Builder("Example Homes")
              .customer(customer)
              .build();
        }

        // Only the client secret, publishable key and sheet configuration are passed on
        final CheckoutDetails checkoutDetails = new CheckoutDetails();
        checkoutDetails.paymentIntentSecret = clientSecret;
        checkoutDetails.publishableKey = publishableKey;
        checkoutDetails.paymentConfiguration = paymentConfiguration;

        // Success carries the fresh details object and a null error.
        final ApartmentResult checkoutTokens =
            new ApartmentResult(true, checkoutDetails, null);

        return checkoutTokens;

      } catch (Exception e) {
        // Any exception from Stripe setup is caught here, so the caller receives a failed
        // ApartmentResult whose error text embeds the exception message.
        SentryLogcatAdapter.i("d", TAG + " ❌ Stripe init failed: " + e.getMessage());

        (new AppLogger()).logError(TAG + " ❌ Stripe init failed: " +
            e.getMessage(), TenantAuth.buildTenantParams(submissionId, screeningId));

        final ApartmentResult checkoutTokens =
            new ApartmentResult(false, null, ("Stripe init failed: " +
                e.getMessage()));

        return checkoutTokens;
      }

    } else {
      SentryLogcatAdapter.i("d", TAG + " ❌ Stripe init failed");

      (new AppLogger()).logError(TAG + " ❌ Stripe init failed",
          TenantAuth.buildTenantParams(submissionId, screeningId));

      // An unsuccessful or data-less input is passed on as a failure carrying the input's own
      // error, after logging.
      final ApartmentResult checkoutTokens =
          new ApartmentResult(false, null, stripeInitResult.error);
      return checkoutTokens;
    }
  }
}
