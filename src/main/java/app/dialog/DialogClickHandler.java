/*
 * Routes a dialog click to one of eleven behaviours, chosen by the action number fixed at
 * construction; each branch casts the stored target to the screen or helper it needs. Every branch
 * first passes the dialog and the clicked index to ViewUtils.onDialogClick, then acts on its
 * target: opening the exact-alarm settings page, running a deferred task, restarting an activity,
 * saving a preference, picking or capturing a photo or PDF, reloading data or closing a loading
 * state, clearing and cancelling stored reminders, or asking for camera and audio permissions. In
 * list dialogs the clicked index picks the sub-action; the other branches use it only in that
 * first call. The handler holds no state beyond its two final fields, so whoever builds it must
 * pair each action number with a target of the matching type.
 */
package app.dialog;


import app.callbacks.CheckBoxDialogTask;
import app.callbacks.DialogHelper;

import app.listeners.AppLogger;

import app.listeners.ActivityRequest;
import app.viewholder.TextRecord;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.Settings;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import com.TelleTor.TelleTor2.R;
import com.TelleTor.TelleTor2.Remind.RemindersOldActivity;
import com.TelleTor.TelleTor2.Remind.SetReminder;
import com.TelleTor.TelleTor2.Repair.Maintenance;
import com.TelleTor.TelleTor2.ui.chat.activities.ChatScreenActivity;
import com.TelleTor.TelleTor2.ui.payments.activities.PaymentsDue;
import com.TelleTor.TelleTor2.ui.payments.activities.ReportRent;
import com.TelleTor.TelleTor2.ui.reminders.activities.SetRemindersActivity;
import com.TelleTor.TelleTor2.ui.reminders.alarm.NotificationInternet;
import com.TelleTor.TelleTor2.ui.reminders.alarm.NotificationRent;
import com.TelleTor.TelleTor2.ui.reminders.alarm.NotificationUtilities;

import io.sentry.android.core.SentryLogcatAdapter;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;

import app.capture3.PhotoCaptureFragment;

import app.clicks.ActionClickListener2;

import app.mirerio.listeners.PermissionUtils;

import app.platform.SystemServices;

import views.ViewUtils;

import intents.PendingIntentFactory;


/**
 * One class serves many dialogs, so the pairing of action and target decides what a click does,
 * not the type.
 */
public final class DialogClickHandler implements DialogInterface.OnClickListener {
    /**
     * Selects the branch in onClick: 0 to 9 each have their own case, and any other value falls to
     * the Maintenance branch.
     */
    public final int action;
    /**
     * Each branch casts this to the type it expects. A target of another type makes the cast throw
     * ClassCastException when the click arrives, not when the handler is built.
     */
    public final Object target;

    /**
     * The target comes first and the action second, the reverse of the order the fields are
     * declared in.
     */
    public DialogClickHandler(Object o, int i) {
        this.action = i;
        this.target = o;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // Every case ends in return, so no branch falls through into the next.
        switch (this.action) {
            case 0:
                SetRemindersActivity setRemindersActivity = (SetRemindersActivity) this.target;
                ViewUtils.onDialogClick(dialog, which);
                // For Android 12 and above, we need to manually enable permission
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                    // Settings.ACTION_REQUEST_SCHEDULE_EXACT_ALARM exists only from API 31, which
                    // is why it sits inside the version check. Below 31 this click only records
                    // the click and dismisses the dialog.
                    Intent intent = new Intent(Settings.ACTION_REQUEST_SCHEDULE_EXACT_ALARM);
                    setRemindersActivity.startActivity(intent);
                }
                // Dismissed on every SDK level. Action 9 opens the same settings page but makes no
                // dismiss call of its own.
                dialog.dismiss();
                return;
            case 1:
            {
                CheckBoxDialogTask checkBoxDialogTask = (CheckBoxDialogTask) this.target;
                ViewUtils.onDialogClick(dialog, which);
                try {
                    // Any Exception thrown by positiveAction.call() is caught below, so a failing
                    // task shows a message instead of propagating out of the click.
                    checkBoxDialogTask.positiveAction.call();
                } catch (Exception e) {
                    DialogHelper.logger.getClass();
                    // The failure is logged first. Then the loading state of the shared
                    // DialogHelper.logger is dismissed, and a long toast is built from the task's
                    // own activity.
                    AppLogger.logException(e);
                    DialogHelper.logger.dismissLoading();
                    Context context = checkBoxDialogTask.activity;
                    Toast.makeText(context, context.getString(R.string.somethingWentWrong), Toast.LENGTH_LONG).show();
                    e.printStackTrace();
                }
                return;
            }
            case 2:
            {
                // Dismissed before the restart call, so the dialog is closed whatever restart does
                // to the activity.
                ViewUtils.onDialogClick(dialog, which);
                dialog.dismiss();
                // Both the logger and the activity are read from the ActivityRequest and cast
                // here. Either cast throws if the request holds another type.
                ActivityRequest activityRequest = (ActivityRequest) this.target;
                AppLogger logger = (AppLogger) activityRequest.logger;
                Activity activity = (Activity) activityRequest.activity;
                logger.restart(activity);
                return;
            }
            case 3:
            {
                ViewUtils.onDialogClick(dialog, which);
                // This cancels rather than dismisses, so any cancel listener set on the dialog
                // runs before it closes.
                dialog.cancel();
                SharedPreferences.Editor editor = (SharedPreferences.Editor) this.target;
                // Storing false under promptForReview is the whole effect. apply updates memory at
                // once and writes to disk in the background, with no result to check.
                editor.putBoolean("promptForReview", false);
                editor.apply();
                return;
            }
            case 4:
            {
                ViewUtils.onDialogClick(dialog, which);
                // which is the index of the chosen list row: 0 takes a photo, 1 picks an image, 2
                // picks a PDF, and any other index does nothing beyond onDialogClick.
                ChatScreenActivity activity = (ChatScreenActivity) this.target;
                if (which != 0) {
                    if (which != 1) {
                        if (which == 2) {
                            // pendingCount is set before the launch, 2 for a PDF and 1 for an
                            // image, so the activity holds the picker choice across the launch.
                            activity.pendingCount = 2;
                            // ACTION_OPEN_DOCUMENT with CATEGORY_OPENABLE lists only documents
                            // that can be opened as a stream. Here the list is narrowed to the PDF
                            // MIME type.
                            Intent intent = new Intent(Intent.ACTION_OPEN_DOCUMENT);
                            intent.addCategory(Intent.CATEGORY_OPENABLE);
                            intent.setType("application/pdf");
                            activity.cameraLauncher.launch(intent);
                            return;
                        }
                        return;
                    }
                    activity.pendingCount = 1;
                    Intent intent2 = new Intent(Intent.ACTION_GET_CONTENT);
                    intent2.setType("image/*");
                    intent2.addCategory(Intent.CATEGORY_OPENABLE);
                    // The chooser wrapper, titled from the activity's strings, makes the system
                    // show the app list even when a default handler is set.
                    activity.cameraLauncher.launch(Intent.createChooser(intent2, activity.getString(R.string.chooseile)));
                    return;
                }
                int sdkVersion = Build.VERSION.SDK_INT;
                // Below API 23 permissions are granted at install, so the camera path needs no
                // runtime check. From 23 on, CAMERA must already be granted. The ternary only
                // boxes the same boolean.
                if ((sdkVersion < Build.VERSION_CODES.M || activity.checkSelfPermission("android.permission.CAMERA") == PackageManager.PERMISSION_GRANTED ? Boolean.TRUE : Boolean.FALSE).booleanValue()) {
                    // camera.any is true for a front, back or external camera, so a device with
                    // only a front camera still passes.
                    if (activity.getPackageManager().hasSystemFeature("android.hardware.camera.any")) {
                        try {
                            // The empty file is created first in the app's own external Pictures
                            // folder, named photo_ plus random digits plus .jpg, because the
                            // capture needs a target that already has a content URI.
                            File createTempFile = File.createTempFile("photo_", ".jpg", activity.getExternalFilesDir(Environment.DIRECTORY_PICTURES));
                            // getUriForFile resolves only if a FileProvider with the authority
                            // packageName + ".provider" is declared and covers this folder.
                            Uri photoUri = FileProvider.getUriForFile(activity, activity.getApplicationContext().getPackageName() + ".provider", createTempFile);
                            // Stored before the launch, so the activity still knows where the
                            // photo was written when the capture result arrives.
                            activity.cameraImageUri = photoUri;
                            activity.filePickerLauncher.launch(photoUri);
                            return;
                        } catch (IOException e2) {
                            // File creation failed, so nothing is launched. The error is logged
                            // with the user and chat ids, and the user sees a long toast.
                            SentryLogcatAdapter.e("ChatScreenActivity", "[takePhoto()] ❌ Error creating image");
                            HashMap hashMap = new HashMap();
                            hashMap.put("userID", activity.userId);
                            hashMap.put("chatID", activity.chatId);
                            activity.progressDialog.getClass();
                            AppLogger.logEvent("[takePhoto() Error creating image]", hashMap);
                            Toast.makeText(activity, R.string.anErrorOccurred, Toast.LENGTH_LONG).show();
                            return;
                        }
                    }
                    // Reached when the permission is fine but the device reports no camera. Only a
                    // short toast is shown.
                    SentryLogcatAdapter.e("ChatScreenActivity", "[takePhoto()] ❌ No camera available on this device");
                    Toast.makeText(activity, activity.getString(R.string.mediaCameraIsUnavableoncurrentDevice), Toast.LENGTH_SHORT).show();
                    return;
                }
                int i2 = ChatScreenActivity.DEFAULT_ZERO;
                activity.getClass();
                if (sdkVersion >= 23) {
                    // Reaching this point means the SDK is at least 23 and CAMERA is not granted,
                    // so this request always runs and this click takes no photo.
                    SystemServices.requestChatPermissions(activity, new String[]{"android.permission.CAMERA"});
                    return;
                }
                return;
            }
            case 5:
            {
                ViewUtils.onDialogClick(dialog, which);
                PhotoCaptureFragment photoCaptureFragment = (PhotoCaptureFragment) this.target;
                // These are the same three rows as action 4, but on a fragment using
                // startActivityForResult. Request code 2 marks a PDF pick and 3 an image pick when
                // the result returns to onActivityResult.
                if (which != 0) {
                    if (which != 1) {
                        if (which == 2) {
                            photoCaptureFragment.getClass();
                            Intent intent3 = new Intent(Intent.ACTION_OPEN_DOCUMENT);
                            intent3.addCategory(Intent.CATEGORY_OPENABLE);
                            intent3.setType("application/pdf");
                            photoCaptureFragment.startActivityForResult(intent3, 2);
                            return;
                        }
                        return;
                    }
                    photoCaptureFragment.getClass();
                    Intent intent4 = new Intent();
                    intent4.setType("image/*");
                    intent4.setAction(Intent.ACTION_GET_CONTENT);
                    photoCaptureFragment.startActivityForResult(Intent.createChooser(intent4, photoCaptureFragment.getString(R.string.select_picture)), 3);
                    return;
                }
                int sdkVersion2 = Build.VERSION.SDK_INT;
                // As in action 4, below API 23 the camera opens straight away; otherwise it opens
                // only once CAMERA is granted.
                if ((sdkVersion2 < Build.VERSION_CODES.M || photoCaptureFragment.checkSelfPermission("android.permission.CAMERA") == PackageManager.PERMISSION_GRANTED ? Boolean.TRUE : Boolean.FALSE).booleanValue()) {
                    photoCaptureFragment.launchCamera();
                    return;
                }
                photoCaptureFragment.getClass();
                if (sdkVersion2 >= 23) {
                    // Request code 9 is handed back to the fragment's onRequestPermissionsResult.
                    // As in action 4, this call always runs when reached.
                    photoCaptureFragment.requestPermissions(new String[]{"android.permission.CAMERA"}, 9);
                    return;
                }
                return;
            }
            case 6:
            {
                PaymentsDue paymentsDue = (PaymentsDue) this.target;
                ViewUtils.onDialogClick(dialog, which);
                int i3 = PaymentsDue.DEFAULT_STATE;
                // Reloads the payment data on the PaymentsDue screen. The clicked index plays no
                // part beyond onDialogClick.
                paymentsDue.loadPaymentData();
                return;
            }
            case 7:
            {
                ViewUtils.onDialogClick(dialog, which);
                ReportRent reportRent = (ReportRent) this.target;
                AppLogger logger2 = reportRent.rentReportingHelper;
                // Only dismisses the loading state held by the report screen's
                // rentReportingHelper. The dialog itself is not dismissed here.
                logger2.dismissLoading();
                return;
            }
            case 8:
            {
                // Delete the stored reminders, cancel every scheduled rent, internet and utilities alarm, then restart the screen
                ActionClickListener2 holder = (ActionClickListener2) this.target;
                ViewUtils.onDialogClick(dialog, which);
                // This user's three rows, as the list shows them (ids 1, 2 and 3 for the first user
                // on the phone), are deleted together with their type names Rent, Internet and
                // Utilities. An id is always passed with its own type name, never with another's.
                RemindersOldActivity remindersOldActivity = (RemindersOldActivity) holder.target;
                // getItem(0), getItem(1) and getItem(2) need the adapter to hold at least three
                // rows. Each row's count goes with the user id and its type name to
                // updateReminderSection.
                remindersOldActivity.reminderDatabase.updateReminderSection(((TextRecord) remindersOldActivity.reminderAdapter.getItem(0)).count, remindersOldActivity.userId, "Rent");
                RemindersOldActivity remindersOldActivity2 = (RemindersOldActivity) holder.target;
                remindersOldActivity2.reminderDatabase.updateReminderSection(((TextRecord) remindersOldActivity2.reminderAdapter.getItem(1)).count, remindersOldActivity2.userId, "Internet");
                RemindersOldActivity remindersOldActivity3 = (RemindersOldActivity) holder.target;
                remindersOldActivity3.reminderDatabase.updateReminderSection(((TextRecord) remindersOldActivity3.reminderAdapter.getItem(2)).count, remindersOldActivity3.userId, "Utilities");
                // One NotificationRent intent is reused for all twelve request codes, 100 to 111.
                // AlarmManager.cancel removes only alarms whose PendingIntent matches, so the
                // receiver class and these codes must equal the ones used when the alarms were
                // set. FLAG_IMMUTABLE satisfies the mutability flag that API 31 requires.
                Intent intent5 = new Intent(((RemindersOldActivity) holder.target).getApplicationContext(), NotificationRent.class);
                ((RemindersOldActivity) holder.target).reminderIntent26 = PendingIntentFactory.create(((RemindersOldActivity) holder.target).getApplicationContext(), 100, intent5, PendingIntent.FLAG_IMMUTABLE);
                ((RemindersOldActivity) holder.target).reminderIntent29 = PendingIntentFactory.create(((RemindersOldActivity) holder.target).getApplicationContext(), 101, intent5, PendingIntent.FLAG_IMMUTABLE);
                ((RemindersOldActivity) holder.target).reminderIntent31 = PendingIntentFactory.create(((RemindersOldActivity) holder.target).getApplicationContext(), 102, intent5, PendingIntent.FLAG_IMMUTABLE);
                ((RemindersOldActivity) holder.target).reminderIntent34 = PendingIntentFactory.create(((RemindersOldActivity) holder.target).getApplicationContext(), 103, intent5, PendingIntent.FLAG_IMMUTABLE);
                ((RemindersOldActivity) holder.target).reminderIntent35 = PendingIntentFactory.create(((RemindersOldActivity) holder.target).getApplicationContext(), 104, intent5, PendingIntent.FLAG_IMMUTABLE);
                ((RemindersOldActivity) holder.target).reminderIntent36 = PendingIntentFactory.create(((RemindersOldActivity) holder.target).getApplicationContext(), 105, intent5, PendingIntent.FLAG_IMMUTABLE);
                ((RemindersOldActivity) holder.target).reminderIntent1 = PendingIntentFactory.create(((RemindersOldActivity) holder.target).getApplicationContext(), 106, intent5, PendingIntent.FLAG_IMMUTABLE);
                ((RemindersOldActivity) holder.target).reminderIntent3 = PendingIntentFactory.create(((RemindersOldActivity) holder.target).getApplicationContext(), 107, intent5, PendingIntent.FLAG_IMMUTABLE);
                ((RemindersOldActivity) holder.target).reminderIntent5 = PendingIntentFactory.create(((RemindersOldActivity) holder.target).getApplicationContext(), 108, intent5, PendingIntent.FLAG_IMMUTABLE);
                ((RemindersOldActivity) holder.target).reminderIntent22 = PendingIntentFactory.create(((RemindersOldActivity) holder.target).getApplicationContext(), 109, intent5, PendingIntent.FLAG_IMMUTABLE);
                ((RemindersOldActivity) holder.target).reminderIntent24 = PendingIntentFactory.create(((RemindersOldActivity) holder.target).getApplicationContext(), 110, intent5, PendingIntent.FLAG_IMMUTABLE);
                ((RemindersOldActivity) holder.target).reminderIntent33 = PendingIntentFactory.create(((RemindersOldActivity) holder.target).getApplicationContext(), 111, intent5, PendingIntent.FLAG_IMMUTABLE);
                ((RemindersOldActivity) holder.target).alarmManager1.cancel(((RemindersOldActivity) holder.target).reminderIntent26);
                ((RemindersOldActivity) holder.target).alarmManager1.cancel(((RemindersOldActivity) holder.target).reminderIntent29);
                ((RemindersOldActivity) holder.target).alarmManager1.cancel(((RemindersOldActivity) holder.target).reminderIntent31);
                ((RemindersOldActivity) holder.target).alarmManager1.cancel(((RemindersOldActivity) holder.target).reminderIntent34);
                ((RemindersOldActivity) holder.target).alarmManager1.cancel(((RemindersOldActivity) holder.target).reminderIntent35);
                ((RemindersOldActivity) holder.target).alarmManager1.cancel(((RemindersOldActivity) holder.target).reminderIntent36);
                ((RemindersOldActivity) holder.target).alarmManager1.cancel(((RemindersOldActivity) holder.target).reminderIntent1);
                ((RemindersOldActivity) holder.target).alarmManager1.cancel(((RemindersOldActivity) holder.target).reminderIntent3);
                ((RemindersOldActivity) holder.target).alarmManager1.cancel(((RemindersOldActivity) holder.target).reminderIntent5);
                ((RemindersOldActivity) holder.target).alarmManager1.cancel(((RemindersOldActivity) holder.target).reminderIntent22);
                ((RemindersOldActivity) holder.target).alarmManager1.cancel(((RemindersOldActivity) holder.target).reminderIntent24);
                ((RemindersOldActivity) holder.target).alarmManager1.cancel(((RemindersOldActivity) holder.target).reminderIntent33);
                // Internet alarms follow the same pattern with codes 200 to 211 on alarmManager2.
                // Each type keeps its own block of a hundred, so no code is shared between types.
                Intent intent6 = new Intent(((RemindersOldActivity) holder.target).getApplicationContext(), NotificationInternet.class);
                ((RemindersOldActivity) holder.target).reminderIntent2 = PendingIntentFactory.create(((RemindersOldActivity) holder.target).getApplicationContext(), 200, intent6, PendingIntent.FLAG_IMMUTABLE);
                ((RemindersOldActivity) holder.target).reminderIntent4 = PendingIntentFactory.create(((RemindersOldActivity) holder.target).getApplicationContext(), 201, intent6, PendingIntent.FLAG_IMMUTABLE);
                ((RemindersOldActivity) holder.target).reminderIntent6 = PendingIntentFactory.create(((RemindersOldActivity) holder.target).getApplicationContext(), 202, intent6, PendingIntent.FLAG_IMMUTABLE);
                ((RemindersOldActivity) holder.target).reminderIntent7 = PendingIntentFactory.create(((RemindersOldActivity) holder.target).getApplicationContext(), 203, intent6, PendingIntent.FLAG_IMMUTABLE);
                ((RemindersOldActivity) holder.target).reminderIntent8 = PendingIntentFactory.create(((RemindersOldActivity) holder.target).getApplicationContext(), 204, intent6, PendingIntent.FLAG_IMMUTABLE);
                ((RemindersOldActivity) holder.target).reminderIntent9 = PendingIntentFactory.create(((RemindersOldActivity) holder.target).getApplicationContext(), 205, intent6, PendingIntent.FLAG_IMMUTABLE);
                ((RemindersOldActivity) holder.target).reminderIntent10 = PendingIntentFactory.create(((RemindersOldActivity) holder.target).getApplicationContext(), 206, intent6, PendingIntent.FLAG_IMMUTABLE);
                ((RemindersOldActivity) holder.target).reminderIntent11 = PendingIntentFactory.create(((RemindersOldActivity) holder.target).getApplicationContext(), 207, intent6, PendingIntent.FLAG_IMMUTABLE);
                ((RemindersOldActivity) holder.target).reminderIntent12 = PendingIntentFactory.create(((RemindersOldActivity) holder.target).getApplicationContext(), 208, intent6, PendingIntent.FLAG_IMMUTABLE);
                ((RemindersOldActivity) holder.target).reminderIntent13 = PendingIntentFactory.create(((RemindersOldActivity) holder.target).getApplicationContext(), 209, intent6, PendingIntent.FLAG_IMMUTABLE);
                ((RemindersOldActivity) holder.target).reminderIntent14 = PendingIntentFactory.create(((RemindersOldActivity) holder.target).getApplicationContext(), 210, intent6, PendingIntent.FLAG_IMMUTABLE);
                ((RemindersOldActivity) holder.target).reminderIntent15 = PendingIntentFactory.create(((RemindersOldActivity) holder.target).getApplicationContext(), 211, intent6, PendingIntent.FLAG_IMMUTABLE);
                ((RemindersOldActivity) holder.target).alarmManager2.cancel(((RemindersOldActivity) holder.target).reminderIntent2);
                ((RemindersOldActivity) holder.target).alarmManager2.cancel(((RemindersOldActivity) holder.target).reminderIntent4);
                ((RemindersOldActivity) holder.target).alarmManager2.cancel(((RemindersOldActivity) holder.target).reminderIntent6);
                ((RemindersOldActivity) holder.target).alarmManager2.cancel(((RemindersOldActivity) holder.target).reminderIntent7);
                ((RemindersOldActivity) holder.target).alarmManager2.cancel(((RemindersOldActivity) holder.target).reminderIntent8);
                ((RemindersOldActivity) holder.target).alarmManager2.cancel(((RemindersOldActivity) holder.target).reminderIntent9);
                ((RemindersOldActivity) holder.target).alarmManager2.cancel(((RemindersOldActivity) holder.target).reminderIntent10);
                ((RemindersOldActivity) holder.target).alarmManager2.cancel(((RemindersOldActivity) holder.target).reminderIntent11);
                ((RemindersOldActivity) holder.target).alarmManager2.cancel(((RemindersOldActivity) holder.target).reminderIntent12);
                ((RemindersOldActivity) holder.target).alarmManager2.cancel(((RemindersOldActivity) holder.target).reminderIntent13);
                ((RemindersOldActivity) holder.target).alarmManager2.cancel(((RemindersOldActivity) holder.target).reminderIntent14);
                ((RemindersOldActivity) holder.target).alarmManager2.cancel(((RemindersOldActivity) holder.target).reminderIntent15);
                // Utilities alarms use codes 300 to 311 on alarmManager3. With the two blocks
                // above, this cancels 36 PendingIntents in all, twelve per type.
                Intent intent7 = new Intent(((RemindersOldActivity) holder.target).getApplicationContext(), NotificationUtilities.class);
                ((RemindersOldActivity) holder.target).reminderIntent16 = PendingIntentFactory.create(((RemindersOldActivity) holder.target).getApplicationContext(), 300, intent7, PendingIntent.FLAG_IMMUTABLE);
                ((RemindersOldActivity) holder.target).reminderIntent17 = PendingIntentFactory.create(((RemindersOldActivity) holder.target).getApplicationContext(), 301, intent7, PendingIntent.FLAG_IMMUTABLE);
                ((RemindersOldActivity) holder.target).reminderIntent18 = PendingIntentFactory.create(((RemindersOldActivity) holder.target).getApplicationContext(), 302, intent7, PendingIntent.FLAG_IMMUTABLE);
                ((RemindersOldActivity) holder.target).reminderIntent19 = PendingIntentFactory.create(((RemindersOldActivity) holder.target).getApplicationContext(), 303, intent7, PendingIntent.FLAG_IMMUTABLE);
                ((RemindersOldActivity) holder.target).reminderIntent20 = PendingIntentFactory.create(((RemindersOldActivity) holder.target).getApplicationContext(), 304, intent7, PendingIntent.FLAG_IMMUTABLE);
                ((RemindersOldActivity) holder.target).reminderIntent21 = PendingIntentFactory.create(((RemindersOldActivity) holder.target).getApplicationContext(), 305, intent7, PendingIntent.FLAG_IMMUTABLE);
                ((RemindersOldActivity) holder.target).reminderIntent23 = PendingIntentFactory.create(((RemindersOldActivity) holder.target).getApplicationContext(), 306, intent7, PendingIntent.FLAG_IMMUTABLE);
                ((RemindersOldActivity) holder.target).reminderIntent25 = PendingIntentFactory.create(((RemindersOldActivity) holder.target).getApplicationContext(), 307, intent7, PendingIntent.FLAG_IMMUTABLE);
                ((RemindersOldActivity) holder.target).reminderIntent27 = PendingIntentFactory.create(((RemindersOldActivity) holder.target).getApplicationContext(), 308, intent7, PendingIntent.FLAG_IMMUTABLE);
                ((RemindersOldActivity) holder.target).reminderIntent28 = PendingIntentFactory.create(((RemindersOldActivity) holder.target).getApplicationContext(), 309, intent7, PendingIntent.FLAG_IMMUTABLE);
                ((RemindersOldActivity) holder.target).reminderIntent30 = PendingIntentFactory.create(((RemindersOldActivity) holder.target).getApplicationContext(), 310, intent7, PendingIntent.FLAG_IMMUTABLE);
                ((RemindersOldActivity) holder.target).reminderIntent32 = PendingIntentFactory.create(((RemindersOldActivity) holder.target).getApplicationContext(), 311, intent7, PendingIntent.FLAG_IMMUTABLE);
                ((RemindersOldActivity) holder.target).alarmManager3.cancel(((RemindersOldActivity) holder.target).reminderIntent16);
                ((RemindersOldActivity) holder.target).alarmManager3.cancel(((RemindersOldActivity) holder.target).reminderIntent17);
                ((RemindersOldActivity) holder.target).alarmManager3.cancel(((RemindersOldActivity) holder.target).reminderIntent18);
                ((RemindersOldActivity) holder.target).alarmManager3.cancel(((RemindersOldActivity) holder.target).reminderIntent19);
                ((RemindersOldActivity) holder.target).alarmManager3.cancel(((RemindersOldActivity) holder.target).reminderIntent20);
                ((RemindersOldActivity) holder.target).alarmManager3.cancel(((RemindersOldActivity) holder.target).reminderIntent21);
                ((RemindersOldActivity) holder.target).alarmManager3.cancel(((RemindersOldActivity) holder.target).reminderIntent23);
                ((RemindersOldActivity) holder.target).alarmManager3.cancel(((RemindersOldActivity) holder.target).reminderIntent25);
                ((RemindersOldActivity) holder.target).alarmManager3.cancel(((RemindersOldActivity) holder.target).reminderIntent27);
                ((RemindersOldActivity) holder.target).alarmManager3.cancel(((RemindersOldActivity) holder.target).reminderIntent28);
                ((RemindersOldActivity) holder.target).alarmManager3.cancel(((RemindersOldActivity) holder.target).reminderIntent30);
                ((RemindersOldActivity) holder.target).alarmManager3.cancel(((RemindersOldActivity) holder.target).reminderIntent32);
                ((RemindersOldActivity) holder.target).reminderAdapter.notifyDataSetChanged();
                // getIntent is read before finish, so the same intent, extras included, starts a
                // fresh copy of the screen.
                Intent intent8 = ((RemindersOldActivity) holder.target).getIntent();
                ((RemindersOldActivity) holder.target).finish();
                ((RemindersOldActivity) holder.target).startActivity(intent8);
                // The dialog is dismissed last, after the restart has been requested.
                dialog.dismiss();
                return;
            }
            case 9:
                // For Android 12 and above, we need to manually enable permission
                ViewUtils.onDialogClick(dialog, which);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                    // Opens the exact-alarm settings page from API 31 on, as action 0 does, but
                    // from a SetReminder screen. Below 31 the click has no effect beyond
                    // onDialogClick.
                    Intent intent = new Intent(Settings.ACTION_REQUEST_SCHEDULE_EXACT_ALARM);
                    ((SetReminder) this.target).startActivity(intent);
                }
                return;
            default:
            {
                // Any action value outside 0 to 9 lands here, so a mistyped number casts the
                // target to Maintenance and throws if it is anything else.
                Maintenance maintenance = (Maintenance) this.target;
                ViewUtils.onDialogClick(dialog, which);
                // Row 0 takes a still picture and needs CAMERA. Row 1 opens the camera activity
                // and needs both CAMERA and RECORD_AUDIO. Other rows do nothing.
                if (which != 0) {
                    if (which == 1) {
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                            // Each check is compared with 0, the value of
                            // PackageManager.PERMISSION_GRANTED, so any other result counts as
                            // missing. If either permission is missing, both are requested
                            // together.
                            if (PermissionUtils.checkCameraPermission(maintenance) != 0 || PermissionUtils.checkRecordAudioPermission(maintenance) != 0) {
                                PermissionUtils.requestRecordAudioPermissions(maintenance, new String[]{"android.permission.CAMERA", "android.permission.RECORD_AUDIO"});
                                return;
                            } else {
                                maintenance.openCameraActivity();
                                return;
                            }
                        } else {
                            // Below API 23 no runtime check is needed, so the camera activity
                            // opens directly.
                            int initialState = Maintenance.INITIAL_STATE;
                            maintenance.openCameraActivity();
                            return;
                        }
                    }
                    return;
                } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    // Only CAMERA is checked for a still picture. When it is missing, it is
                    // requested through requestMaintenancePermissions, not the two-permission
                    // request above.
                    if (PermissionUtils.checkCameraPermission(maintenance) != 0) {
                        PermissionUtils.requestMaintenancePermissions(maintenance, new String[]{"android.permission.CAMERA"});
                        return;
                    } else {
                        maintenance.dispatchTakePictureIntent();
                        return;
                    }
                } else {
                    // Below API 23 the picture intent is dispatched without a runtime check.
                    int initialState = Maintenance.INITIAL_STATE;
                    maintenance.dispatchTakePictureIntent();
                    return;
                }
            }
        }
    }
}
