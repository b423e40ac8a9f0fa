// Stands in for the backend's tenant-screening functions (the screening bureau's renter, exam, payment and status
// calls): each answer is computed from the request, the renter's profile and what earlier requests recorded.
// transUnionCreateApplicationFromRenter opens the screening a unit asks of a renter's packet: new application,
// request and renter ids on the submission, and the pending screening the review lists. Income verification
// through Plaid (callables): plaid-getLinkToken issues a link token for the signed-in renter;
// plaid-getAccessTokenFromPublicToken exchanges a Link public token for an item kept on the submission or the
// pending screening (assetReport); plaid-movePendingScreeningToComplete moves a paid pending screening to complete.
package backend;

import java.util.ArrayList;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.Calendar;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.TimeZone;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.Predicate;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.google.firebase.database.FirebaseDatabase;

public final class ScreeningEndpoints {

    /** The billing side of the report fee: unpaid unless a test's own call sets it. */
    public static volatile Predicate<JSONObject> charge = body -> false;

    /** What the bureau knows of one screening, by tenantScreeningID. */
    static final class Screening {
        String status = "NoActivity";
        String renterEmail;
        int renterId;
        final Map<String, String> correctAnswers = new ConcurrentHashMap<>();
        boolean paid;
    }

    static final Map<String, Screening> SCREENINGS = new ConcurrentHashMap<>();
    private static final Map<String, String> BY_EMAIL = new ConcurrentHashMap<>();
    private static final AtomicInteger RENTER_IDS = new AtomicInteger(7000);
    private static final AtomicInteger APPLICATION_IDS = new AtomicInteger(9000);
    private static final AtomicInteger REQUEST_IDS = new AtomicInteger(5000);

    private static final String[] CITIES = {"Springfield", "Riverton", "Lakewood", "Fairview", "Greenville", "Madison"};
    private static final String[] STREETS = {"Oak Street", "Maple Avenue", "Cedar Lane", "Pine Road", "Elm Court", "Birch Way"};

    static void register() {
        BackendServer.route("/transUnionCreateRenter", ScreeningEndpoints::createRenter);
        BackendServer.route("/transUnionAcceptDeclineApplication", ScreeningEndpoints::acceptDecline);
        BackendServer.route("/transUnionFetchExam", ScreeningEndpoints::fetchExam);
        BackendServer.route("/transUnionEvaluateExam", ScreeningEndpoints::evaluateExam);
        BackendServer.route("/transUnionPayAndGenerateReport", ScreeningEndpoints::payAndGenerateReport);
        BackendServer.route("/transUnionGetApplicationStatus", ScreeningEndpoints::applicationStatus);
        BackendServer.route("/transUnionGenerateReport", ScreeningEndpoints::generateReport);
        BackendServer.route("/transUnionCreateApplicationFromRenter", ScreeningEndpoints::createApplicationFromRenter);
        BackendServer.route("/plaid-getLinkToken", ScreeningEndpoints::plaidLinkToken);
        BackendServer.route("/plaid-getAccessTokenFromPublicToken", ScreeningEndpoints::plaidAccessToken);
        BackendServer.route("/plaid-movePendingScreeningToComplete", ScreeningEndpoints::movePendingScreeningToComplete);
    }

    /** The e-mail claim of the stand-in's unsigned ID token ("" when none). */
    private static String emailOf(String idToken) {
        String[] parts = idToken.split("\\.");
        try {
            return parts.length < 2 ? "" : new JSONObject(new String(Base64.getUrlDecoder().decode(parts[1]), StandardCharsets.UTF_8)).optString("email", "");
        } catch (IllegalArgumentException | JSONException e) {
            return "";
        }
    }

    /** A callable's error, in the callable protocol. */
    private static BackendServer.Reply callableError(int status, String code, String message) throws JSONException {
        return new BackendServer.Reply(status, new JSONObject().put("error", new JSONObject().put("status", code).put("message", message)));
    }

    /**
     * The renter's packet goes to a unit that screens: the submission gets its screening ids (kept if it has them),
     * and the screening waits under the renter's pending screenings, marked as the application's own.
     */
    static BackendServer.Reply createApplicationFromRenter(JSONObject body) throws JSONException {
        String uid = HomeEndpoints.uid(body.getString("idToken"));
        String id = body.optString("tenantCardSubmissionIDForRenter", "");
        String path = "allUsers/renterProfiles/" + uid + "/tenantCardSubmissions/" + id;
        Object card = id.isEmpty() ? null : HomeEndpoints.read(path).getValue();
        if (!(card instanceof Map)) {
            return error(404, 404101, "No such submission");
        }
        Map<?, ?> submission = (Map<?, ?>) card;
        String email = emailOf(body.getString("idToken"));
        Object kept = submission.get("transUnionApplicationID");
        int applicationId = kept instanceof Number ? ((Number) kept).intValue() : APPLICATION_IDS.incrementAndGet();
        kept = submission.get("transUnionScreeningRequestID");
        int requestId = kept instanceof Number ? ((Number) kept).intValue() : REQUEST_IDS.incrementAndGet();
        String screeningId = "screening-" + requestId;
        Screening s = screening(new JSONObject().put("tenantScreeningID", screeningId).put("renterEmail", email), "tenantScreeningID");
        if (s.renterId == 0) {
            s.renterId = RENTER_IDS.incrementAndGet();
        }
        Map<String, Object> ids = new HashMap<>();
        ids.put("transUnionApplicationID", applicationId);
        ids.put("transUnionScreeningRequestID", requestId);
        ids.put("transUnionScreeningRequestRenterID", s.renterId);
        ids.put("renterEmail", email);
        FirebaseDatabase.getInstance().getReference(path).updateChildren(ids);
        Map<String, Object> pending = new HashMap<>();
        pending.put("renterEmail", email);
        pending.put("ownerID", submission.get("ownerID"));
        pending.put("propertyID", submission.get("propertyID"));
        pending.put("unitID", submission.get("unitID"));
        pending.put("applicationID", applicationId);
        pending.put("transUnionScreeningRequestID", requestId);
        pending.put("transUnionScreeningRequestRenterID", s.renterId);
        pending.put("tenantCardSubmissionID", id);
        pending.put("skipNotification", true);
        FirebaseDatabase.getInstance().getReference("allUsers/renterProfiles/" + uid + "/tenantScreenings/pending/" + screeningId).setValue(pending);
        return new BackendServer.Reply(200, new JSONObject().put("statusCode", 200).put("transUnionApplicationID", applicationId)
                .put("transUnionScreeningRequestID", requestId).put("transUnionScreeningRequestRenterID", s.renterId).put("renterEmail", email));
    }

    /** Plaid's link tokens issued, each to the renter it was asked for. */
    static final Map<String, String> LINK_TOKENS = new ConcurrentHashMap<>();

    /** A link token for the signed-in renter (an update-mode token when the request names an item already linked). */
    static BackendServer.Reply plaidLinkToken(JSONObject body) throws JSONException {
        String uid = PaymentEndpoints.uidOf(body.optString("auth", ""));
        if (uid == null) {
            return callableError(401, "UNAUTHENTICATED", "Sign in to verify your income");
        }
        JSONObject data = body.optJSONObject("data");
        String item = data == null ? "" : data.optString("plaidItemID", "");
        String token = "link-" + (item.isEmpty() ? "" : "update-") + UUID.randomUUID();
        LINK_TOKENS.put(token, uid);
        return new BackendServer.Reply(200, new JSONObject().put("result", token));
    }

    /**
     * Link's public token becomes an item kept on the submission (or, with none, the pending screening) the renter
     * verifies income for: assetReport/plaidItemID and the institution Link reports.
     */
    static BackendServer.Reply plaidAccessToken(JSONObject body) throws JSONException {
        String uid = PaymentEndpoints.uidOf(body.optString("auth", ""));
        JSONObject data = body.optJSONObject("data");
        if (uid == null || data == null) {
            return callableError(401, "UNAUTHENTICATED", "Sign in to verify your income");
        }
        String publicToken = data.optString("plaidPublicToken", "");
        if (!publicToken.startsWith("public-")) {
            return callableError(400, "INVALID_ARGUMENT", "plaidPublicToken is not a Link public token");
        }
        String submission = data.optString("tenantCardSubmissionIDForRenter", "");
        String screening = data.optString("tenantScreeningID", "");
        String path = "allUsers/renterProfiles/" + uid + (!submission.isEmpty() ? "/tenantCardSubmissions/" + submission
                : "/tenantScreenings/pending/" + screening);
        if ((submission.isEmpty() && screening.isEmpty()) || HomeEndpoints.read(path).getValue() == null) {
            return callableError(404, "NOT_FOUND", "No submission or pending screening to verify income for");
        }
        String item = "item-" + UUID.nameUUIDFromBytes(publicToken.getBytes(StandardCharsets.UTF_8));
        Map<String, Object> report = new HashMap<>();
        report.put("plaidItemID", item);
        JSONObject institution = data.optJSONObject("metadata") == null ? null : data.getJSONObject("metadata").optJSONObject("institution");
        if (institution != null) {
            report.put("institutionName", institution.optString("name"));
        }
        FirebaseDatabase.getInstance().getReference(path + "/assetReport").updateChildren(report);
        return new BackendServer.Reply(200, new JSONObject().put("result", new JSONObject().put("plaidItemID", item)));
    }

    /** A pending screening whose fee is paid moves to the renter's complete screenings; an unpaid one stays. */
    static BackendServer.Reply movePendingScreeningToComplete(JSONObject body) throws JSONException {
        String uid = PaymentEndpoints.uidOf(body.optString("auth", ""));
        JSONObject data = body.optJSONObject("data");
        String id = data == null ? "" : data.optString("tenantScreeningID", "");
        if (uid == null) {
            return callableError(401, "UNAUTHENTICATED", "Sign in to complete the screening");
        }
        String pendingPath = "allUsers/renterProfiles/" + uid + "/tenantScreenings/pending/" + id;
        Object pending = id.isEmpty() ? null : HomeEndpoints.read(pendingPath).getValue();
        if (!(pending instanceof Map)) {
            return callableError(404, "NOT_FOUND", "No pending screening " + id);
        }
        Screening s = SCREENINGS.get(id);
        if (!Boolean.TRUE.equals(((Map<?, ?>) pending).get("paid")) && (s == null || !s.paid)) {
            return callableError(400, "FAILED_PRECONDITION", "The screening fee is not paid");
        }
        Map<String, Object> complete = new HashMap<>();
        for (Map.Entry<?, ?> e : ((Map<?, ?>) pending).entrySet()) {
            complete.put(String.valueOf(e.getKey()), e.getValue());
        }
        complete.put("completedAt", System.currentTimeMillis());
        FirebaseDatabase.getInstance().getReference("allUsers/renterProfiles/" + uid + "/tenantScreenings/complete/" + id).setValue(complete);
        FirebaseDatabase.getInstance().getReference(pendingPath).setValue(null);
        return new BackendServer.Reply(200, new JSONObject().put("result", new JSONObject().put("tenantScreeningID", id).put("status", "complete")));
    }

    private static Screening screening(JSONObject body, String idKey) {
        String id = body.optString(idKey, "");
        if (id.isEmpty()) {
            id = BY_EMAIL.getOrDefault(body.optString("renterEmail", ""), "");
        }
        Screening s = SCREENINGS.computeIfAbsent(id, k -> new Screening());
        if (!body.optString("renterEmail", "").isEmpty()) {
            s.renterEmail = body.optString("renterEmail");
            BY_EMAIL.put(s.renterEmail, id);
        }
        return s;
    }

    private static BackendServer.Reply error(int status, int errorCode, String message) throws JSONException {
        return new BackendServer.Reply(status, new JSONObject().put("statusCode", status).put("errorCode", errorCode).put("message", message));
    }

    static BackendServer.Reply createRenter(JSONObject body) throws JSONException {
        if (body.optString("renterEmail", "").isEmpty()) {
            return error(400, 400102, "renterEmail is required");
        }
        Screening s = screening(body, "tenantScreeningID");
        if (s.renterId == 0) {
            s.renterId = RENTER_IDS.incrementAndGet();
        }
        return new BackendServer.Reply(200, new JSONObject().put("statusCode", 200)
                .put("data", new JSONObject().put("transUnionScreeningRequestRenterID", s.renterId)));
    }

    static BackendServer.Reply acceptDecline(JSONObject body) throws JSONException {
        String decision = body.optString("acceptOrDecline", "");
        if (body.optString("tenantScreeningId", "").isEmpty() || !(decision.equals("Accept") || decision.equals("Decline"))) {
            return error(400, 400103, "tenantScreeningId and acceptOrDecline (Accept or Decline) are required");
        }
        Screening s = screening(body, "tenantScreeningId");
        s.status = decision.equals("Accept") ? "RequestAccepted" : "RequestDeclined";
        return new BackendServer.Reply(200, new JSONObject().put("statusCode", 200)
                .put("message", "Screening request " + (decision.equals("Accept") ? "accepted" : "declined") + " for " + s.renterEmail + "."));
    }

    /** The renter's profile fields the bureau needs, each empty or malformed one with its message. */
    static JSONObject missingFields(Map<String, Object> p) throws JSONException {
        JSONObject errors = new JSONObject();
        required(errors, p, "firstName", "FirstName", ".*\\S.*", "FirstName is required");
        required(errors, p, "lastName", "LastName", ".*\\S.*", "LastName is required");
        required(errors, p, "phone", "HomePhoneNumber", "\\D*(\\d\\D*){10}", "HomePhoneNumber must have 10 digits");
        required(errors, p, "DOB", "DateOfBirth", "-?\\d+", "DateOfBirth must be a date");
        required(errors, p, "currentIncome", "Income", "\\$?[\\d,]+(\\.\\d{1,2})?", "Income must be an amount");
        required(errors, p, "socialSecurityNumber", "SocialSecurityNumber", "\\d{3}-?\\d{2}-?\\d{4}", "SocialSecurityNumber must have 9 digits");
        required(errors, p, "currentAddress", "StreetAddressLineOne", "\\d+\\s+\\S.*", "StreetAddressLineOne must be a number and a street");
        required(errors, p, "currentAddressCity", "City", "[A-Za-z .'-]+", "City is required");
        required(errors, p, "currentAddressState", "State", "[A-Za-z]{2}", "State must be a 2-letter code");
        required(errors, p, "currentAddressZip", "PostalCode", "\\d{5}(-\\d{4})?", "PostalCode must have 5 digits");
        return errors;
    }

    private static void required(JSONObject errors, Map<String, Object> p, String key, String field, String pattern, String message)
            throws JSONException {
        Object value = p == null ? null : p.get(key);
        String text = value == null ? "" : String.valueOf(value).trim();
        if (text.isEmpty()) {
            errors.put(field, field + " is required");
        } else if (!text.matches(pattern)) {
            errors.put(field, message);
        }
    }

    static BackendServer.Reply fetchExam(JSONObject body) throws JSONException {
        Screening s = screening(body, "tenantScreeningID");
        if (s.status.equals("IDMACompleted") || s.status.startsWith("Reports")) {
            return error(400, 200011, "Identity already verified");
        }
        Map<String, Object> profile = BackendServer.renterProfile.apply(body.optString("idToken", ""));
        JSONObject errors = missingFields(profile);
        if (errors.length() > 0) {
            return new BackendServer.Reply(409, new JSONObject().put("statusCode", 409).put("errorCode", 400101)
                    .put("data", new JSONObject().put("errorMessages", errors)));
        }
        Calendar dob = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
        dob.setTimeInMillis(Long.parseLong(String.valueOf(profile.get("DOB")).trim()));
        String year = String.valueOf(dob.get(Calendar.YEAR));
        String street = String.valueOf(profile.get("currentAddress")).trim().replaceFirst("^\\d+\\s+", "");
        String city = String.valueOf(profile.get("currentAddressCity")).trim();
        Random random = new Random(body.optString("tenantScreeningID").hashCode());
        JSONArray questions = new JSONArray();
        questions.put(question(s, 1, "In which of these cities is your current address?", city, CITIES, random));
        questions.put(question(s, 2, "In which year were you born?",
                year, new String[]{String.valueOf(dob.get(Calendar.YEAR) - 2), String.valueOf(dob.get(Calendar.YEAR) - 1),
                        String.valueOf(dob.get(Calendar.YEAR) + 1), String.valueOf(dob.get(Calendar.YEAR) + 3)}, random));
        questions.put(question(s, 3, "On which of these streets do you live?", street, STREETS, random));
        return new BackendServer.Reply(200, new JSONObject().put("statusCode", 200)
                .put("data", new JSONObject().put("Result", "Questions").put("Questions", questions)));
    }

    /** Four answers, the true one among three others, and "None of the above"; the bureau keeps the true id. */
    private static JSONObject question(Screening s, int n, String text, String truth, String[] others, Random random) throws JSONException {
        List<String> choices = new ArrayList<>();
        choices.add(truth);
        List<String> pool = new ArrayList<>();
        for (String other : others) {
            if (!other.equalsIgnoreCase(truth)) {
                pool.add(other);
            }
        }
        Collections.shuffle(pool, random);
        choices.addAll(pool.subList(0, 3));
        Collections.shuffle(choices, random);
        choices.add("None of the above");
        JSONArray answers = new JSONArray();
        for (int i = 0; i < choices.size(); i++) {
            String id = "Q" + n + "A" + (i + 1);
            answers.put(new JSONObject().put("Id", id).put("Text", choices.get(i)));
            if (choices.get(i).equals(truth)) {
                s.correctAnswers.put("Q" + n, id);
            }
        }
        return new JSONObject().put("Id", "Q" + n).put("Text", text).put("Answers", answers).put("SelectedAnswerId", "");
    }

    static BackendServer.Reply evaluateExam(JSONObject body) throws JSONException {
        Screening s = screening(body, "tenantScreeningID");
        JSONArray questions = body.getJSONObject("exam").getJSONArray("Questions");
        int right = 0;
        for (int i = 0; i < questions.length(); i++) {
            JSONObject q = questions.getJSONObject(i);
            if (q.optString("SelectedAnswerId").equals(s.correctAnswers.get(q.getString("Id")))) {
                right++;
            }
        }
        boolean pass = !s.correctAnswers.isEmpty() && right == s.correctAnswers.size();
        if (pass) {
            s.status = "IDMACompleted";
        }
        return new BackendServer.Reply(200, new JSONObject().put("statusCode", 200)
                .put("data", new JSONObject().put("Evaluation", pass ? "Pass" : "Fail").put("Correct", right)));
    }

    static BackendServer.Reply payAndGenerateReport(JSONObject body) throws JSONException {
        Screening s = screening(body, "tenantScreeningID");
        if (s.paid) {
            return error(409, 203054, "The screening fee is already paid");
        }
        if (!s.status.equals("IDMACompleted")) {
            return error(400, 200010, "Identity is not verified for this screening");
        }
        if (!charge.test(body)) {
            return error(402, 203001, "Payment was not completed");
        }
        s.paid = true;
        s.status = "ReportsRequested";
        return new BackendServer.Reply(200, new JSONObject().put("statusCode", 200)
                .put("data", new JSONObject().put("ApplicationStatus", s.status).put("invoiceID", body.optString("invoiceID"))));
    }

    /** The report of a screening whose fee is paid (earlier, or by this call's charge); unpaid answers 402. */
    static BackendServer.Reply generateReport(JSONObject body) throws JSONException {
        Screening s = SCREENINGS.computeIfAbsent(BY_EMAIL.getOrDefault(body.optString("email", ""), ""), k -> new Screening());
        if (!s.paid && !(s.status.equals("IDMACompleted") && charge.test(body))) {
            return error(402, 203001, "Payment was not completed");
        }
        s.paid = true;
        s.status = "ReportsDelivered";
        return new BackendServer.Reply(200, new JSONObject().put("statusCode", 200)
                .put("data", new JSONObject().put("ApplicationStatus", s.status)));
    }

    static BackendServer.Reply applicationStatus(JSONObject body) throws JSONException {
        Screening s = screening(body, "tenantScreeningID");
        return new BackendServer.Reply(200, new JSONObject().put("ApplicationStatus", s.status));
    }
}
