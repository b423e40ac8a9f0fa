/*
 * Closeable source of writable or readable SqliteDatabase handles, also reporting the database
 * name and switching write-ahead logging.
 */
package app.sqlite;

import java.io.Closeable;

public interface SqliteOpenHelper extends Closeable {

	public SqliteDatabase getWritableDatabase();

	public SqliteDatabase getReadableDatabase();

	public String getDatabaseName();

	public void setWriteAheadLoggingEnabled(boolean enabled);
}
