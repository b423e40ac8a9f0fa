package proto.builders;

import com.google.protobuf.MapEntryLite;
import com.google.protobuf.WireFormat;

/* Default entry for a string-to-string map field. */
public abstract class ValueMapDefaultsS {
    /**
     * Default key and value used when a serialized entry omits either.
     */
    public static final MapEntryLite defaultEntry = MapEntryLite.newDefaultInstance(WireFormat.FieldType.STRING, "", WireFormat.FieldType.STRING, "");
}
