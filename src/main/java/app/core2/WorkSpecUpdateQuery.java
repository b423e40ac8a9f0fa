/*
 * Writes every column of one stored WorkSpec row back to the database, matching the row by its id.
 * createQuery supplies the SQL with 28 placeholders, and bind fills them in order from a WorkSpec
 * passed as a plain Object. Nullable strings and byte arrays become SQL NULL, booleans become 1 or
 * 0, and the two policy fields are turned into small integers. The constraint columns are either
 * all filled or all NULL. The placeholder numbers in bind must stay in step with the column order
 * in the query text.
 */
package app.core2;

import androidx.work.impl.model.WorkSpec;

import androidx.room.g_2;
import androidx.room.o_2;
import androidx.work.c_2;
import androidx.work.f_2;

import app.mode.ModeUtils;
import app.pagestore.PageStoreUtils;
import app.sqlite.SqliteStatement;
import app.support.GraphicsUtilsKt;

import kotlin.NoWhenBranchMatchedException;

/** Update statement that writes every column of a WorkSpec row. */
public final class WorkSpecUpdateQuery extends g_2 {
    @Override
    public final String createQuery() {
        // Placeholders 1 to 27 follow the SET column list in order; placeholder 28 is the id in
        // the WHERE clause. OR ABORT makes a conflict stop this statement and undo its changes.
        return "UPDATE OR ABORT `WorkSpec` SET `id` = ?,`state` = ?,`worker_class_name` = ?,`input_merger_class_name` = ?,`input` = ?,`output` = ?,`initial_delay` = ?,`interval_duration` = ?,`flex_duration` = ?,`run_attempt_count` = ?,`backoff_policy` = ?,`backoff_delay_duration` = ?,`last_enqueue_time` = ?,`minimum_retention_duration` = ?,`schedule_requested_at` = ?,`run_in_foreground` = ?,`out_of_quota_policy` = ?,`period_count` = ?,`generation` = ?,`required_network_type` = ?,`requires_charging` = ?,`requires_device_idle` = ?,`requires_battery_not_low` = ?,`requires_storage_not_low` = ?,`trigger_content_update_delay` = ?,`trigger_max_content_delay` = ?,`content_uri_triggers` = ? WHERE `id` = ?";
    }

    @Override
    public final void bind(SqliteStatement sqliteStatement, Object obj) {
        // The cast throws ClassCastException if anything other than a WorkSpec is passed in.
        WorkSpec searchResult = (WorkSpec) obj;
        String id = searchResult.id;
        if (id == null) {
            sqliteStatement.bindNull(1);
        } else {
            sqliteStatement.bindString(1, id);
        }
        // The state is stored as whatever integer PageStoreUtils.stateToInt returns for it.
        sqliteStatement.bindLong(2, PageStoreUtils.stateToInt(searchResult.state));
        String str = searchResult.workerClassName;
        if (str == null) {
            sqliteStatement.bindNull(3);
        } else {
            sqliteStatement.bindString(3, str);
        }
        String str2 = searchResult.inputMergerClassName;
        if (str2 == null) {
            sqliteStatement.bindNull(4);
        } else {
            sqliteStatement.bindString(4, str2);
        }
        // The input is converted to bytes by f_2.c, and a null result is bound as SQL NULL instead
        // of an empty blob.
        byte[] bArrC = f_2.c(searchResult.input);
        if (bArrC == null) {
            sqliteStatement.bindNull(5);
        } else {
            sqliteStatement.bindBlob(5, bArrC);
        }
        byte[] bArrC2 = f_2.c(searchResult.output);
        if (bArrC2 == null) {
            sqliteStatement.bindNull(6);
        } else {
            sqliteStatement.bindBlob(6, bArrC2);
        }
        sqliteStatement.bindLong(7, searchResult.initialDelay);
        sqliteStatement.bindLong(8, searchResult.intervalDuration);
        sqliteStatement.bindLong(9, searchResult.flexDuration);
        sqliteStatement.bindLong(10, searchResult.runAttemptCount);
        // Only ordinals 0 and 1 can be stored, and they are written as 0 and 1. For example,
        // ordinal 1 binds 1 into column 11. Any other ordinal throws NoWhenBranchMatchedException,
        // so nothing is written for this row.
        int i = searchResult.backoffPolicy;
        GraphicsUtilsKt.checkParameterNotNull(i, "backoffPolicy");
        int backoffOrdinal = ModeUtils.ordinal(i);
        long backoffValue;
        if (backoffOrdinal == 0) {
            backoffValue = 0L;
        } else if (backoffOrdinal == 1) {
            backoffValue = 1L;
        } else {
            throw new NoWhenBranchMatchedException();
        }
        sqliteStatement.bindLong(11, backoffValue);
        sqliteStatement.bindLong(12, searchResult.backoffDelayDuration);
        sqliteStatement.bindLong(13, searchResult.lastEnqueueTime);
        sqliteStatement.bindLong(14, searchResult.minimumRetentionDuration);
        sqliteStatement.bindLong(15, searchResult.scheduleRequestedAt);
        // SQLite has no boolean type, so the flag is stored as 1 for true and 0 for false.
        sqliteStatement.bindLong(16, searchResult.runInForeground ? 1L : 0L);
        // The out-of-quota policy uses the same 0-or-1 ordinal mapping as the backoff policy
        // above, and it throws on any other ordinal.
        int i2 = searchResult.outOfQuotaPolicy;
        GraphicsUtilsKt.checkParameterNotNull(i2, "policy");
        int policyOrdinal = ModeUtils.ordinal(i2);
        long policyValue;
        if (policyOrdinal == 0) {
            policyValue = 0L;
        } else if (policyOrdinal == 1) {
            policyValue = 1L;
        } else {
            throw new NoWhenBranchMatchedException();
        }
        sqliteStatement.bindLong(17, policyValue);
        sqliteStatement.bindLong(18, searchResult.periodCount);
        sqliteStatement.bindLong(19, searchResult.generation);
        // Fields a to h of the constraints map in order onto columns 20 to 27. When there are no
        // constraints, all eight columns are set to NULL together, so a partly filled constraint
        // set is never written.
        c_2 constraints = searchResult.constraints;
        if (constraints != null) {
            sqliteStatement.bindLong(20, PageStoreUtils.networkTypeToInt(constraints.a));
            sqliteStatement.bindLong(21, constraints.b ? 1L : 0L);
            sqliteStatement.bindLong(22, constraints.c ? 1L : 0L);
            sqliteStatement.bindLong(23, constraints.d ? 1L : 0L);
            sqliteStatement.bindLong(24, constraints.e ? 1L : 0L);
            sqliteStatement.bindLong(25, constraints.f);
            sqliteStatement.bindLong(26, constraints.g);
            sqliteStatement.bindBlob(27, PageStoreUtils.contentUriTriggersToBytes(constraints.h));
        } else {
            sqliteStatement.bindNull(20);
            sqliteStatement.bindNull(21);
            sqliteStatement.bindNull(22);
            sqliteStatement.bindNull(23);
            sqliteStatement.bindNull(24);
            sqliteStatement.bindNull(25);
            sqliteStatement.bindNull(26);
            sqliteStatement.bindNull(27);
        }
        // The id is bound a second time for the WHERE clause. A null id binds NULL there, and
        // because `id` = NULL is never true in SQL, no row is updated.
        String str3 = searchResult.id;
        if (str3 == null) {
            sqliteStatement.bindNull(28);
        } else {
            sqliteStatement.bindString(28, str3);
        }
    }

    public WorkSpecUpdateQuery(o_2 databaseObj) {
        super(databaseObj);
    }
}
