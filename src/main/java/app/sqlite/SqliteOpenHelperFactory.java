/*
 * Creates a SqliteOpenHelper from the j value passed as config.
 */
package app.sqlite;

import Ng.j;

public interface SqliteOpenHelperFactory {

	public SqliteOpenHelper create(j config);
}
