/*
 * Listens for one form field's value in a snapshot map. It formats that value by the field type
 * and appends an ApplicationItem to a list shared with other listeners. A required field left
 * empty bumps a shared one-element counter, which BackgroundTask case 0 later copies into the
 * group's pendingCount. Every callback, cancelled or not, releases the TaskGroup once, so the
 * group can go on after all fields report.
 */
package app.applications;

import app.listeners.AppLogger;

import app.core.TaskGroup;

import app.forms.model.FormFieldType;

import app.support.GraphicsUtilsKt;

import app.model.ApplicationItem;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.ValueEventListener;

import java.util.ArrayList;
import java.util.Map;

public final class FieldValueListener implements ValueEventListener {
    public final ArrayList items;
    public final String title;
    public final Integer order;
    public final String key;
    public final String type;
    public final Boolean required;
    public final ArrayList errors;
    public final ArrayList options;
    /**
     * One-element array shared across listeners, so each increment of index 0 adds to the same
     * count.
     */
    public final Integer[] counter;
    public final TaskGroup callback;

    public FieldValueListener(String str, String str2, ArrayList arrayList, String str3, Integer num, ArrayList arrayList2, Boolean bool, ArrayList arrayList3, Integer[] numArr, TaskGroup taskGroup) {
        this.key = str;
        this.type = str2;
        this.items = arrayList;
        this.title = str3;
        this.order = num;
        this.options = arrayList2;
        this.required = bool;
        this.errors = arrayList3;
        this.counter = numArr;
        this.callback = taskGroup;
    }

    @Override
    public final void onCancelled(DatabaseError databaseError) {
        new AppLogger();
        AppLogger.logError(new Exception(databaseError.getMessage()));
        this.callback.release();
    }

    @Override
    public final void onDataChange(DataSnapshot dataSnapshot) {
        // When the snapshot has no value, no item is added; the callback is released either way.
        if (dataSnapshot.getValue() != null) {
            Map map = (Map) dataSnapshot.getValue();
            String str = this.key;
            Object rawValue = map.get(str);
            String str2 = this.type;
            String valueOf = "";
            if (rawValue != null) {
                // Only "date" and "dateDOB" take the numeric date path; every other type is
                // formatted from the map by AppLogger.getValueWithKey.
                if (!str2.equals("date") && !str2.equals("dateDOB")) {
                    new AppLogger();
                    valueOf = AppLogger.getValueWithKey(str, map);
                } else if (!map.get(str).equals("") && (Long) map.get(str) > 0) {
                    new AppLogger();
                    String valueOf2 = String.valueOf(map.get(str));
                    if (!valueOf2.equals("null") && !valueOf2.equals("-1")) {
                        valueOf = valueOf2;
                    }
                    new AppLogger();
                    AppLogger.logDebug("getDateWithKey (before conversion): value = ".concat(valueOf));
                    // The positive epoch value is turned into display text by AppLogger.parseDate,
                    // and that text becomes the item's value.
                    valueOf = AppLogger.parseDate(valueOf);
                    GraphicsUtilsKt.logConcatMessage("getDateWithKey (after conversion): value = ", valueOf);
                }
            }
            // The type string is matched exactly against enum constant names; a name with no match
            // stays textShort.
            FormFieldType formFieldType = FormFieldType.textShort;
            for (FormFieldType formFieldType2 : FormFieldType.values()) {
                if (formFieldType2.name().equals(str2)) {
                    formFieldType = formFieldType2;
                }
            }
            Boolean bool = Boolean.FALSE;
            ApplicationItem applicationItem = new ApplicationItem();
            ArrayList arrayList = new ArrayList();
            applicationItem.title = this.title;
            applicationItem.order = this.order;
            applicationItem.key = str;
            applicationItem.value = valueOf;
            applicationItem.type = formFieldType;
            applicationItem.options = this.options;
            applicationItem.required = this.required;
            applicationItem.active = bool;
            applicationItem.errors = this.errors;
            // Items arrive in callback order, not field order; case 0 of BackgroundTask sorts them
            // later.
            this.items.add(applicationItem);
            // required is unboxed here, so a null required throws NullPointerException. Example:
            // an empty value with required TRUE moves counter[0] from 2 to 3.
            if (valueOf.isEmpty() && this.required) {
                Integer[] numArr = this.counter;
                numArr[0] = Integer.valueOf(numArr[0].intValue() + 1);
            }
        }
        this.callback.release();
    }
}
