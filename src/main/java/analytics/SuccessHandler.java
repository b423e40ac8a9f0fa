/*
 * Receives a successful Task result and routes it to one of six behaviours chosen by kind, casting
 * both the result and target to the types that behaviour expects. Kind 1 carries most of the
 * logic: it rebuilds the ApplicationManager's section list from a cloud function's template map
 * and starts one profile read per question. It uses two TaskGroup counters so that each section's
 * SectionCompletion and the final CallbackRunnable run once the pending work for them ends. Kind 3
 * turns an ID token into a query-string URL and sends it through Volley, while the other kinds
 * update a screen or forward a value to a callback.
 */
package analytics;

import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.auth.GetTokenResult;
import app.adapters.CallbackAdapter;
import app.callbacks.PdfDocumentHelper;
import app.callbacks2.TypedDelegate;
import app.clicks.ActionClickListener;
import app.clicks.CountDownStep;
import app.quarara.lifecycle.CallbackRunnable;
import app.quarara.lifecycle.DateComparator;
import app.core2.ListenerPair;
import app.core2.UploadContext;
import app.core5.MultiTypeHolder;
import app.applications.ApplicationManager;
import app.applications.FieldValueListener;
import app.core.TaskGroup;
import app.model.ApplicationGroup;
import app.listeners.AppLogger;
import com.android.volley.toolbox.JsonObjectRequest;
import app.queue.ReminderHelper;
import app.support.GraphicsUtilsKt;
import app.ui.listeners.Clock;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.DatabaseReference;
import firebase.database.FirebaseDatabaseUtils;
import com.google.firebase.functions.HttpsCallableResult;
import com.android.volley.DefaultRetryPolicy;
import model.Dependency;
import questionnaire.SectionCompletion;
import services.CompletionCallback;
import media.UriCallback;
import services.VerificationCallback;
import com.google.firebase.auth.FirebaseUser;
import app.format.BooleanFormatter;
import views.ViewUtils;

import com.TelleTor.TelleTor2.ConnectToApartment.ConnectToApartment;
import com.TelleTor.TelleTor2.Documents.LeasePreview;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.auth.FirebaseAuth;

import io.sentry.android.core.SentryLogcatAdapter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import android.app.Activity;
import android.net.Uri;

public final class SuccessHandler implements OnSuccessListener {

    // selects which caller this listener reports to
    public final int kind;
    /**
     * Cast per kind: VerificationCallback, ListenerPair, UploadContext, ActionClickListener,
     * MultiTypeHolder, or TypedDelegate for any other kind.
     */
    public final Object target;

    public SuccessHandler(Object obj, int i) {
        this.kind = i;
        this.target = obj;
    }

    public final void onSuccess(Object obj) {
        switch (this.kind) {
            case 0:
                HttpsCallableResult cloudCallResult = (HttpsCallableResult) obj;
                SentryLogcatAdapter.d("AuthenticationService", "updateAndSendNewVerificationCode - onSuccess: " + cloudCallResult.getData());
                // A null data payload calls neither onSuccess nor anything else on the callback.
                if (cloudCallResult.getData() != null) {
                    ((VerificationCallback) this.target).onSuccess();
                    return;
                }
                return;
            case 1:
                HttpsCallableResult cloudCallResult2 = (HttpsCallableResult) obj;
                if (cloudCallResult2.getData() != null) {
                    ListenerPair listenerPair = (ListenerPair) this.target;
                    new HashMap();
                    Map result = (Map) cloudCallResult2.getData();
                    // The result map must hold key, sectionOrder and sections; a missing key
                    // throws NullPointerException here.
                    String key = result.get("key").toString();
                    ApplicationManager repository = (ApplicationManager) listenerPair.owner;
                    // The template key is stored on the repository before its section list is
                    // rebuilt.
                    repository.key = key;
                    // the sections of the template fetched before are replaced, not added to.
                    repository.applications.clear();
                    ArrayList sectionOrder = (ArrayList) result.get("sectionOrder");
                    Object sectionsValue = result.get("sections");
                    if (sectionsValue != null) {
                        Map sections = (Map) sectionsValue;
                        // sectionCounter counts sections still loading; each section adds one, and
                        // each section's SectionCompletion is given a CountDownStep over this
                        // counter.
                        TaskGroup sectionCounter = new TaskGroup(1);
                        Iterator iterator = sections.entrySet().iterator();
                        ArrayList sectionList;
                        while (true) {
                            boolean hasNext = iterator.hasNext();
                            // sectionList is re-read on each pass so it holds
                            // repository.applications when the loop breaks.
                            sectionList = repository.applications;
                            if (!hasNext) {
                                break;
                            }
                            Map.Entry entry = (Map.Entry) iterator.next();
                            String sectionKey = (String) entry.getKey();
                            Map sectionData = (Map) entry.getValue();
                            Map questions = (Map) sectionData.get("questions");
                            // Order is the key's position in sectionOrder: with
                            // ["basics","income"], section "income" gets 1, and a key not in the
                            // list gets -1.
                            Integer sectionIndex = sectionOrder.indexOf(sectionKey);
                            String sectionName = sectionData.get("name").toString();
                            // count is the number of questions in the section and pendingCount
                            // starts at 0, while items starts as an empty list.
                            Integer questionCount = questions.size();
                            Integer answeredCount = 0;
                            ArrayList sectionQuestions = new ArrayList();
                            ApplicationGroup section = new ApplicationGroup();
                            section.name = sectionName;
                            section.count = questionCount;
                            section.order = sectionIndex;
                            section.pendingCount = answeredCount;
                            section.items = sectionQuestions;
                            sectionList.add(section);
                            // The section is counted under the counter's lock before any of its
                            // reads is started.
                            synchronized (sectionCounter) {
                                sectionCounter.count++;
                            }
                            CountDownStep step = new CountDownStep(sectionCounter);
                            ArrayList answers = new ArrayList();
                            // A one-element array lets every FieldValueListener of the section and
                            // its SectionCompletion share and update the same answered count.
                            Integer[] answeredHolder = {0};
                            ArrayList questionOrder = (ArrayList) sectionData.get("questionOrder");
                            Iterator questionIterator = ((Map) sectionData.get("questions")).entrySet().iterator();
                            TaskGroup questionCounter = new TaskGroup(1);
                            while (questionIterator.hasNext()) {
                                Map.Entry questionEntry = (Map.Entry) questionIterator.next();
                                String questionKey = (String) questionEntry.getKey();
                                Map questionData = (Map) questionEntry.getValue();
                                String title = (String) questionData.get("title");
                                String type = (String) questionData.get("type");
                                // Question order works like section order: the index in
                                // questionOrder, or -1 when absent.
                                Integer questionIndex = questionOrder.indexOf(questionKey);
                                ArrayList options = (ArrayList) questionData.get("options");
                                ArrayList optionValues = new ArrayList();
                                if (options != null) {
                                    // Null option entries are skipped and each remaining entry's
                                    // value is stringified, so [{value:"Yes"}, null, {value:"No"}]
                                    // gives ["Yes","No"].
                                    for (Object option : options) {
                                        if (option != null) {
                                            optionValues.add(((Map) option).get("value").toString());
                                        }
                                    }
                                }
                                ArrayList dependsOn = (ArrayList) questionData.get("dependsOn");
                                ArrayList dependencies = new ArrayList();
                                if (dependsOn != null) {
                                    // Each non-null dependsOn entry becomes a Dependency from its
                                    // questionID and value, both stringified; a missing field
                                    // throws NullPointerException.
                                    for (Object item : dependsOn) {
                                        if (item != null) {
                                            Map dependencyData = (Map) item;
                                            String questionId = dependencyData.get("questionID").toString();
                                            String dependencyValue = dependencyData.get("value").toString();
                                            Dependency dependency = new Dependency();
                                            dependency.questionId = questionId;
                                            dependency.value = dependencyValue;
                                            dependencies.add(dependency);
                                        }
                                    }
                                }
                                // required stays false unless validationRules has a "required"
                                // entry, whose value must be a Boolean.
                                Boolean required = Boolean.FALSE;
                                Map validationRules = (Map) questionData.get("validationRules");
                                if (validationRules != null) {
                                    for (Map.Entry rule : (Set<Map.Entry>) validationRules.entrySet()) {
                                        if (((String) rule.getKey()).equals("required")) {
                                            required = (Boolean) rule.getValue();
                                        }
                                    }
                                }
                                // The counter is raised before the listener is registered, so each
                                // pending read is counted before it can finish.
                                questionCounter.increment();
                                FieldValueListener answerListener = new FieldValueListener(questionKey, type,
                                        answers, title, questionIndex, optionValues, required, dependencies,
                                        answeredHolder, questionCounter);
                                // Every question reads the same path,
                                // allUsers/renterProfiles/<uid>/profile, once; each listener
                                // receives the whole profile along with its own question key and
                                // type.
                                DatabaseReference profiles = repository.databaseRef.child("allUsers").child("renterProfiles");
                                FirebaseUser currentUser = FirebaseAuth.getInstance().getCurrentUser();
                                profiles.child(currentUser == null ? null : currentUser.getUid())
                                        .child("profile").addListenerForSingleValueEvent(answerListener);
                            }
                            // The completion gets the answers list and answered holder that this
                            // section's listeners share, plus the section order and its
                            // CountDownStep.
                            SectionCompletion completion = new SectionCompletion(repository, answers,
                                    answeredHolder, sectionIndex, step, 0);
                            questionCounter.onDone = completion;
                            // if nothing is pending when onDone is attached (a section without
                            // questions), run the completion now, since nothing would trigger it later.
                            if (questionCounter.count <= 0) {
                                completion.run();
                            }
                        }
                        // After all sections are set up, the ListenerPair's CompletionCallback is
                        // wrapped as the runnable for when sectionCounter finishes, and it runs at
                        // once if nothing is pending.
                        CompletionCallback callback = (CompletionCallback) listenerPair.listener;
                        CallbackRunnable callbackRunnable = new CallbackRunnable(callback, 2);
                        sectionCounter.onDone = callbackRunnable;
                        if (sectionCounter.count <= 0) {
                            callbackRunnable.run();
                        }
                        // Sections are added in the map's iteration order, so they are sorted with
                        // DateComparator(1) at the end.
                        Collections.sort(sectionList, new DateComparator(1));
                        return;
                    }
                }
                return;
            case 2:
                Uri uri = (Uri) obj;
                FirebaseDatabase.getInstance();
                // A dialog built from two string resources is shown on the upload activity before
                // the uri is forwarded.
                UploadContext uploadContext = (UploadContext) this.target;
                ((PdfDocumentHelper) uploadContext.helper).logger.showDialog((Activity) uploadContext.activity, false, false, ((Activity) uploadContext.activity).getString(2131886839), ((Activity) uploadContext.activity).getString(2131887190), null);
                UriCallback uriCallback = (UriCallback) uploadContext.callback;
                // The UriCallback is optional; when it is null, the uri goes nowhere after the
                // dialog.
                if (uriCallback != null) {
                    uriCallback.onUriSelected(uri);
                    return;
                }
                return;
            case 3:
                String str = ((GetTokenResult) obj).getToken();
                final ActionClickListener forwardingListener = (ActionClickListener) this.target;
                ConnectToApartment connectToApartment = (ConnectToApartment) forwardingListener.target;
                connectToApartment.dialogHelper.getClass();
                // If the token fails validation, no request is sent.
                if (FirebaseDatabaseUtils.validateIdToken(connectToApartment, str)) {
                    StringBuilder sb = new StringBuilder();
                    final ConnectToApartment connectToApartment2 = (ConnectToApartment) forwardingListener.target;
                    // tokenParam is kept as its own string so that the same text can be cut out of
                    // the logged URL, keeping the token out of the log.
                    String tokenParam = "&idToken=" + Uri.encode(str);
                    String o = BooleanFormatter.appendPath(sb, connectToApartment2.baseUrl, "/sendTenantRequest?") + "&idToken=" + Uri.encode(str);
                    // Each value is appended as &name=value through Uri.encode, so spaces and
                    // reserved characters in the form fields are escaped.
                    String o2 = new StringBuilder(o).append("&ownerID=").append(Uri.encode((String) connectToApartment2.ownerIdSelected.value)).toString();
                    o2 = new StringBuilder(o2).append("&propertyID=").append(Uri.encode(String.valueOf(connectToApartment2.apartmentId))).toString();
                    o2 = new StringBuilder(o2).append("&unitID=").append(Uri.encode(String.valueOf(connectToApartment2.searchedUnitCode))).toString();
                    o2 = new StringBuilder(o2).append("&firstName=").append(Uri.encode(String.valueOf(connectToApartment2.firstNameEditText.getText()))).toString();
                    o2 = new StringBuilder(o2).append("&lastName=").append(Uri.encode(String.valueOf(connectToApartment2.lastNameEditText.getText()))).toString();
                    o2 = new StringBuilder(o2).append("&email=").append(Uri.encode(String.valueOf(connectToApartment2.emailEditText.getText()))).toString();
                    o2 = new StringBuilder(o2).append("&phone=").append(Uri.encode(String.valueOf(connectToApartment2.phoneEditText.getText()))).toString();
                    // Example: a URL containing ...&idToken=abc&ownerID=o1... is logged as
                    // ...&ownerID=o1....
                    new AppLogger().logMessage("url= ".concat(o2.replace(tokenParam, "")));
                    final CallbackAdapter callbackAdapter = new CallbackAdapter(this);
                    final Clock clock = new Clock(this, 0);
                    // A null body makes Volley send a GET; CallbackAdapter and Clock, both bound
                    // to this handler, take the success and the error.
                    JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(o2, null, callbackAdapter, clock);
                    jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(0, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
                    ReminderHelper.getQueue(connectToApartment2).add(jsonObjectRequest);
                    return;
                }
                return;
            case 4:
                Uri uri2 = (Uri) obj;
                MultiTypeHolder multiTypeHolder = (MultiTypeHolder) this.target;
                LeasePreview leasePreview = (LeasePreview) multiTypeHolder.secondary;
                // The email button text changes before sendRequest reports verificationPhotoSent
                // with the uri's string form.
                ViewUtils.setText(leasePreview.emailButton, leasePreview.getString(2131887660));
                leasePreview.sendRequest("verificationPhotoSent", String.valueOf(uri2));
                return;
            default:
                HttpsCallableResult cloudCallResult3 = (HttpsCallableResult) obj;
                ((TypedDelegate) this.target).call(null);
                return;
        }
    }
}
