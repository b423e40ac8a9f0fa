/*
 * Adapts an Android SQLiteStatement to the app.sqlite.SqliteStatement interface by handing the
 * statement to StatementWrapper, keeping it in a public field and delegating both execute calls
 * straight to it.
 */
package app.database2;

public final class SqliteStatement extends StatementWrapper implements app.sqlite.SqliteStatement {
    public final android.database.sqlite.SQLiteStatement statement;

    public SqliteStatement(android.database.sqlite.SQLiteStatement statement) {
        super(statement);
        this.statement = statement;
    }

    @Override // app.sqlite.SqliteStatement
    public final long executeInsert() {
        return this.statement.executeInsert();
    }

    @Override // app.sqlite.SqliteStatement
    public final int executeUpdateDelete() {
        return this.statement.executeUpdateDelete();
    }
}
