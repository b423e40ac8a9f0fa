/*
 * Identifies one removed element by a long id. Two instances are equal when their ids match, and
 * the hash combines the id's high and low 32 bits with XOR, the same scheme Long.hashCode uses.
 */
package app.replay2;

import app.maputil.MapUtils;

public final class RemoveData {
    public final long id;

    public RemoveData(long id) {
        this.id = id;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) return true;
        if (!(obj instanceof RemoveData)) return false;
        RemoveData that = (RemoveData) obj;
        if (this.id != that.id) return false;
        return true;
    }

    @Override
    public final int hashCode() {
        return (int) (this.id ^ (this.id >>> 32));
    }

    @Override
    public final String toString() {
        StringBuilder builder = new StringBuilder("Remove(id=");
        return MapUtils.appendAndBuild(this.id, ")", builder);
    }
}
