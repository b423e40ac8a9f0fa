/*
 * A bindable SqliteProgram that runs as an insert returning a long, or as an update or delete
 * returning an int.
 */
package app.sqlite;

public interface SqliteStatement extends SqliteProgram {

	public long executeInsert();
	
	public int executeUpdateDelete();
}
