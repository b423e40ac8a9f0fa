/*
 * Matches an element by optional tag name and required attribute values, using fields inherited
 * from ViewProperties.
 */
package app.quarara;

import java.util.HashMap;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

public final class TagSelector extends ViewProperties {
    public static final int DEFAULT_KIND = 0;

    public TagSelector(String tag, String attrName, HashMap attrValues) {
        super(tag, attrName, attrValues);
    }

    public final boolean matches(String actualTag, HashMap actualAttrValues) {
        // A null tag matches any tag.
        if (this.tag != null && !this.tag.equals(actualTag)) {
            return false;
        }
        // Every required attribute must be present with an equal string value; extra actual
        // attributes are ignored.
        if (this.attributes != null) {
            for (Map.Entry e : (Set<Map.Entry>) this.attributes.entrySet()) {
                if (actualAttrValues != null) {
                    String attr = (String) actualAttrValues.get(e.getKey());
                    if (attr == null || !attr.equals(e.getValue())) {
                        return false;
                    }
                } else {
                    // With required attributes but no actual map, the match fails.
                    return false;
                }
            }
        }
        return true;
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) return true;
        // Equality needs the exact class and compares only tag and attributes.
        if (o != null && TagSelector.class == o.getClass()) {
            TagSelector that = (TagSelector) o;
            return Objects.equals(this.tag, that.tag) && Objects.equals(this.attributes, that.attributes);
        }
        return false;
    }

    @Override
    public final String toString() {
        return "Part{tag='" + this.tag + "', attributes=" + this.attributes + "}";
    }

}
