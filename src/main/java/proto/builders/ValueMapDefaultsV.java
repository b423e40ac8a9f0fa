/*
 * Holds one static MapEntryLite with STRING keys and MESSAGE values, which protobuf lite uses when
 * encoding and decoding the map's entries.
 */
package proto.builders;

import com.google.protobuf.MapEntryLite;
import com.google.protobuf.WireFormat;

import io.heap.core.common.proto.CommonProtos$Value;

/* Default entry for a string-to-Value map field. */
public abstract class ValueMapDefaultsV {
    public static final MapEntryLite defaultEntry = MapEntryLite.newDefaultInstance(WireFormat.FieldType.STRING, "", WireFormat.FieldType.MESSAGE, CommonProtos$Value.c());
}
