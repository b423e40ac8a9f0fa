/*
 * Advances a Cursor one row and pairs that row's first column, read as a long, with the fixed
 * baseId in a LongPair.
 */
package app.store;

import android.database.Cursor;

import app.records.LongPair;

public final class CursorRowMapper implements ApartmentService {
  public final long baseId;

  public CursorRowMapper(long baseId) {
    this.baseId = baseId;
  }

  @Override
  public Object apply(Object obj) {
    Cursor cursor = (Cursor) obj;
    cursor.moveToNext();
    long value = cursor.getLong(0);
    return new LongPair(value, baseId);
  }
}
