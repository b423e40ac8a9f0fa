/*
 * Closeable database interface offering transaction control, open, read-only and in-transaction
 * checks, yielding, raw SQL, SqliteQuery-based queries with an optional CancellationSignal, and
 * compiled SqliteStatement objects.
 */
package app.sqlite;

import android.database.Cursor;
import android.os.CancellationSignal;

import java.io.Closeable;

public interface SqliteDatabase extends Closeable {

	public void beginTransaction();
	
	public void endTransaction();
		
	public void setTransactionSuccessful();
	
	public boolean isOpen();
	
	public boolean isReadOnly();
	
	public boolean inTransaction();
	
	public void yieldIfContended();

	public void execSql(String sql);

	public Cursor rawQuery(String sql);

	public Cursor query(SqliteQuery query);
	
	public Cursor queryWithSignal(SqliteQuery query, CancellationSignal signal);

	public SqliteStatement compileStatement(String sql);

}
