/*
 * These tests drive Compose screens by finding the view that hosts Compose and reading its
 * semantics tree. composeText collects every node's text, and tap invokes the click action of the
 * first node whose text holds a label. The Before and After methods share static state across
 * cases: a Remote Config default, the invite-type cache and the signed-in user. Each flow writes
 * Firebase data first, then builds HomeScreen and waits for the intent it starts, then builds each
 * following activity from the intent the previous one started.
 */
package com.TelleTor.TelleTor2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import androidx.compose.ui.node.RootForTest;
import androidx.compose.ui.semantics.SemanticsActions;
import androidx.compose.ui.semantics.SemanticsNode;
import androidx.compose.ui.semantics.SemanticsOwnerKt;
import androidx.compose.ui.semantics.SemanticsProperties;

import analytics.RemoteConfigHolder;
import app.invite.InviteViewModel;
import backend.BackendServer;

import com.TelleTor.TelleTor2.Home.HomeScreen;
import com.TelleTor.TelleTor2.ui.invitation.activities.InvitationActivity;
import com.TelleTor.TelleTor2.ui.invitationcreditboost.activities.InvitationWellaDorActivity;
import com.TelleTor.TelleTor2.ui.invitationinsurance.activities.InvitationInsuranceActivity;
import com.TelleTor.TelleTor2.ui.invitationpaymentmethod.activities.InvitationPaymentMethodActivity;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.FirebaseDatabase;

import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/**
 * Job: with the new tenant onboarding flow switched on (Remote Config), a landlord's invite opens the
 * invitation screen from HomeScreen; the renter continues and confirms, the backend accepts the invite, a dialog
 * says the property is now linked, and the flow goes on through the payment-method, credit-boost and insurance
 * steps (each saying what it offers, and skipped) back home. A pending tenant screening opens its invitation with
 * the landlord's company and property from the owner's profile.
 * On the landlord-invite screen a renter with an account logs in, the app's backend accepts the invite and home opens.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@RunWith(RobolectricTestRunner.class)
public class InvitationFlowTest {

    @Before
    public void newOnboardingFlow() throws Exception {
        // The backend is started before every case, so the invite-acceptance calls made by the
        // screens have a server to reach.
        BackendServer.start();
        // The default is written straight into the shared cache, so the flag reads as on without
        // any fetch.
        RemoteConfigHolder.remoteConfig.parameters.defaultsCache.put("feature_new_tenant_onboarding_flow", true);
        InviteViewModel.typeCache.clear(); // each case starts the app afresh: no invite counted yet
    }

    @After
    public void reset() {
        // The cache is static and outlives the test, so the flag is set back to false to keep it
        // off for later cases in the same run.
        RemoteConfigHolder.remoteConfig.parameters.defaultsCache.put("feature_new_tenant_onboarding_flow", false);
        FirebaseAuth.getInstance().signOut();
    }

    /**
     * This is a depth-first search for the first view that is a Compose root. It returns null when
     * none is found; for a leaf that is not a ViewGroup the loop test fails at once.
     */
    private static View compose(View view) {
        if (view instanceof RootForTest) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = compose(((ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    private static List<SemanticsNode> nodes(View decor) {
        // This throws if the window has no Compose content, so callers must pass a window that
        // shows Compose.
        RootForTest root = (RootForTest) compose(decor);
        // Measuring and laying out first makes the semantics tree reflect the latest recomposition
        // before it is read.
        root.measureAndLayoutForTest();
        return SemanticsOwnerKt.getAllSemanticsNodes(root.getSemanticsOwner(), true, true);
    }

    static String composeText(View decor) {
        StringBuilder all = new StringBuilder();
        for (SemanticsNode node : nodes(decor)) {
            // The text property is a list of strings, so each entry is written in list form. For
            // example, a title node gives "[Credit Boost]" followed by a newline.
            if (node.getConfig().contains(SemanticsProperties.INSTANCE.getText())) {
                all.append(node.getConfig().get(SemanticsProperties.INSTANCE.getText())).append('\n');
            }
        }
        return all.toString();
    }

    /**
     * Matching is by substring on the list form of the text. For example, "Skip" matches a node
     * whose text is "[Skip]". The first match in tree order wins.
     */
    static void tap(View decor, String label) {
        for (SemanticsNode node : nodes(decor)) {
            if (node.getConfig().contains(SemanticsActions.INSTANCE.getOnClick())
                    && String.valueOf(node.getConfig().getOrElseNullable(SemanticsProperties.INSTANCE.getText(), () -> null)).contains(label)) {
                node.getConfig().get(SemanticsActions.INSTANCE.getOnClick()).getAction().invoke();
                // Idling runs the work the click posted, such as a started activity or a dialog,
                // before the caller looks for it.
                shadowOf(Looper.getMainLooper()).idle();
                return;
            }
        }
        // The error lists all the screen's texts, so a wrong label shows what was there instead.
        throw new AssertionError("no button " + label + " in " + composeText(decor));
    }

    @Test
    public void landlordInviteLeadsToPaymentMethodStep() throws Exception {
        String uid = HomeScreenTest.signIn("jude.tenant@example.com");
        FirebaseDatabase.getInstance().getReference("allUsers/ownerProfiles/owner-5/profile/properties/prop-8/propertyDetails/address").setValue("5 Birch Rd");
        // The invite's renterID is the signed-in uid, which lets HomeScreen find this invite for
        // this renter.
        FirebaseDatabase.getInstance().getReference("inviteTenant/invite-4").setValue(Map.of("renterID", uid, "ownerID", "owner-5",
                "propertyID", "prop-8", "unitID", "1C", "ownerEmail", "birch.homes@example.com", "inviteStatus", "sent",
                "submissionType", "unit", "firebaseIDRedemptionToken", "token-4", "address", "5 Birch Rd", "city", "Dayton"));

        HomeScreen home = Robolectric.buildActivity(HomeScreen.class, new Intent(RuntimeEnvironment.getApplication(), HomeScreen.class)).setup().get();
        // A one-slot array serves as a holder, because the lambda can only capture an effectively
        // final variable.
        Intent[] opened = new Intent[1];
        // Each check stores whatever HomeScreen has started, so once it is non-null the intent is
        // kept for the lines below.
        HomeScreenTest.waitFor(() -> (opened[0] = shadowOf(home).getNextStartedActivity()) != null);
        assertEquals(InvitationActivity.class.getName(), opened[0].getComponent().getClassName());

        Activity invitation = Robolectric.buildActivity(InvitationActivity.class, opened[0]).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        View screen = invitation.getWindow().getDecorView();
        assertTrue(composeText(screen), composeText(screen).contains("birch.homes@example.com"));
        HomeScreenTest.draw(invitation, "invitation-0-screen");
        // The first Continue on the screen opens a confirmation dialog; the second tap, inside
        // that dialog, confirms.
        tap(screen, "Continue");
        Dialog confirm = ShadowDialog.getLatestDialog();
        tap(confirm.getWindow().getDecorView(), "Continue");

        // accepted: the unit is linked, and the dialog says so (not that the property is not linked)
        HomeScreenTest.waitFor(() -> HomeScreenTest.dialogText().contains("now linked"));
        LogOutTest.drawDialog("invitation-1-accepted");
        assertEquals("Your invitation is accepted and this property is now linked to your account.\nOK\n", HomeScreenTest.dialogText());
        // The apartment key joins owner, property and unit IDs: "owner-5" + "prop-8" + "1C" gives
        // "owner-5prop-81C".
        assertEquals("Current Tenant", FirebaseDatabase.getInstance().getReference("allUsers/renterProfiles/" + uid
                + "/apartmentsRented/owner-5prop-81C/status").get().getResult().getValue());
        // The dialog's loading_button is its OK, and it starts the payment-method step.
        ShadowDialog.getLatestDialog().findViewById(R.id.loading_button).performClick();
        Intent step = shadowOf(invitation).getNextStartedActivity();
        assertEquals(InvitationPaymentMethodActivity.class.getName(), step.getComponent().getClassName());

        // each step is skipped: credit boost, then insurance, then home; the credit-boost step says what it offers
        for (Class<? extends Activity> next : List.of(InvitationWellaDorActivity.class, InvitationInsuranceActivity.class, HomeScreen.class)) {
            // Each pass builds the activity named by the previous step's intent and skips it, so
            // step always points to the next screen. The last intent, for HomeScreen, is only
            // checked and not built.
            Activity current = Robolectric.buildActivity((Class<? extends Activity>) Class.forName(step.getComponent().getClassName()), step).setup().get();
            shadowOf(Looper.getMainLooper()).idle();
            HomeScreenTest.draw(current, "invitation-step-" + current.getClass().getSimpleName());
            if (current instanceof InvitationWellaDorActivity) {
                String shown = composeText(current.getWindow().getDecorView());
                assertTrue(shown, shown.startsWith("[Credit Boost]\n[Report your rent payments to the credit bureaus to build your credit.]"));
            }
            tap(current.getWindow().getDecorView(), "Skip");
            step = shadowOf(current).getNextStartedActivity();
            assertEquals(next.getName(), step.getComponent().getClassName());
        }
    }

    @Test
    public void pendingScreeningOpensItsInvitation() throws Exception {
        Activity invitation = Robolectric.buildActivity(InvitationActivity.class, pendingScreeningInvite("wren.tenant@example.com")).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        String shown = composeText(invitation.getWindow().getDecorView());
        assertTrue(shown, shown.contains(invitation.getString(R.string.invitation_flow_toolbar_title_background)));
        // The company line joins companyName with the property's contactEmail in brackets, and the
        // city line joins city and state.
        assertTrue(shown, shown.contains("Maple Rentals (office@maple.example)") && shown.contains("9 Maple Ct") && shown.contains("Akron, OH"));
    }

    /** The invitation screen recreated (the phone turned): it keeps its one invite's title and address, not the several-invites title. */
    @Test
    public void recreatedInvitationKeepsItsTitleAndAddress() throws Exception {
        // The controller is kept, not just the activity, so the case can recreate the screen.
        ActivityController<InvitationActivity> controller =
                Robolectric.buildActivity(InvitationActivity.class, pendingScreeningInvite("noor.tenant@example.com")).setup();
        shadowOf(Looper.getMainLooper()).idle();
        HomeScreenTest.draw(controller.get(), "invitation-recreate-0-before");
        // recreate destroys the activity and builds a new one from its saved state;
        // controller.get() then returns the new instance.
        controller.recreate();
        shadowOf(Looper.getMainLooper()).idle();
        HomeScreenTest.draw(controller.get(), "invitation-recreate-1-after");
        String shown = composeText(controller.get().getWindow().getDecorView());
        assertTrue(shown, shown.contains(controller.get().getString(R.string.invitation_flow_toolbar_title_background)));
        assertTrue(shown, shown.contains("9 Maple Ct") && shown.contains("Akron, OH"));
    }

    /** A renter signed in with a pending screening from Maple Rentals: the invitation intent HomeScreen starts for it. */
    private static Intent pendingScreeningInvite(String email) throws Exception {
        String uid = HomeScreenTest.signIn(email);
        // The owner ID and property ID here match the pending screening below, which is how the
        // screen finds the company and address.
        FirebaseDatabase.getInstance().getReference("allUsers/ownerProfiles/owner-6/personalDetails/companyName").setValue("Maple Rentals");
        FirebaseDatabase.getInstance().getReference("allUsers/ownerProfiles/owner-6/profile/properties/prop-2/propertyDetails").setValue(Map.of(
                "contactEmail", "office@maple.example", "address", "9 Maple Ct", "city", "Akron", "state", "OH", "zipCode", "44301"));
        FirebaseDatabase.getInstance().getReference("allUsers/renterProfiles/" + uid + "/tenantScreenings/pending/ts-9")
                .setValue(Map.of("ownerID", "owner-6", "propertyID", "prop-2", "unitID", "3D", "renterID", uid));

        HomeScreen home = Robolectric.buildActivity(HomeScreen.class, new Intent(RuntimeEnvironment.getApplication(), HomeScreen.class)).setup().get();
        Intent[] opened = new Intent[1];
        HomeScreenTest.waitFor(() -> (opened[0] = shadowOf(home).getNextStartedActivity()) != null);
        return opened[0];
    }

    @Test
    public void landlordInviteLogInAcceptsTheInvite() throws Exception {
        String uid = HomeScreenTest.signIn("lia.invited@example.com");
        // The account now exists but nobody is signed in, so the invite screen has to sign in with
        // the same password.
        FirebaseAuth.getInstance().signOut();
        // The invite's token and owner match the extras below, which the acceptance must pair with
        // this invite.
        FirebaseDatabase.getInstance().getReference("inviteTenant/inv-9").setValue(Map.of("renterID", uid, "ownerID", "owner-2",
                "propertyID", "prop-5", "unitID", "7A", "inviteStatus", "sent", "firebaseIDRedemptionToken", "tok-9"));
        Intent open = new Intent(RuntimeEnvironment.getApplication(), com.TelleTor.TelleTor2.LoginSignUp.LandlordInvite.class)
                .putExtra("ownerID", "owner-2").putExtra("redemptionToken", "tok-9").putExtra("renterID", uid);
        com.TelleTor.TelleTor2.LoginSignUp.LandlordInvite invite = Robolectric.buildActivity(
                com.TelleTor.TelleTor2.LoginSignUp.LandlordInvite.class, open).setup().get();
        // The toggle is clicked once before the fields are filled, to reach the log-in form for an
        // existing account.
        invite.toggleButton.performClick();
        invite.emailField.setText("lia.invited@example.com");
        invite.passwordField.setText("secret12");
        invite.submitButton.performClick();
        Intent[] next = new Intent[1];
        HomeScreenTest.waitFor(() -> (next[0] = shadowOf(invite).getNextStartedActivity()) != null);
        assertEquals(HomeScreen.class.getName(), next[0].getComponent().getClassName());
        // The invite's status changes from "sent" to "accepted" only after the log-in succeeds,
        // and the HomeScreen intent is awaited before this read.
        assertEquals("accepted", FirebaseDatabase.getInstance().getReference("inviteTenant/inv-9/inviteStatus").get().getResult().getValue());
    }
}
