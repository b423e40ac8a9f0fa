// Stand-in for WorkManager's work-tag insert adapter (internal to work-runtime).
package app.core2;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

/** Binds a tag and its work spec id, given as a two-element array. */
public final class EntityAdapter extends EntityInsertionAdapter<String[]> {
    private final int kind;

    public EntityAdapter(RoomDatabase database, int kind) {
        super(database);
        this.kind = kind;
    }

    @Override
    protected String createQuery() {
        return "INSERT OR IGNORE INTO `WorkTag` (`tag`,`work_spec_id`) VALUES (?,?)";
    }

    @Override
    protected void bind(SupportSQLiteStatement statement, String[] entity) {
        for (int i = 0; i < 2; i++) {
            if (entity[i] == null) statement.bindNull(i + 1);
            else statement.bindString(i + 1, entity[i]);
        }
    }
}
