// Stands in for the backend's tenant-screening functions (the screening bureau's renter, exam, payment and status
// calls): each answer is computed from the request, the renter's profile and what earlier requests recorded.
package backend;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.TimeZone;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.Predicate;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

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
