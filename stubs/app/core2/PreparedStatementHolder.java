// Stand-in for WorkManager's work-tag delete statement (internal to work-runtime).
package app.core2;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

public final class PreparedStatementHolder extends SharedSQLiteStatement {
    private final int kind;

    public PreparedStatementHolder(RoomDatabase database, int kind) {
        super(database);
        this.kind = kind;
    }

    @Override
    protected String createQuery() {
        return "DELETE FROM worktag WHERE work_spec_id=?";
    }
}
