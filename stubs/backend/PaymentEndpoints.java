// Stands in for the backend's rent payment and rent reporting functions (the landlord's charges for a unit, the renter's
// saved payment methods, payments and their history, rent reporting enrollment, cancel and reactivate): each answer is
// computed from the request, the charges the landlord posted and what earlier requests recorded. A payment is declined
// unless a test's own call sets PaymentEndpoints.charge; so is rent reporting the renter pays for, charged at its plan's
// price. The landlord pays for it instead where the owner's settings say so (allUsers/ownerProfiles/<ownerID>/settings/
// chargeRentReportingToOwner in the database stand-in). A linked bank account's balance is the one its item's Link
// metadata carries; where it carries none, the balance is unknown and the payment goes on unchecked. Reminders to the
// landlord to set up a unit's charges and fraud-tracking (Sift) events are recorded.
package backend;

import com.google.firebase.database.FirebaseDatabase;

import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.Predicate;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class PaymentEndpoints {

    /** The processor's side of a payment: declined unless a test's own call sets it. */
    public static volatile Predicate<JSONObject> charge = body -> false;

    /** The landlord's charges by unit ("owner/property/unit"), each by its transaction id. */
    static final Map<String, Map<String, JSONObject>> CHARGES = new ConcurrentHashMap<>();
    private static final AtomicInteger IDS = new AtomicInteger(1000);

    static void register() {
        BackendServer.route("/fetchPaymentsDue", PaymentEndpoints::paymentsDue);
        BackendServer.route("/fetchPaymentsForRenter", PaymentEndpoints::paymentsForRenter);
        BackendServer.route("/createTenantPaymentMethod", PaymentEndpoints::createPaymentMethod);
        BackendServer.route("/deleteTenantPaymentMethod", PaymentEndpoints::deletePaymentMethod);
        BackendServer.route("/digitzsPlaidCreateLinkToken", PaymentEndpoints::linkToken);
        BackendServer.route("/digitzsPlaidGetAccessToken", PaymentEndpoints::accessToken);
        BackendServer.route("/digitzsPlaidAuths", PaymentEndpoints::plaidAuths);
        BackendServer.route("/digitzsPlaidBalances", PaymentEndpoints::plaidBalances);
        BackendServer.route("/sendChargeSetupReminder", PaymentEndpoints::chargeSetupReminder);
        BackendServer.route("/siftTrackEvent", PaymentEndpoints::siftEvent);
        BackendServer.route("/makePaymentWithConvenienceFee", PaymentEndpoints::makePayment);
        BackendServer.route("/transUnionEnrollCreditReport", PaymentEndpoints::enroll);
        BackendServer.route("/fetchWellaDorSubscriptionDetails", PaymentEndpoints::subscription);
        BackendServer.route("/fetchTenantEnrollmentDetails", PaymentEndpoints::enrollmentDetails);
        BackendServer.route("/cancelWellaDorSubscription", PaymentEndpoints::cancel);
        BackendServer.route("/reactivateWellaDorSubscription", PaymentEndpoints::reactivate);
    }

    /** Rent reporting (credit boost) enrollments by renter and unit ("uid/owner/property/unit"). */
    static final Map<String, JSONObject> ENROLLMENTS = new ConcurrentHashMap<>();

    /** What the landlord's side does when it bills a unit: a charge due on dateDue (yyyyMMdd), paid into the given account. */
    public static String postCharge(String ownerID, String propertyID, String unitID, String description, double amount,
                                    String dateDue, String paymentAccountType, String paymentAccountID) {
        // Ids count up from 1001 (txn1001, then pm1002 and so on) within this process only and
        // start again from 1001 when it restarts.
        String id = "txn" + IDS.incrementAndGet();
        try {
            JSONObject c = new JSONObject().put("description", description).put("amountDueOriginally", amount)
                    .put("dateDue", dateDue).put("status", "due").put("paymentAccountType", paymentAccountType)
                    .put("paymentAccountID", paymentAccountID).put("payments", new JSONObject());
            CHARGES.computeIfAbsent(ownerID + "/" + propertyID + "/" + unitID, k -> new ConcurrentHashMap<>()).put(id, c);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        return id;
    }

    static String uid(JSONObject body) {
        return uidOf(body.optString("idToken", ""));
    }

    /** The user id in the payload of the stand-in's unsigned ID token, or null when it is no such token. */
    static String uidOf(String idToken) {
        // Only the payload segment is decoded; the header, signature and expiry are never checked,
        // unlike Firebase Admin's verifyIdToken. Any dot-separated string whose second part is
        // Base64url JSON with a user_id claim yields that id.
        String[] parts = idToken.split("\\.");
        if (parts.length < 2) {
            return null;
        }
        try {
            JSONObject payload = new JSONObject(new String(Base64.getUrlDecoder().decode(parts[1]), StandardCharsets.UTF_8));
            return payload.optString("user_id", null);
        } catch (IllegalArgumentException | JSONException e) {
            return null;
        }
    }

    private static BackendServer.Reply message(int status, String text) throws JSONException {
        return new BackendServer.Reply(status, new JSONObject().put("statusCode", status).put("message", text));
    }

    private static Map<String, JSONObject> unit(JSONObject body, String owner, String property, String unit) {
        // Charges come only from the in-memory CHARGES that postCharge filled in this process,
        // never from the database, so a unit nobody billed here answers as having none.
        return CHARGES.getOrDefault(body.optString(owner) + "/" + body.optString(property) + "/" + body.optString(unit), Map.of());
    }

    private static double paid(JSONObject c) throws JSONException {
        double sum = 0;
        JSONObject payments = c.getJSONObject("payments");
        for (Iterator<String> k = payments.keys(); k.hasNext(); ) {
            sum += payments.getJSONObject(k.next()).getDouble("amountPaid");
        }
        return sum;
    }

    static BackendServer.Reply paymentsDue(JSONObject body) throws JSONException {
        // The ID token comes in the Authorization header.
        if (uidOf(body.optString("auth", "")) == null) {
            return message(401, "You are not signed in.");
        }
        JSONObject due = new JSONObject();
        String oldest = null;
        for (Map.Entry<String, JSONObject> e : unit(body, "ownerID", "myPropertyID", "myUnitID").entrySet()) {
            JSONObject c = e.getValue();
            double paid = paid(c);
            if (paid >= c.getDouble("amountDueOriginally")) {
                continue;
            }
            due.put(e.getKey(), new JSONObject().put("description", c.getString("description"))
                    .put("amountPaid", String.valueOf(paid)).put("amountDueOriginally", String.valueOf(c.getDouble("amountDueOriginally")))
                    .put("dateDue", c.getString("dateDue")).put("paymentAccountID", c.getString("paymentAccountID"))
                    .put("paymentAccountType", c.getString("paymentAccountType")));
            if (oldest == null || c.getString("dateDue").compareTo(due.getJSONObject(oldest).getString("dateDue")) < 0) {
                oldest = e.getKey();
            }
        }
        if (oldest != null) {
            due.getJSONObject(oldest).put("isOldestCharge", true);
        }
        return new BackendServer.Reply(200, new JSONObject().put("paymentsDue", due));
    }

    static BackendServer.Reply paymentsForRenter(JSONObject body) throws JSONException {
        String uid = uid(body);
        if (uid == null) {
            return message(401, "You are not signed in.");
        }
        JSONObject all = new JSONObject();
        for (Map.Entry<String, JSONObject> e : unit(body, "ownerID", "myPropertyID", "myUnitID").entrySet()) {
            JSONObject c = new JSONObject(e.getValue().toString());
            JSONObject mine = new JSONObject();
            JSONObject payments = c.getJSONObject("payments");
            for (Iterator<String> k = payments.keys(); k.hasNext(); ) {
                String id = k.next();
                if (uid.equals(payments.getJSONObject(id).optString("senderID"))) {
                    mine.put(id, payments.getJSONObject(id));
                }
            }
            c.put("payments", mine);
            all.put(e.getKey(), c);
        }
        return new BackendServer.Reply(200, new JSONObject().put("paymentsDue", all));
    }

    static BackendServer.Reply createPaymentMethod(JSONObject body) throws JSONException {
        String uid = uid(body);
        if (uid == null) {
            return message(401, "You are not signed in.");
        }
        String type = body.optString("paymentType");
        String number = "card".equals(type) ? body.optString("number") : "ACH".equals(type) ? body.optString("accountNumber") : "";
        if (number.length() < 4) {
            return message(400, "The " + ("card".equals(type) ? "card" : "account") + " number is incomplete.");
        }
        JSONObject account = null;
        for (JSONObject c : unit(body, "ownerID", "propertyID", "unitID").values()) {
            account = c;
        }
        if (account == null) {
            return message(400, "This apartment does not take payments yet.");
        }
        Map<String, Object> method = new ConcurrentHashMap<>();
        method.put("paymentType", type);
        method.put("paymentAccountType", account.getString("paymentAccountType"));
        method.put("paymentAccountID", account.getString("paymentAccountID"));
        method.put("last4", number.substring(number.length() - 4));
        String id = "pm" + IDS.incrementAndGet();
        FirebaseDatabase.getInstance().getReference().child("allUsers").child("renterProfiles").child(uid)
                .child("paymentMethods").child(id).setValue(method);
        return new BackendServer.Reply(200, new JSONObject().put("message", "Payment method saved.").put("paymentMethodID", id));
    }

    static BackendServer.Reply deletePaymentMethod(JSONObject body) throws JSONException {
        String uid = uid(body);
        if (uid == null) {
            return message(401, "You are not signed in.");
        }
        String branch = body.optString("paymentMethodBranch");
        if (branch.isEmpty()) {
            return message(400, "No payment method was named.");
        }
        FirebaseDatabase.getInstance().getReference().child("allUsers").child("renterProfiles").child(uid)
                .child("paymentMethods").child(branch).setValue(null);
        return new BackendServer.Reply(200, new JSONObject().put("message", "Payment method deleted."));
    }

    /** A Link token for the unit's bank link; with plaidItemID, one that reopens that item (to verify it). */
    static BackendServer.Reply linkToken(JSONObject body) throws JSONException {
        if (uid(body) == null) {
            return message(401, "You are not signed in.");
        }
        String item = body.optString("plaidItemID", "new");
        // The token is built locally from unitID and the item id (no plaidItemID and unitID "u1"
        // give "link-u1-new"), unlike Plaid's /link/token/create, which issues an opaque token
        // that expires.
        return new BackendServer.Reply(200, new JSONObject().put("link_token", "link-" + body.optString("unitID") + "-" + item));
    }

    /** Exchanges the public token Link handed back: the item it names and the Link metadata the request carries. */
    static BackendServer.Reply accessToken(JSONObject body) throws JSONException {
        if (uid(body) == null) {
            return message(401, "You are not signed in.");
        }
        String token = body.optString("plaidPublicToken");
        if (!token.startsWith("public-")) {
            return message(400, "The bank link is not complete.");
        }
        // The item id is the public token's suffix ("public-abc" gives "item-abc"), and no
        // access_token is returned, unlike Plaid's /item/public_token/exchange, which answers with
        // an access_token and item_id. The metadata the client sent is stored as the item.
        String item = "item-" + token.substring("public-".length());
        ITEMS.put(item, new JSONObject(body.optString("metadata", "{}")));
        return new BackendServer.Reply(200, new JSONObject().put("item_id", item).put("metadata", ITEMS.get(item)));
    }

    /** The Link metadata of each exchanged item, by item id. */
    static final Map<String, JSONObject> ITEMS = new ConcurrentHashMap<>();

    /** Links an exchanged item's account for ACH: its token and mask; with shouldSavePaymentMethod, saved as the renter's payment method. */
    static BackendServer.Reply plaidAuths(JSONObject body) throws JSONException {
        String uid = uid(body);
        if (uid == null) {
            return message(401, "You are not signed in.");
        }
        JSONObject metadata = ITEMS.get(body.optString("plaidItemID"));
        JSONArray accounts = metadata == null ? null : metadata.optJSONArray("accounts");
        JSONObject account = null;
        for (int i = 0; accounts != null && i < accounts.length(); i++) {
            if (accounts.getJSONObject(i).optString("id").equals(body.optString("plaidAccountID"))) {
                account = accounts.getJSONObject(i);
            }
        }
        if (account == null) {
            return message(400, "The bank link is not complete.");
        }
        JSONObject charge = null;
        for (JSONObject c : unit(body, "ownerID", "propertyID", "unitID").values()) {
            charge = c;
        }
        if (charge == null) {
            return message(400, "This apartment does not take payments yet.");
        }
        String institution = metadata.has("institution") ? metadata.getJSONObject("institution").optString("institution_id") : "";
        String id = "pm" + IDS.incrementAndGet();
        if (body.optBoolean("shouldSavePaymentMethod")) {
            Map<String, Object> method = new ConcurrentHashMap<>();
            method.put("paymentType", "ACH");
            method.put("paymentAccountType", charge.getString("paymentAccountType"));
            method.put("paymentAccountID", charge.getString("paymentAccountID"));
            method.put("last4", account.getString("mask"));
            method.put("plaidItemID", body.getString("plaidItemID"));
            method.put("plaidAccountID", account.getString("id"));
            method.put("plaidInstitutionID", institution);
            FirebaseDatabase.getInstance().getReference().child("allUsers").child("renterProfiles").child(uid)
                    .child("paymentMethods").child(id).setValue(method);
        }
        return new BackendServer.Reply(200, new JSONObject().put("item", new JSONObject().put("institution_id", institution))
                .put("digitzACHToken", new JSONArray().put(new JSONObject().put("tokenId", id).put("accountId", account.getString("id"))))
                .put("accounts", new JSONArray().put(new JSONObject().put("account_id", account.getString("id")).put("mask", account.getString("mask")))));
    }

    /**
     * The balances of an exchanged item's accounts, as far as its Link metadata carries them ("balances" of an account).
     * The requested account without any is answered allowPaymentWithoutBalance: its balance is unknown here.
     */
    static BackendServer.Reply plaidBalances(JSONObject body) throws JSONException {
        if (uid(body) == null) {
            return message(401, "You are not signed in.");
        }
        JSONObject metadata = ITEMS.get(body.optString("plaidItemID"));
        if (metadata == null) {
            return message(400, "The bank link is not complete.");
        }
        JSONArray linked = metadata.optJSONArray("accounts");
        JSONArray accounts = new JSONArray();
        boolean unknown = false;
        // Balances are the ones the metadata carried at exchange time and never change afterwards,
        // unlike Plaid's /accounts/balance/get, which fetches current balances from the
        // institution.
        for (int i = 0; linked != null && i < linked.length(); i++) {
            JSONObject a = linked.getJSONObject(i);
            JSONObject account = new JSONObject().put("account_id", a.optString("id")).put("mask", a.optString("mask"));
            if (a.has("balances")) {
                account.put("balances", a.getJSONObject("balances"));
            } else if (a.optString("id").equals(body.optString("plaidAccountID"))) {
                unknown = true;
            }
            accounts.put(account);
        }
        return new BackendServer.Reply(200, new JSONObject().put("allowPaymentWithoutBalance", unknown).put("accounts", accounts));
    }

    /** Reminders to landlords to set up a unit's charges, by unit ("owner/property/unit"): who sent each, and when. */
    static final Map<String, List<JSONObject>> REMINDERS = new ConcurrentHashMap<>();

    static BackendServer.Reply chargeSetupReminder(JSONObject body) throws JSONException {
        String uid = uid(body);
        if (uid == null) {
            return message(401, "You are not signed in.");
        }
        if (body.optString("ownerID").isEmpty() || body.optString("propertyID").isEmpty() || body.optString("unitID").isEmpty()) {
            return message(400, "No apartment was named.");
        }
        // The reminder is only kept in this in-memory list; nothing here sends it to the landlord.
        REMINDERS.computeIfAbsent(body.getString("ownerID") + "/" + body.getString("propertyID") + "/" + body.getString("unitID"),
                k -> new CopyOnWriteArrayList<>()).add(new JSONObject().put("senderID", uid).put("timestamp", System.currentTimeMillis()));
        return new BackendServer.Reply(200, new JSONObject().put("message", "Your landlord was reminded to set up your charges."));
    }

    /** The fraud-tracking (Sift) events sent in, in order: the sender, the event type and its data. */
    static final List<JSONObject> SIFT_EVENTS = new CopyOnWriteArrayList<>();

    static BackendServer.Reply siftEvent(JSONObject body) throws JSONException {
        String uid = uid(body);
        if (uid == null) {
            return message(401, "You are not signed in.");
        }
        if (body.optString("eventType").isEmpty()) {
            return message(400, "No event type was named.");
        }
        // Events stay in this in-memory list and are not sent on to Sift.
        SIFT_EVENTS.add(new JSONObject().put("userID", uid).put("eventType", body.getString("eventType"))
                .put("eventData", body.optJSONObject("eventData") == null ? new JSONObject() : body.getJSONObject("eventData")));
        return new BackendServer.Reply(200, new JSONObject().put("message", "Event recorded."));
    }

    static BackendServer.Reply makePayment(JSONObject body) throws JSONException {
        String uid = uid(body);
        if (uid == null) {
            return message(401, "You are not signed in.");
        }
        double amount;
        try {
            amount = Double.parseDouble(body.optString("amount").replace("$", "").replace(",", ""));
        } catch (NumberFormatException e) {
            return message(400, "The amount is not a number.");
        }
        if (!(amount > 0)) {
            return message(400, "The amount must be more than zero.");
        }
        Map<String, JSONObject> charges = unit(body, "recieverID", "propertyID", "unitID");
        JSONArray ids = body.optJSONArray("transactionIDs");
        if (ids == null) {
            ids = new JSONArray().put(body.optString("transactionID"));
        }
        // Unknown charge ids are refused with 404 before charge is asked, so a test's predicate
        // only ever sees payments against charges posted in this process.
        for (int i = 0; i < ids.length(); i++) {
            if (!charges.containsKey(ids.optString(i))) {
                return message(404, "No such charge: " + ids.optString(i));
            }
        }
        if (!charge.test(body)) {
            return message(402, "The payment was declined.");
        }
        Object last4 = FirebaseDatabase.getInstance().getReference().child("allUsers").child("renterProfiles").child(uid)
                .child("paymentMethods").child(body.optString("paymentMethodID")).child("last4").get().getResult().getValue();
        double left = amount;
        for (int i = 0; i < ids.length() && left > 0; i++) {
            JSONObject c = charges.get(ids.getString(i));
            double share = i == ids.length() - 1 ? left : Math.min(left, c.getDouble("amountDueOriginally") - paid(c));
            left -= share;
            String paymentId = "pay" + IDS.incrementAndGet();
            long now = System.currentTimeMillis();
            c.getJSONObject("payments").put(paymentId, new JSONObject().put("amountPaid", share).put("senderID", uid)
                    .put("chargeID", ids.getString(i)).put("datePaid", now).put("timestamp", now)
                    .put("paymentAccountType", c.getString("paymentAccountType")).put("paymentMethod", body.optString("paymentMethod"))
                    .put("autoPaid", false).put("last4", String.valueOf(last4)).put("senderName", body.optString("senderName", payerName(uid))));
            c.put("status", paid(c) >= c.getDouble("amountDueOriginally") ? "paid" : "partiallyPaid");
        }
        return new BackendServer.Reply(200, new JSONObject().put("message", "Your payment of $" + String.format(java.util.Locale.US, "%.2f", amount) + " was sent."));
    }

    /** The payer's name as the renter's profile holds it (the history shows it on each payment), not the renter's id. */
    private static String payerName(String uid) {
        Object first = HomeEndpoints.read("allUsers/renterProfiles/" + uid + "/profile/firstName").getValue();
        Object last = HomeEndpoints.read("allUsers/renterProfiles/" + uid + "/profile/lastName").getValue();
        return ((first == null ? "" : first) + " " + (last == null ? "" : last)).trim();
    }

    private static String enrollmentKey(String uid, JSONObject body) {
        return uid + "/" + body.optString("ownerID") + "/" + body.optString("propertyID") + "/" + body.optString("unitID");
    }

    static BackendServer.Reply enroll(JSONObject body) throws JSONException {
        String uid = uid(body);
        if (uid == null) {
            return message(401, "You are not signed in.");
        }
        boolean ownerPays = ownerPays(body);
        Double amount = ownerPays ? Double.valueOf(0) : PLAN_PRICES.get(body.optString("enrollmentPlan", "entireLease"));
        if (amount == null) {
            return message(400, "There is no such rent reporting plan.");
        }
        if (!ownerPays && !charge.test(body.put("amount", amount))) { // the plan's price, whatever amount the app sent
            return message(402, "The payment was declined.");
        }
        long now = System.currentTimeMillis();
        JSONObject e = new JSONObject().put("enrollmentID", "enr" + IDS.incrementAndGet()).put("isEnrolled", true)
                .put("isPendingCancellation", false).put("plan", body.optString("enrollmentPlan", "entireLease"))
                .put("planDisplayName", "entireLease".equals(body.optString("enrollmentPlan", "entireLease")) ? "Entire lease" : body.optString("enrollmentPlan"))
                .put("enrollmentStartDate", now).put("timestampEnrolled", now).put("amount", amount)
                .put("enrollForPriorRent", body.optBoolean("enrollForPriorRent", false));
        ENROLLMENTS.put(enrollmentKey(uid, body), e);
        return new BackendServer.Reply(200, new JSONObject().put("message", "You are enrolled in rent reporting.").put("enrollmentID", e.getString("enrollmentID")));
    }

    static BackendServer.Reply subscription(JSONObject body) throws JSONException {
        String uid = uid(body);
        if (uid == null) {
            return message(401, "You are not signed in.");
        }
        JSONObject e = ENROLLMENTS.get(enrollmentKey(uid, body));
        if (e == null) {
            return new BackendServer.Reply(200, new JSONObject().put("isEnrolled", false).put("message", "Not enrolled in rent reporting."));
        }
        return new BackendServer.Reply(200, new JSONObject(e.toString()).put("message", "Enrolled in rent reporting."));
    }

    /** What rent reporting costs the tenant a month when the landlord does not cover it, by plan (as the screens show it). */
    static final Map<String, Double> PLAN_PRICES = Map.of("entireLease", 3.99, "3-month", 4.99, "1-month", 5.99);

    /** Whether the landlord pays for the unit's rent reporting: the owner's setting in the database stand-in. */
    static boolean ownerPays(JSONObject body) {
        return Boolean.TRUE.equals(HomeEndpoints.read("allUsers/ownerProfiles/" + body.optString("ownerID")
                + "/settings/chargeRentReportingToOwner").getValue());
    }

    /** The older enrollment check: the renter's enrollment, or what enrolling would cost. */
    static BackendServer.Reply enrollmentDetails(JSONObject body) throws JSONException {
        if (uid(body) == null) {
            return message(401, "You are not signed in.");
        }
        JSONObject e = ENROLLMENTS.get(enrollmentKey(uid(body), body));
        boolean ownerPays = ownerPays(body);
        if (e != null) {
            return new BackendServer.Reply(200, new JSONObject(e.toString()).put("shouldChargeOwner", ownerPays).put("message", "Enrolled in rent reporting."));
        }
        String plan = body.optString("enrollmentPlan", "entireLease");
        return new BackendServer.Reply(200, new JSONObject().put("isEnrolled", false).put("shouldChargeOwner", ownerPays)
                .put("amount", ownerPays ? 0 : PLAN_PRICES.getOrDefault(plan, 0.0)).put("plan", plan).put("message", "Not enrolled in rent reporting."));
    }

    static BackendServer.Reply cancel(JSONObject body) throws JSONException {
        String uid = uid(body);
        if (uid == null) {
            return message(401, "You are not signed in.");
        }
        JSONObject e = ENROLLMENTS.get(enrollmentKey(uid, body));
        if (e == null || !e.getBoolean("isEnrolled")) {
            return message(400, "There is no rent reporting enrollment to cancel.");
        }
        e.put("isPendingCancellation", true);
        String date = new java.text.SimpleDateFormat("MM/dd/yyyy", java.util.Locale.US).format(new java.util.Date());
        return new BackendServer.Reply(200, new JSONObject().put("cancellationDate", date).put("message", "Rent reporting is cancelled."));
    }

    static BackendServer.Reply reactivate(JSONObject body) throws JSONException {
        String uid = uid(body);
        if (uid == null) {
            return message(401, "You are not signed in.");
        }
        JSONObject e = ENROLLMENTS.get(enrollmentKey(uid, body));
        if (e == null || !e.getBoolean("isPendingCancellation")) {
            return message(400, "There is no cancelled rent reporting enrollment to reactivate.");
        }
        e.put("isPendingCancellation", false);
        return new BackendServer.Reply(200, new JSONObject().put("reactivated", true).put("message", "Rent reporting is active again."));
    }
}
