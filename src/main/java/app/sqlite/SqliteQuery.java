/*
 * A query given as its SQL text plus bindTo, which supplies its arguments to a SqliteProgram.
 */
package app.sqlite;

public interface SqliteQuery {

	public String getSql();
	
	public void bindTo(SqliteProgram statement);
}
