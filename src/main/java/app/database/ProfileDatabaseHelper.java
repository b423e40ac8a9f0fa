/*
 * Manages the app's local SQLite database, "profileinfo70.db", at schema version 7, and writes
 * rows to two of its tables. Most tables hold one row per user, keyed by a text UID. The
 * apartments, reminders and vehicle tables use an autoincrement key, so one UID can have many rows
 * there. onCreate builds the full current schema for a new install, and onUpgrade brings older
 * databases forward step by step. The helper methods insert and update rows in the workshop and
 * reminders tables. A reminder is first inserted with only its section title, then filled in or
 * reset by RID.
 */
package app.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public final class ProfileDatabaseHelper extends SQLiteOpenHelper {
    public ProfileDatabaseHelper(Context context) {
        // Version 7 must match the last "oldVersion < N" step in onUpgrade. Raising it needs a new
        // upgrade step and the same change in onCreate, or fresh and upgraded databases will
        // differ.
        super(context, "profileinfo70.db", null, 7);
        // Open eagerly so the database is created or upgraded right away
        getWritableDatabase();
    }

    /**
     * Runs only when the database file does not exist yet, and onUpgrade is then skipped. So every
     * table or column added by an upgrade step must also appear here.
     */
    @Override // android.database.sqlite.SQLiteOpenHelper
    public final void onCreate(SQLiteDatabase database) {
        // UID is the primary key, so this table keeps one profile row per UID. REASONFORLEAVING is
        // already included here; older databases gain it through the version 7 upgrade step.
        database.execSQL("create table profileinfotemp(UID TEXT PRIMARY KEY, FIRSTNAME TEXT, LASTNAME TEXT, EMAIL TEXT, PHONE TEXT, STREETADDRESS TEXT, APTNUMBER TEXT, CITYADDRESS TEXT, STATEADDRESS TEXT, ZIPADDRESS TEXT, ADDRESSSTART TEXT, ADDRESSEND TEXT, BUILDINGCONTACTNAME TEXT, BUILDINGCONTACTPHONE TEXT, RENTOWN TEXT, CURRENTMONTHLYRENT TEXT, DOB TEXT, SCHOOL TEXT, SCHOOLSTART TEXT, SCHOOLEND TEXT, DEGREE TEXT, SSN TEXT, DLN TEXT, DLS TEXT, REASONFORLEAVING TEXT)");
        database.execSQL("create table addinfotemp(UID TEXT PRIMARY KEY, PETS TEXT, PETSDESCRIPTION TEXT, SMOKE TEXT, LAWSUIT TEXT, FELONY TEXT,FELONYDES TEXT, ECFNAME TEXT, ECLNAME TEXT, ECCELLPHONE TEXT, SECONDARYPHONE TEXT, FIRSTREFNAME TEXT, FIRSTREFPHONE TEXT, FIRSTREFRELATION TEXT, SECONDREFNAME TEXT, SECONDREFPHONE TEXT, SECONDREFRELATION TEXT, FIRSTPROOCCNAME TEXT, FIRSTPROOCCDOB TEXT, FIRSTPROOCCRELATION TEXT,SECONDPROOCCNAME TEXT, SECONDPROOCCDOB TEXT, SECONDPROOCCRELATION TEXT, THIRDPROOCCNAME TEXT, THIRDPROOCCDOB TEXT, THIRDPROOCCRELATION TEXT, ADDOCCUPANTS TEXT)");
        database.execSQL("create table bankandemp(UID TEXT PRIMARY KEY, CHECKINGACCOUNTBANK TEXT, CHECKINGACCOUNTNUMBER TEXT, CHECKINGACCOUNTBALANCE TEXT, SAVINGSACCOUNTBANK TEXT,SAVINGSACCOUNTNUMBER TEXT, SAVINGSACCOUNTBALANCE TEXT, OCCUPATION TEXT, EMPLOYERNAME TEXT, BUSINESSADDRESSSTREET TEXT, BUSINESSADDRESSCITY TEXT, BUSINESSADDRESSSTATE TEXT,BUSINESSADDRESSZIP TEXT, SUPERVISORSNAME TEXT, SUPERVISORSPHONE TEXT, STARTDATE TEXT, PREEMPLOYERSNAME TEXT, PREOCCUPATION TEXT,PREBUSINESSADDRESSSTREET TEXT, PREBUSINESSADDRESSCITY TEXT, PREBUSINESSADDRESSSTATE TEXT, PREBUSINESSADDRESSZIP TEXT, PRESUPERVISORSNAME TEXT, PRESUPERVISORSPHONE TEXT,PRESTARTDATE TEXT, PREANNUALINCOME TEXT, CURRENTLYEMPLOYED TEXT, PREVIOUSLYEMPLOYED TEXT)");
        database.execSQL("create table guarantor(UID TEXT PRIMARY KEY, GNAME TEXT, GEMAIL TEXT, GPHONE TEXT, GDOB TEXT, GADDRESSSTREET TEXT, GUNITNUMBER TEXT, GADDRESSCITY TEXT, GADDRESSSTATE TEXT,GADDRESSZIP TEXT, GADDRESSSTARTDATE TEXT, GRENTOWN TEXT, GCURRENTMONTHLYRENT TEXT, GOCCUPATION TEXT, GEMPLOYERNAME TEXT, GBUSINESSADDRESSSTREET TEXT, GBUSINESSADDRESSCITY TEXT, GBUSINESSADDRESSSTATE, GBUSINESSADDRESSZIP,GSTARTDATE TEXT, GSUPERVISORNAME TEXT, GSUPERVISORPHONE TEXT, GANNUALINCOME TEXT,  GCHECKINGACCOUNTBANK TEXT,GCHECKINGACCOUNTNUMBER TEXT, GSAVINGSACCOUNTBANK TEXT, GSAVINGSACCOUNTNUMBER TEXT, GSSN TEXT, GDLN TEXT, GDLS TEXT )");
        database.execSQL("create table sendpacket(UID TEXT PRIMARY KEY, AGENTNAME TEXT, AGENTEMAIL TEXT, MOVEINDATE TEXT, LEASELENGTH TEXT, DESIREDRENT TEXT, MOVEINADDRESSSTREET TEXT,MOVEINUNITNUMBER TEXT, MOVEINADDRESSCITY TEXT, MOVEINADDRESSSTATE TEXT, MOVEINADDRESSZIP TEXT, TENANTAPPFEE TEXT, GUARANTORAPPFEE TEXT, NAMEONCARD TEXT, CARDNUMBER TEXT, CARDEXPIRATIONDATE TEXT)");
        database.execSQL("create table abitaboutyou(UID TEXT PRIMARY KEY, AREYOUASTUDENT TEXT, ANNUALINC TEXT, NUMBERSHARINGRENT TEXT, CREDITSCORE TEXT, MINIMUMNUMBEROFROOMS TEXT, MAXIMUMMONTHLYRENT TEXT)");
        database.execSQL("create table docexp(UID TEXT PRIMARY KEY, AREYOUASTUDENTEXP TEXT, HAVEAGUARANTOR TEXT)");
        database.execSQL("create table workshop(UID TEXT PRIMARY KEY, BANKSTATEMENT TEXT, LETTEROFEMPLOYMENT TEXT, TAXRETURN TEXT, W2 TEXT, PAYSTUBS TEXT, TUTORIAL TEXT)");
        database.execSQL("create table inbox(UID TEXT PRIMARY KEY, INBOX TEXT)");
        // Unlike most tables here, rentrediplus has no primary key, so several rows with the same
        // UID can exist.
        database.execSQL("create table rentrediplus(UID TEXT, RENTREDIPLUS TEXT)");
        // ID is assigned automatically, so a UID may have any number of apartment rows.
        // selectapartment below keeps a single APARTMENTID per UID.
        database.execSQL("create table item_my_apartments(ID INTEGER PRIMARY KEY AUTOINCREMENT, UID TEXT, APPDOC TEXT, AGENTNAME TEXT, AGENTEMAIL TEXT, MOVEINDATE TEXT, LEASELENGTH TEXT, DESIREDRENT TEXT,MOVEINADDRESSSTREET TEXT, MOVEINUNITNUMBER TEXT, MOVEINADDRESSCITY TEXT, MOVEINADDRESSSTATE TEXT, MOVEINADDRESSZIP TEXT, TENANTAPPFEE TEXT, GUARANTORAPPFEE TEXT,NAMEONCARD TEXT, CARDNUMBER TEXT, CARDEXPIRATIONDATE TEXT)");
        database.execSQL("create table selectapartment(UID TEXT PRIMARY KEY, APARTMENTID TEXT)");
        database.execSQL("create table reminders(RID INTEGER PRIMARY KEY AUTOINCREMENT, UID TEXT, SECTIONTITLE TEXT, REMINDERDATE TEXT, REMINDERTIME TEXT, DATEINMILLIS TEXT, REMINDERMESSAGE TEXT, DAYOFMONTH TEXT)");
        // Keyed by LOGINID rather than UID, so at most one remembered entry exists per login id.
        database.execSQL("create table rememberme(LOGINID TEXT PRIMARY KEY, LOGINEMAIL TEXT, LOGINPW  TEXT)");
        database.execSQL("create table haveavehicle(UID TEXT PRIMARY KEY,  HAVEAVEHICLE TEXT)");
        // VID autoincrements, so a UID can have several vehicles, while haveavehicle holds one
        // flag row per UID.
        database.execSQL("create table vehicle(VID INTEGER PRIMARY KEY AUTOINCREMENT, UID TEXT, MAKEMODEL1 TEXT, YEAR1 TEXT, LICENSEPLATENUMBER1 TEXT, VEHICLESTATE1 TEXT)");
    }

    /**
     * The steps are separate ifs, not else-ifs, so they run in order from the first one that
     * applies. For example, oldVersion 4 runs the <5, <6 and <7 steps, and oldVersion 1 runs all
     * six.
     */
    @Override // android.database.sqlite.SQLiteOpenHelper
    public final void onUpgrade(SQLiteDatabase database, int oldVersion, int newVersion) {
        if (oldVersion < 2) {
            database.execSQL("ALTER TABLE bankandemp ADD COLUMN CURRENTLYEMPLOYED string;");
            database.execSQL("ALTER TABLE bankandemp ADD COLUMN PREVIOUSLYEMPLOYED string;");
            database.execSQL("ALTER TABLE addinfotemp ADD COLUMN ADDOCCUPANTS string;");
        }
        if (oldVersion < 3) {
            // These CREATE statements have no IF NOT EXISTS, so they would throw if the table were
            // already present. The version check keeps them from running on databases that already
            // contain these tables.
            database.execSQL("create table workshop(UID TEXT PRIMARY KEY, BANKSTATEMENT TEXT, LETTEROFEMPLOYMENT TEXT, TAXRETURN TEXT, W2 TEXT, PAYSTUBS TEXT, TUTORIAL TEXT)");
            database.execSQL("create table inbox(UID TEXT PRIMARY KEY, INBOX TEXT)");
            database.execSQL("create table rentrediplus(UID TEXT, RENTREDIPLUS TEXT)");
        }
        if (oldVersion < 4) {
            database.execSQL("create table item_my_apartments(ID INTEGER PRIMARY KEY AUTOINCREMENT, UID TEXT, APPDOC TEXT, AGENTNAME TEXT, AGENTEMAIL TEXT, MOVEINDATE TEXT, LEASELENGTH TEXT, DESIREDRENT TEXT,MOVEINADDRESSSTREET TEXT, MOVEINUNITNUMBER TEXT, MOVEINADDRESSCITY TEXT, MOVEINADDRESSSTATE TEXT, MOVEINADDRESSZIP TEXT, TENANTAPPFEE TEXT, GUARANTORAPPFEE TEXT,NAMEONCARD TEXT, CARDNUMBER TEXT, CARDEXPIRATIONDATE TEXT)");
            database.execSQL("create table selectapartment(UID TEXT PRIMARY KEY, APARTMENTID TEXT)");
        }
        if (oldVersion < 5) {
            database.execSQL("create table reminders(RID INTEGER PRIMARY KEY AUTOINCREMENT, UID TEXT, SECTIONTITLE TEXT, REMINDERDATE TEXT, REMINDERTIME TEXT, DATEINMILLIS TEXT, REMINDERMESSAGE TEXT, DAYOFMONTH TEXT)");
            database.execSQL("create table rememberme(LOGINID TEXT PRIMARY KEY, LOGINEMAIL TEXT, LOGINPW  TEXT)");
        }
        if (oldVersion < 6) {
            database.execSQL("create table vehicle(VID INTEGER PRIMARY KEY AUTOINCREMENT, UID TEXT, MAKEMODEL1 TEXT, YEAR1 TEXT, LICENSEPLATENUMBER1 TEXT, VEHICLESTATE1 TEXT)");
            database.execSQL("create table haveavehicle(UID TEXT PRIMARY KEY,  HAVEAVEHICLE TEXT)");
        }
        if (oldVersion < 7) {
            // This is the latest step, matching version 7 passed to the constructor. A future
            // schema change goes in a new step after this one.
            database.execSQL("ALTER TABLE profileinfotemp ADD COLUMN REASONFORLEAVING string;");
        }
    }

    /**
     * Creates the workshop row for a user with every document column and TUTORIAL set to empty
     * strings. UID is the primary key, so a second call for the same uid makes insert fail. Insert
     * then returns -1 rather than throwing, and the existing row is left as it was.
     */
    public final void insertWorkshopRow(String uid) {
        SQLiteDatabase writableDatabase = getWritableDatabase();
        ContentValues contentValues = new ContentValues();
        contentValues.put("UID", uid);
        contentValues.put("TUTORIAL", "");
        contentValues.put("BANKSTATEMENT", "");
        contentValues.put("LETTEROFEMPLOYMENT", "");
        contentValues.put("TAXRETURN", "");
        contentValues.put("W2", "");
        contentValues.put("PAYSTUBS", "");
        writableDatabase.insert("workshop", null, contentValues);
    }

    /**
     * Same insert, but with caller-supplied values for each column. ContentValues stores a null
     * argument as SQL NULL. A duplicate uid fails quietly, just as in the one-argument overload.
     */
    public final void insertWorkshopRow(String uid, String bankStatement, String letterOfEmployment, String taxReturn, String w2, String payStubs, String tutorial) {
        ContentValues contentValues = new ContentValues();
        contentValues.put("UID", uid);
        contentValues.put("BANKSTATEMENT", bankStatement);
        contentValues.put("LETTEROFEMPLOYMENT", letterOfEmployment);
        contentValues.put("TAXRETURN", taxReturn);
        contentValues.put("W2", w2);
        contentValues.put("PAYSTUBS", payStubs);
        contentValues.put("TUTORIAL", tutorial);
        getWritableDatabase().insert("workshop", null, contentValues);
    }

    /**
     * Adds a reminder placeholder for a section, with all timing and message fields blank. The RID
     * from insert is discarded, so callers must find it later through getReminders before calling
     * either update method.
     */
    public final void addReminder(String uid, String sectionTitle) {
        SQLiteDatabase writableDatabase = getWritableDatabase();
        ContentValues contentValues = new ContentValues();
        contentValues.put("UID", uid);
        contentValues.put("SECTIONTITLE", sectionTitle);
        contentValues.put("REMINDERDATE", "");
        contentValues.put("REMINDERTIME", "");
        contentValues.put("DATEINMILLIS", "");
        contentValues.put("REMINDERMESSAGE", "");
        contentValues.put("DAYOFMONTH", "");
        writableDatabase.insert("reminders", null, contentValues);
    }

    /**
     * Returns every reminder row for every UID, with no filter or ordering. The caller owns the
     * Cursor and must close it.
     */
    public final Cursor getReminders() {
        return getWritableDatabase().rawQuery("select * from reminders", null);
    }

    /**
     * Only updates and never inserts. If no workshop row exists for uid, nothing changes and no
     * error is raised, so insertWorkshopRow must have run first. Writing UID back with the same
     * value leaves the key unchanged.
     */
    public final void markTutorialDone(String uid) {
        SQLiteDatabase writableDatabase = getWritableDatabase();
        ContentValues contentValues = new ContentValues();
        contentValues.put("UID", uid);
        contentValues.put("TUTORIAL", "true");
        writableDatabase.update("workshop", contentValues, "UID = ?", new String[]{uid});
    }

    /**
     * Finds the row by RID, passing the id as text in the selection args; for example, reminderId
     * 3 becomes "3". It also rewrites UID, so a different uid would move the reminder to that
     * user. A RID with no matching row changes nothing.
     */
    public final void updateReminderDetails(int reminderId, String uid, String reminderDate, String reminderTime, String dateInMillis, String reminderMessage, String dayOfMonth) {
        SQLiteDatabase writableDatabase = getWritableDatabase();
        ContentValues contentValues = new ContentValues();
        contentValues.put("UID", uid);
        contentValues.put("REMINDERDATE", reminderDate);
        contentValues.put("REMINDERTIME", reminderTime);
        contentValues.put("DATEINMILLIS", dateInMillis);
        contentValues.put("REMINDERMESSAGE", reminderMessage);
        contentValues.put("DAYOFMONTH", dayOfMonth);
        writableDatabase.update("reminders", contentValues, "RID = ?", new String[]{String.valueOf(reminderId)});
    }

    /**
     * Changes the section title and clears the date, time, millis, message and day fields back to
     * empty strings. This leaves the row in the same state addReminder creates, so details must be
     * set again through updateReminderDetails.
     */
    public final void updateReminderSection(int reminderId, String uid, String sectionTitle) {
        SQLiteDatabase writableDatabase = getWritableDatabase();
        ContentValues contentValues = new ContentValues();
        contentValues.put("UID", uid);
        contentValues.put("SECTIONTITLE", sectionTitle);
        contentValues.put("REMINDERDATE", "");
        contentValues.put("REMINDERTIME", "");
        contentValues.put("DATEINMILLIS", "");
        contentValues.put("REMINDERMESSAGE", "");
        contentValues.put("DAYOFMONTH", "");
        writableDatabase.update("reminders", contentValues, "RID = ?", new String[]{String.valueOf(reminderId)});
    }
}
