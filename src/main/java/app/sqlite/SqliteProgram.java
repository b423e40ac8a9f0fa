/*
 * Closeable interface for binding values by index to a compiled SQL program, with one method per
 * value type, including null.
 */
package app.sqlite;

import java.io.Closeable;

public interface SqliteProgram extends Closeable {

	public void bindNull(int index);
	
	public void bindLong(int index, long value);
	
	public void bindDouble(int index, double value);
	
	public void bindString(int index, String value);
	
	public void bindBlob(int index, byte[] value);
}
