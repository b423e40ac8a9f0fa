/*
 * Keeps one SQLite database per `variant`, with schema, file name and version all chosen from that
 * number. Variant 1 holds the `reminders` table, and variants 0 and 2 hold single document or
 * image tables. Any other variant holds linked users, properties, sessions and pending messages
 * tables. `onCreate` builds the variant's tables on a fresh file, `onUpgrade` moves older files
 * forward, and `onOpen` turns on foreign keys for variant 3. The reminder methods treat rows that
 * share `REMINDER_GROUP_ID` as one group, listing one row per group and fetching or deleting every
 * member. Each reminder method closes the database when it finishes.
 */
package app.database

import app.reminders.model.GroupReminder
import app.reminders.types.RepeatFrequency
import android.content.ContentValues
import android.content.Context
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper
import io.sentry.android.core.SentryLogcatAdapter

/**
 * `variant` is read again in `onCreate`, `onUpgrade` and `onOpen`, so the table layout it picks
 * must match the file name and version passed to the superclass.
 */
class ReminderDatabaseHelper(
    context: Context,
    name: String?,
    factory: SQLiteDatabase.CursorFactory?,
    version: Int,
    val variant: Int,
) : SQLiteOpenHelper(
    context,
    name,
    factory,
    version,
) {

    /**
     * Variant 1 maps to "reminders.db" at version 3, and every other variant maps to
     * "documentTest70.db" at version 1. Variants 0, 2 and 3 therefore open the same file, and only
     * the first to create it runs its `onCreate` branch.
     */
    constructor(context: Context, variant: Int) : this(
        context,
        if (variant == 1) "reminders.db" else "documentTest70.db",
        null,
        if (variant == 1) 3 else 1,
        variant,
    )

    private fun migrate(database: SQLiteDatabase, oldVersion: Int, newVersion: Int) {
    }

    /**
     * Inserts one row into `documentstemp`, with `ID` assigned by AUTOINCREMENT. The `insert`
     * result, which is -1 on failure, is dropped, and the database is left open.
     */
    fun saveDocument(imageId: Int,uid:String?,fileName:String?,byteArray: ByteArray?){

        val db=this.writableDatabase
        val contentVales=ContentValues()

        contentVales.put("UID",uid)
        contentVales.put("DOCIMAGE",byteArray)
        contentVales.put("DESCRIPTION", fileName)
        // The `imageId` argument is stored as the page number.
        contentVales.put("PAGE",imageId)
        // `PRINT` is a TEXT column, so the flag is written as the literal string rather than as an
        // integer.
        contentVales.put("PRINT","false")

        db.insert("documentstemp", null, contentVales)


    }

    /**
     * `addDocument` is another name for `saveDocument` with identical arguments and behaviour.
     */
    fun addDocument(imageId: Int, uid: String?, fileName: String?, byteArray: ByteArray?) = saveDocument(imageId, uid, fileName, byteArray)

    /**
     * `SQLiteOpenHelper` calls this only when the file has no schema yet, so the branch taken
     * depends on which variant opened the file first.
     */
    override fun onCreate(sqLiteDatabase: SQLiteDatabase) {
        when (variant) {
            0 -> {
                val CREATE_CONTACT_TABLE = "create table documentstemp(ID INTEGER PRIMARY KEY AUTOINCREMENT ,UID TEXT, DOCIMAGE BLOB, DESCRIPTION TEXT, PAGE INTEGER, PRINT TEXT)"
                sqLiteDatabase.execSQL(CREATE_CONTACT_TABLE)

            }
            1 -> {
                // This fresh-install schema already includes `REPEATS`, `FREQUENCY` and
                // `REMINDER_GROUP_ID`. A new version-3 file therefore has the same columns as one
                // upgraded from versions 1 or 2.
                sqLiteDatabase.execSQL(
                    "CREATE TABLE reminders (RID INTEGER PRIMARY KEY AUTOINCREMENT, REMINDER_GROUP_ID INTEGER NOT NULL DEFAULT 0, UID TEXT, SECTIONTITLE TEXT, REMINDERDATE TEXT, REMINDERTIME TEXT, DATEINMILLIS TEXT, REMINDERMESSAGE TEXT, DAYOFMONTH TEXT, REPEATS INTEGER NOT NULL DEFAULT 0, FREQUENCY TEXT)"
                )
            }
            2 -> {
                val CREATE_CONTACT_TABLE = "create table imagetemp(UID TEXT PRIMARY KEY, IMAGE BLOB)"
                sqLiteDatabase.execSQL(CREATE_CONTACT_TABLE)

            }
            else -> {
                // This branch covers variant 3 and any value other than 0, 1 or 2. `IF NOT EXISTS`
                // makes each statement a no-op when the table is already there.
                sqLiteDatabase.execSQL(
                    "CREATE TABLE IF NOT EXISTS \"users\" (\n    \"environment_id\" TEXT NOT NULL,\n    \"user_id\" TEXT NOT NULL,\n    \"identity\" TEXT,\n    \"has_sent_user\" INTEGER DEFAULT 0,\n    \"has_sent_identity\" INTEGER DEFAULT 0,\n    \"creation_date\" INTEGER NOT NULL,\n    PRIMARY KEY(\"environment_id\", \"user_id\")\n);"
                )
                // Deleting a `users` row cascades to its properties, but SQLite enforces this only
                // while `foreign_keys` is on, which `onOpen` does for variant 3.
                sqLiteDatabase.execSQL(
                    "CREATE TABLE IF NOT EXISTS \"user_properties\" (\n    \"name\" TEXT NOT NULL,\n    \"environment_id\" TEXT NOT NULL,\n    \"user_id\" TEXT NOT NULL,\n    \"value\" TEXT NOT NULL,\n    \"has_been_sent\" INTEGER DEFAULT 0,\n    PRIMARY KEY(\"name\", \"environment_id\", \"user_id\"),\n    FOREIGN KEY(\"environment_id\", \"user_id\")\n        REFERENCES \"users\"(\"environment_id\", \"user_id\")\n            ON DELETE CASCADE\n            ON UPDATE NO ACTION\n);",
                )
                sqLiteDatabase.execSQL(
                    "CREATE TABLE IF NOT EXISTS \"sessions\" (\n    \"environment_id\" TEXT NOT NULL,\n    \"user_id\" TEXT NOT NULL,\n    \"session_id\" TEXT NOT NULL,\n    \"last_event_date\" INTEGER NOT NULL,\n    PRIMARY KEY (\"environment_id\", \"user_id\", \"session_id\"),\n    FOREIGN KEY(\"environment_id\", \"user_id\")\n        REFERENCES \"users\"(\"environment_id\", \"user_id\")\n            ON DELETE CASCADE\n            ON UPDATE NO ACTION\n);",
                )
                // Each message must point at an existing session, and `sequence_number`
                // AUTOINCREMENT keeps messages in insertion order.
                sqLiteDatabase.execSQL(
                    "CREATE TABLE IF NOT EXISTS \"pending_messages\" (\n    \"sequence_number\" INTEGER PRIMARY KEY AUTOINCREMENT,\n    \"environment_id\" TEXT NOT NULL,\n    \"user_id\" TEXT NOT NULL,\n    \"session_id\" TEXT NOT NULL,\n    \"payload\" BLOB NOT NULL,\n    FOREIGN KEY (\"environment_id\", \"user_id\", \"session_id\")\n        REFERENCES \"sessions\"(\n                \"environment_id\",\n                \"user_id\",\n                \"session_id\"\n            )\n            ON DELETE CASCADE\n            ON UPDATE NO ACTION\n);",
                )
            }
        }
    }

    override fun onOpen(db: SQLiteDatabase) {
        when (variant) {
            3 -> {
                super.onOpen(db)
                // Enable foreign key constraints
                if (!db.isReadOnly) {
                    // This runs only on writable connections, so a read-only open leaves foreign
                    // key enforcement as it was.
                    db.execSQL("PRAGMA foreign_keys=ON;")
                }
            }
            else -> {
                super.onOpen(db)
            }
        }
    }

    /**
     * `SQLiteOpenHelper` calls this when the stored version is below the one requested. Only
     * variant 1 requests version 3, so the other variants reach it only if their version is
     * raised.
     */
    override fun onUpgrade(database: SQLiteDatabase, oldVersion: Int, newVersion: Int) {
        when (variant) {
            // Variant 0 leaves an older `documentstemp` table unchanged.
            0 -> {

            }
            1 -> {
                // The version checks run in order and add up. For example, `oldVersion` 1 runs
                // both blocks, adding `REPEATS`, `FREQUENCY` and then `REMINDER_GROUP_ID`, while
                // `oldVersion` 2 runs only the second block.
                if (oldVersion < 2) {
                    // Add repeating reminder fields (v1 -> v2)
                    database.execSQL("ALTER TABLE reminders ADD COLUMN REPEATS INTEGER NOT NULL DEFAULT 0")
                    database.execSQL("ALTER TABLE reminders ADD COLUMN FREQUENCY TEXT")
                }
                // After the column is added, every row's group id is set to its own `RID`. Each
                // old reminder then becomes a one-row group that `getAllReminders` still lists
                // through `RID = REMINDER_GROUP_ID`.
                if (oldVersion < 3) {
                    // Add REMINDER_GROUP_ID column
                    database.execSQL("ALTER TABLE reminders ADD COLUMN REMINDER_GROUP_ID INTEGER NOT NULL DEFAULT 0")
                    // Migrate existing data: use RID as group ID for existing reminders
                    database.execSQL("UPDATE reminders SET REMINDER_GROUP_ID = RID WHERE REMINDER_GROUP_ID = 0")
                }
            }
            2 -> {

                // Variant 2 rebuilds `imagetemp` by dropping it, so every stored image is lost on
                // upgrade.
                database.execSQL("DROP TABLE IF EXISTS imagetemp")
                val CREATE_CONTACT_TABLE = "create table imagetemp(UID TEXT PRIMARY KEY, IMAGE BLOB)"
                database.execSQL(CREATE_CONTACT_TABLE)

            }
            else -> heaplog.SourceLog.sink(6, "Heap DB onUpgrade is not supported.", null)
        }
    }

    /**
     * Returns one `GroupReminder` per group, the row whose `RID` equals its `REMINDER_GROUP_ID`,
     * ordered by `RID`. The list is empty when there are no reminders.
     */
    fun getAllReminders(): ArrayList<GroupReminder> {
        val reminders = ArrayList<GroupReminder>()
        val db = this.readableDatabase

        var cursor: Cursor? = null

        try {
            // One row per group: only rows whose RID equals their group ID
            cursor = db.query("reminders", null, "RID = REMINDER_GROUP_ID", null, null, null, "RID ASC")

            // `getColumnIndex` returns -1 for a missing column, and each read below then falls
            // back to a default: `id` -1, group id equal to `id`, empty strings, and no repeat.
            val ridIndex = cursor.getColumnIndex("RID")
            val groupIdIndex = cursor.getColumnIndex("REMINDER_GROUP_ID")
            val sectionTitleIndex = cursor.getColumnIndex("SECTIONTITLE")
            val reminderDateIndex = cursor.getColumnIndex("REMINDERDATE")
            val reminderTimeIndex = cursor.getColumnIndex("REMINDERTIME")
            val repeatsIndex = cursor.getColumnIndex("REPEATS")
            val frequencyIndex = cursor.getColumnIndex("FREQUENCY")

            while (cursor.moveToNext()) {
                // Safely get values with column index checks
                val id = if (ridIndex >= 0) cursor.getLong(ridIndex) else -1L
                val groupId = if (groupIdIndex >= 0) cursor.getLong(groupIdIndex) else id
                val sectionTitle = if (sectionTitleIndex >= 0) cursor.getString(sectionTitleIndex) else ""
                val reminderDate = if (reminderDateIndex >= 0) cursor.getString(reminderDateIndex) else ""
                val reminderTime = if (reminderTimeIndex >= 0) cursor.getString(reminderTimeIndex) else ""

                // Read repeat fields with safe defaults
                val repeats = if (repeatsIndex >= 0) cursor.getInt(repeatsIndex) == 1 else false
                // `FREQUENCY` holds a `RepeatFrequency` constant name. A null or empty value gives
                // null, and a name not among the constants is logged and also gives null instead
                // of throwing.
                val frequency: RepeatFrequency? = if (frequencyIndex >= 0) {
                    val freqStr = cursor.getString(frequencyIndex)
                    if (!freqStr.isNullOrEmpty()) {
                        try { RepeatFrequency.valueOf(freqStr) } catch (e: IllegalArgumentException) {
                            SentryLogcatAdapter.e("ReminderDatabaseHelper", "getAllReminders: invalid frequency enum name \"$freqStr\"")
                            null
                        }
                    } else null
                } else null

                // `id` and `groupId` are set after construction because the constructor takes only
                // the display and repeat fields.
                val group = GroupReminder(sectionTitle, reminderDate, reminderTime, repeats, frequency)
                group.id = id
                group.groupId = groupId
                reminders.add(group)
            }
        } finally {
            // `cursor` is still null if `query` throws, hence the safe call. The database is
            // closed only on the normal path.
            cursor?.close()
        }
        // The helper's shared connection is closed here, and the next `readableDatabase` or
        // `writableDatabase` call reopens it.
        db.close()

        return reminders
    }

    /**
     * Get a list of all reminder IDs in a group.
     */
    fun getReminderIdsForGroup(groupId: Long): ArrayList<Long> {
        // `RID` values are returned in ascending order for every row whose `REMINDER_GROUP_ID`
        // matches, including the group's own head row. The list is empty when none match.
        val ids = ArrayList<Long>()
        val db = this.readableDatabase
        val cursor = db.query(
            "reminders",
            arrayOf("RID"),
            "REMINDER_GROUP_ID = ?",
            arrayOf(groupId.toString()),
            null,
            null,
            "RID ASC"
        )
        try {
            val ridIndex = cursor.getColumnIndex("RID")
            while (cursor.moveToNext()) {
                if (ridIndex >= 0) ids.add(cursor.getLong(ridIndex))
            }
        } finally {
            cursor.close()
        }
        db.close()
        return ids
    }

    /**
     * Delete all reminders in a group from the database.
     */
    fun deleteReminderGroup(groupId: Long): Int {
        val db = this.writableDatabase
        // `groupId` is bound as a string argument, and `delete` returns how many rows it removed,
        // 0 when the group has no rows.
        val rows = db.delete("reminders", "REMINDER_GROUP_ID = ?", arrayOf(groupId.toString()))
        db.close()
        return rows
    }
}
