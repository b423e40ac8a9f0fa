/*
 * Routes a tap on a list row to the action for the screen that owns the list, with the fixed kind
 * number given at construction choosing the action. Each kind casts the stored activity to its own
 * screen type. It then reads either the row's item from that screen's adapter or the text shown in
 * the row, so a kind must be paired with the matching activity. Several kinds open another screen
 * through an Intent carrying the tapped data; others add a document record, show a confirm dialog
 * or update a payment picker. Row text read here is written by ObjectListAdapter into the same
 * view ids, so both sides must agree on labels and ids.
 */
package app.list;

import app.callbacks.MultiActionClickListener;

import app.quarara.DispatchRunnable;

import app.core2.DialogAction;
import app.callbacks.DialogHelper;

import app.listeners.AppLogger;

import app.capture3.UploadedFile;

import app.profile.listeners.StringFieldHolder;

import views.ViewUtils;

import app.ui.BaseActivity;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;
import android.widget.Toast;

import com.TelleTor.TelleTor2.R;
import com.TelleTor.TelleTor2.Apply.DocumentScan.Documents;
import com.TelleTor.TelleTor2.Apply.DocumentScan.GenerateDocuments;
import com.TelleTor.TelleTor2.Apply.Profile.ABitAboutYou;
import com.TelleTor.TelleTor2.Apply.Profile.AddVehicle;
import com.TelleTor.TelleTor2.Apply.Profile.AdditionalPersonal;
import com.TelleTor.TelleTor2.Apply.Profile.Bank;
import com.TelleTor.TelleTor2.Apply.Profile.CurrentEmployment;
import com.TelleTor.TelleTor2.Apply.Profile.Education;
import com.TelleTor.TelleTor2.Apply.Profile.EmergencyContact;
import com.TelleTor.TelleTor2.Apply.Profile.Guarantor;
import com.TelleTor.TelleTor2.Apply.Profile.Identity;
import com.TelleTor.TelleTor2.Apply.Profile.JumpTo;
import com.TelleTor.TelleTor2.Apply.Profile.Occupants;
import com.TelleTor.TelleTor2.Apply.Profile.Personal;
import com.TelleTor.TelleTor2.Apply.Profile.PriorEmployment;
import com.TelleTor.TelleTor2.Apply.Profile.References;
import com.TelleTor.TelleTor2.Apply.Profile.Vehicles;
import com.TelleTor.TelleTor2.Apply.Workshop.BankStatement;
import com.TelleTor.TelleTor2.Apply.Workshop.BankStatementCollection;
import com.TelleTor.TelleTor2.Apply.Workshop.TaxReturn;
import com.TelleTor.TelleTor2.Apply.Workshop.TaxReturnCollection;
import com.TelleTor.TelleTor2.CustomApplication.CustomApplicationActivity;
import com.TelleTor.TelleTor2.CustomApplication.CustomApplicationDetailActivity;
import com.TelleTor.TelleTor2.Documents.LeasePreview;
import com.TelleTor.TelleTor2.Documents.ViewDocument;
import com.TelleTor.TelleTor2.Remind.RemindersOldActivity;
import com.TelleTor.TelleTor2.Remind.SetReminder;
import com.TelleTor.TelleTor2.ui.payments.activities.PaymentActivity;
import com.TelleTor.TelleTor2.ui.payments.models.PaymentMethodPickerAdapter;

import io.sentry.android.core.SentryLogcatAdapter;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.HashMap;

public final class ListItemClickHandler implements AdapterView.OnItemClickListener {
    // Selects which screen's list this listener handles.
    public final int kind;
    /**
     * Activity that owns the list. Each branch casts it to its screen type, so pairing a kind with
     * the wrong activity throws ClassCastException on the first tap, not at construction.
     */
    public final BaseActivity target;

    /**
     * Stores the pair without checks; any int is accepted, and values outside 0 through 8 fall to
     * the reminders branch.
     */
    public ListItemClickHandler(BaseActivity baseActivity, int i) {
        this.kind = i;
        this.target = baseActivity;
    }

    /**
     * Called by the list for each tap, with the tapped row view and its adapter position. The
     * position is used directly as an index into the owning screen's list or array, so those must
     * stay in the same order as the rows.
     */
    @Override // android.widget.AdapterView.OnItemClickListener
    public final void onItemClick(AdapterView adapterView, View view, int i, long j) {
        String charSequence;
        int i2 = 0;
        // Runs for every kind before dispatch, including taps that end up doing nothing.
        ViewUtils.trackItemClick(view);
        switch (this.kind) {
            case 0:
                // Kind 0 asks for confirmation before acting on the tapped file. The file and
                // position are handed to the two button listeners, so this handler does nothing to
                // the file until a button is pressed.
                Documents documents = (Documents) this.target;
                UploadedFile uploadedFile = (UploadedFile) ((ArrayList) documents.adapter.items).get(i);
                TextView textView = (TextView) view.findViewById(2131363224);
                AlertDialog.Builder builder = new AlertDialog.Builder(documents.self);
                builder.setTitle(documents.getString(R.string.getactiveemailtitlemessage));
                builder.setPositiveButton(documents.getString(R.string.yes_text), new MultiActionClickListener(2, this, uploadedFile));
                builder.setNegativeButton(documents.getString(R.string.no_text), new ColorActionClickListener(this, i, i2));
                builder.show();
                return;
            case 1:
                // Kind 1: the row's label decides which document record is added. It is read from
                // the filenames view, the same id that ObjectListAdapter's kind 0 fills with
                // NamedItem.label, so labels must match the strings below exactly, including case
                // and punctuation.
                charSequence = ((TextView) view.findViewById(R.id.filenames)).getText().toString();
                GenerateDocuments generateDocuments = (GenerateDocuments) this.target;
                // Every added record gets the same bytes: the PDF placeholder icon compressed to
                // JPEG at quality 30. This runs before any label is compared, so it happens even
                // when no label matches.
                Bitmap decodeResource = BitmapFactory.decodeResource(generateDocuments.getResources(), R.drawable.ic_pdf_variant_grey600_24dp);
                int i3 = GenerateDocuments.defaultCode;
                ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
                decodeResource.compress(Bitmap.CompressFormat.JPEG, 30, byteArrayOutputStream);
                byte[] byteArray = byteArrayOutputStream.toByteArray();
                // The checks are separate ifs rather than an else-if chain; since the labels are
                // distinct, at most one matches. The stored name carries a letter prefix from A to
                // F. For example, tapping Prior Pay Stub stores B. Prior Paystub - 1, passed along
                // with 1 and the current user id.
                if (charSequence.equals("Employment Letter")) {
                    generateDocuments.helper.addDocument(1, generateDocuments.userId, "A. Employment Letter", byteArray);
                    Toast.makeText(generateDocuments, "Employment Letter has been added to your Docs", Toast.LENGTH_LONG).show();
                }
                if (charSequence.equals("Most Recent Pay Stub")) {
                    generateDocuments.helper.addDocument(1, generateDocuments.userId, "B. Most Recent Paystub", byteArray);
                    Toast.makeText(generateDocuments, "Most Recent Paystub has been added to your Docs", Toast.LENGTH_LONG).show();
                }
                if (charSequence.equals("Prior Pay Stub")) {
                    generateDocuments.helper.addDocument(1, generateDocuments.userId, "B. Prior Paystub - 1", byteArray);
                    Toast.makeText(generateDocuments, "Prior Paystub has been added to your Docs", Toast.LENGTH_LONG).show();
                }
                if (charSequence.equals("Bank Statement: Most Recent")) {
                    generateDocuments.helper.addDocument(1, generateDocuments.userId, "C. Bank Statement: Most Recent", byteArray);
                    Toast.makeText(generateDocuments, "Most Recent Bank Statement has been added to your Docs", Toast.LENGTH_LONG).show();
                }
                if (charSequence.equals("Bank Statement: Prior")) {
                    generateDocuments.helper.addDocument(1, generateDocuments.userId, "C. Bank Statement: Prior - 1", byteArray);
                    Toast.makeText(generateDocuments, "Prior Bank statement has been added to your Docs", Toast.LENGTH_LONG).show();
                }
                if (charSequence.equals("W-2: Most Recent Year")) {
                    generateDocuments.helper.addDocument(1, generateDocuments.userId, "D. W-2: Most Recent Year", byteArray);
                    Toast.makeText(generateDocuments, "Most Recent W-2 has been added to your Docs", Toast.LENGTH_LONG).show();
                }
                if (charSequence.equals("W-2: Prior Year")) {
                    generateDocuments.helper.addDocument(1, generateDocuments.userId, "D. W-2: Prior Year", byteArray);
                    Toast.makeText(generateDocuments, "Prior W-2 has been added to your Docs", Toast.LENGTH_LONG).show();
                }
                if (charSequence.equals("Tax Return: Most Recent Year")) {
                    generateDocuments.helper.addDocument(1, generateDocuments.userId, "E. Tax Return: Most Recent Year", byteArray);
                    Toast.makeText(generateDocuments, "Most Recent Tax Return has been added to your Docs", Toast.LENGTH_LONG).show();
                }
                if (charSequence.equals("Tax Return: Prior Year")) {
                    generateDocuments.helper.addDocument(1, generateDocuments.userId, "E. Tax Return: Prior Year", byteArray);
                    Toast.makeText(generateDocuments, "Prior Tax Return has been added to your Docs", Toast.LENGTH_LONG).show();
                }
                if (charSequence.equals("Photo ID")) {
                    generateDocuments.helper.addDocument(1, generateDocuments.userId, "F. Photo ID", byteArray);
                    Toast.makeText(generateDocuments, "Photo ID has been added to your Docs", Toast.LENGTH_LONG).show();
                }
                ((ArrayList) generateDocuments.adapter.items).remove(i);
                // The tapped row was just removed from the adapter's list whether or not a label
                // matched, so every row vanishes after one tap; this refresh makes the list show
                // that.
                generateDocuments.adapter.notifyDataSetChanged();
                return;
            case 2:
                // Kind 2 opens the profile section named by the row's text, read from the textName
                // view that ObjectListAdapter's kind 2 fills from LabeledFlag.text. Each match
                // starts one screen and returns; a label that matches none of these opens nothing.
                charSequence = ((TextView) view.findViewById(R.id.textName)).getText().toString();
                boolean equals = charSequence.equals("A Bit About You");
                JumpTo jumpTo = (JumpTo) this.target;
                if (equals) {
                    jumpTo.startActivity(new Intent(jumpTo, ABitAboutYou.class));
                    return;
                }
                if (charSequence.equals("Personal")) {
                    jumpTo.startActivity(new Intent(jumpTo, Personal.class));
                    return;
                }
                if (charSequence.equals("Education")) {
                    jumpTo.startActivity(new Intent(jumpTo, Education.class));
                    return;
                }
                if (charSequence.equals("Identity")) {
                    jumpTo.startActivity(new Intent(jumpTo, Identity.class));
                    return;
                }
                if (charSequence.equals("Additional Personal")) {
                    jumpTo.startActivity(new Intent(jumpTo, AdditionalPersonal.class));
                    return;
                }
                if (charSequence.equals("Emergency Contact")) {
                    jumpTo.startActivity(new Intent(jumpTo, EmergencyContact.class));
                    return;
                }
                if (charSequence.equals("References")) {
                    jumpTo.startActivity(new Intent(jumpTo, References.class));
                    return;
                }
                if (charSequence.equals("Occupants")) {
                    jumpTo.startActivity(new Intent(jumpTo, Occupants.class));
                    return;
                }
                if (charSequence.equals("Bank")) {
                    jumpTo.startActivity(new Intent(jumpTo, Bank.class));
                    return;
                }
                if (charSequence.equals("Current Employment")) {
                    jumpTo.startActivity(new Intent(jumpTo, CurrentEmployment.class));
                    return;
                }
                if (charSequence.equals("Prior Employment")) {
                    jumpTo.startActivity(new Intent(jumpTo, PriorEmployment.class));
                    return;
                } else if (charSequence.equals("Vehicles")) {
                    jumpTo.startActivity(new Intent(jumpTo, Vehicles.class));
                    return;
                } else {
                    if (charSequence.equals("Guarantor")) {
                        jumpTo.startActivity(new Intent(jumpTo, Guarantor.class));
                        return;
                    }
                    return;
                }
            case 3:
                // Kind 3 opens the vehicle form for the tapped entry and passes all five strings
                // of its StringFieldHolder. The first goes out as vehicleKey; the rest carry the
                // values ObjectListAdapter's kind 3 shows in the row, such as makeAndModel from
                // second and licensePlate from fourth.
                Vehicles vehicles = (Vehicles) this.target;
                StringFieldHolder stringFieldHolder = (StringFieldHolder) ((ArrayList) vehicles.vehicleAdapter.items).get(i);
                String str = stringFieldHolder.first;
                Intent intent = new Intent(vehicles, AddVehicle.class);
                intent.putExtra("makeAndModel", stringFieldHolder.second);
                intent.putExtra("modelYear", stringFieldHolder.third);
                intent.putExtra("licensePlate", stringFieldHolder.fourth);
                intent.putExtra("state", stringFieldHolder.fifth);
                intent.putExtra("vehicleKey", str);
                vehicles.startActivity(intent);
                return;
            case 4:
                // Kind 4 opens the statement screen for one bank, passing the bankList entry at
                // the tapped position as the Bank extra.
                BankStatementCollection bankStatementCollection = (BankStatementCollection) this.target;
                Intent intent2 = new Intent(bankStatementCollection, BankStatement.class);
                // Kind 4 indexes bankList by position, so that array must match the list rows in
                // order and length.
                intent2.putExtra("Bank", bankStatementCollection.bankList[i]);
                bankStatementCollection.startActivity(intent2);
                return;
            case 5:
                TaxReturnCollection taxReturnCollection = (TaxReturnCollection) this.target;
                Intent intent3 = new Intent(taxReturnCollection, TaxReturn.class);
                // Kind 5 follows the same rule for taxList.
                intent3.putExtra("ic_tax", taxReturnCollection.taxList[i]);
                taxReturnCollection.startActivity(intent3);
                return;
            case 6:
                // Kind 6: the selection reaches the detail screen only through
                // applicationsStore.selectedIndex, since the Intent carries no extras, so the
                // index is written before the screen is started.
                CustomApplicationActivity customApplicationActivity = (CustomApplicationActivity) this.target;
                Intent intent4 = new Intent(customApplicationActivity, CustomApplicationDetailActivity.class);
                customApplicationActivity.applicationsStore.selectedIndex = i;
                customApplicationActivity.startActivity(intent4);
                return;
            case 7:
                // Kind 7 casts to the Documents screen of the Documents package, a different class
                // from the DocumentScan Documents used by kind 0.
                com.TelleTor.TelleTor2.Documents.Documents documents2 = (com.TelleTor.TelleTor2.Documents.Documents) this.target;
                // Taps on this list are handled only while the secondary list
                // is hidden; otherwise they are just logged.
                if (documents2.renterList.getVisibility() != View.VISIBLE) {
                    UploadedFile uploadedFile2 = (UploadedFile) ((ArrayList) documents2.documentsAdapter.items).get(i);
                    // A file with an empty url has nothing to open, so only a message is shown and
                    // no state changes.
                    if (uploadedFile2.url.isEmpty()) {
                        Toast.makeText(documents2, documents2.getString(R.string.no_document_message), Toast.LENGTH_LONG).show();
                        return;
                    }
                    // Stored on the screen before any branch, including the dialog branch, so it
                    // holds the tapped file even when no new screen opens.
                    documents2.uploadedFileGlobal = uploadedFile2;
                    // Lowercased so that an extension such as PDF or Jpg still matches the cases
                    // below.
                    String lowerCase = uploadedFile2.getExtension().toLowerCase();
                    switch (lowerCase) {
                        case "jpg":
                        case "pdf":
                        case "png":
                        case "jpeg":
                            // For image and PDF files the status picks the viewer: null or any
                            // status other than incomplete opens ViewDocument, while incomplete
                            // opens LeasePreview. Checking null first keeps equals from being
                            // called on a missing status.
                            if (uploadedFile2.status == null) {
                                Intent intent5 = new Intent(documents2, ViewDocument.class);
                                intent5.putExtra("document", uploadedFile2);
                                documents2.startActivity(intent5);
                                return;
                            } else if (uploadedFile2.status.equals("incomplete")) {
                                Intent intent6 = new Intent(documents2, LeasePreview.class);
                                intent6.putExtra("document", uploadedFile2);
                                documents2.startActivity(intent6);
                                return;
                            } else {
                                Intent intent7 = new Intent(documents2, ViewDocument.class);
                                intent7.putExtra("document", uploadedFile2);
                                documents2.startActivity(intent7);
                                return;
                            }
                        // Any other extension, including doc and docx, goes to a callback dialog
                        // rather than being opened directly.
                        default:
                            DialogHelper.showCallbackDialog(documents2, new DialogAction(29, documents2, uploadedFile2));
                            return;
                    }
                } else {
                    int i5 = com.TelleTor.TelleTor2.Documents.Documents.MODE_DEFAULT;
                    SentryLogcatAdapter.e("Documents", "Can't use listview");
                    return;
                }
            case 8:
                // Kind 8 picks a payment method. If the screen rejects the index, it shows an
                // error and records a No payment was selected event with the apartment, the tapped
                // index and the current method list. It then stops without changing the picker.
                int i4 = PaymentActivity.DEFAULT_INDEX;
                PaymentActivity paymentActivity = (PaymentActivity) this.target;
                if (!paymentActivity.isValidIndex(i)) {
                    paymentActivity.showErrorDialog();
                    HashMap hashMap = new HashMap();
                    hashMap.put("Apartment", paymentActivity.apartment);
                    hashMap.put("Payment Index", Integer.valueOf(i));
                    hashMap.put("Payment Method", paymentActivity.paymentMethods);
                    AppLogger.logEvent("No payment was selected", hashMap);
                    return;
                }
                // The tap already runs on the UI thread, so runOnUiThread runs the action at once,
                // and it finishes before the picker's list is reassigned and refreshed below.
                paymentActivity.runOnUiThread(new DispatchRunnable(paymentActivity, i, 2));
                PaymentMethodPickerAdapter paymentMethodPickerAdapter = paymentActivity.adapter;
                // The adapter is pointed at the screen's paymentMethods and redrawn, so the picker
                // shows whatever that list holds after the action above.
                paymentMethodPickerAdapter.list = paymentActivity.paymentMethods;
                paymentMethodPickerAdapter.notifyDataSetChanged();
                return;
            default:
                // The default branch, reached by any kind other than 0 through 8, opens the
                // reminder setup for the tapped tenant. The id is read as text from
                // row_reminder_old_tenant_id, which ObjectListAdapter's kind 6 fills with
                // String.valueOf of TextRecord.count. So the idkey extra carries that number as a
                // string; for example, a count of 42 arrives as the string 42.
                charSequence = ((TextView) view.findViewById(R.id.row_reminder_old_tenant_id)).getText().toString();
                RemindersOldActivity remindersOldActivity = (RemindersOldActivity) this.target;
                Intent intent8 = new Intent(remindersOldActivity, SetReminder.class);
                intent8.putExtra("idkey", charSequence);
                remindersOldActivity.startActivity(intent8);
                return;
        }
    }
}
