// Stand-in for Firebase Remote Config's rollouts update as handed to a subscriber (not served).
package rolloutupdates;

import java.util.Map;

public final class ProcessedRollouts {
    public final Map<String, String> assignments;

    public ProcessedRollouts(Map<String, String> assignments) {
        this.assignments = assignments;
    }
}
