/*
 * Value pair of a class and the wireframe mapper tied to it, with equality, hash and text all
 * built from both fields.
 */
package app.replay.wrappers;

import com.datadog.android.sessionreplay.recorder.mapper.BaseWireframeMapper;

public final class MapperTypeWrapper {
    public final BaseWireframeMapper mapper;
    public final Class type;

    public MapperTypeWrapper(Class type, BaseWireframeMapper mapper) {
        this.type = type;
        this.mapper = mapper;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof MapperTypeWrapper)) {
            return false;
        }
        MapperTypeWrapper mapperTypeWrapper = (MapperTypeWrapper) obj;
        if (this.type.equals(mapperTypeWrapper.type)) {
            return this.mapper.equals(mapperTypeWrapper.mapper);
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Both fields are dereferenced, so neither may be null; a type hash of 2 and a mapper hash
        // of 5 give 5 + 2 * 31 = 67.
        return this.mapper.hashCode() + (this.type.hashCode() * 31);
    }

    @Override
    public String toString() {
        return "MapperTypeWrapper(type=" + this.type + ", mapper=" + this.mapper + ")";
    }
}
