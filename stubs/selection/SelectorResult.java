// Stand-in for the session-replay SDK's selector match result (not served): the views of a tree that its owner's redaction and unredaction selectors match.
package selection;

import java.util.HashSet;

public final class SelectorResult {
    public final Object owner;
    public final Object secondaryMatches = new HashSet();
    public final Object tertiaryMatches = new HashSet();

    public SelectorResult(Object owner) {
        this.owner = owner;
    }
}
