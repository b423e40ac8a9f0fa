/*
 * Holds a shared default protobuf map entry whose key and value are both string fields.
 */
package app.norlavo.proto;

import com.google.protobuf.MapEntryLite;
import com.google.protobuf.WireFormat;

public abstract class MapEntryDefaults {
    public static final MapEntryLite stringMapEntryDefault;

    static {
        WireFormat.FieldType fieldType = WireFormat.FieldType.STRING;
        stringMapEntryDefault = MapEntryLite.newDefaultInstance(fieldType, "", fieldType, "");
    }
}
