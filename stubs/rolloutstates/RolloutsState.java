// Stand-in for Firebase Remote Config's rollouts state (not served): the rollout assignments of the active config.
package rolloutstates;

import java.util.Map;

public final class RolloutsState {
    /** Rollout ID to its assigned variant ID. */
    public final Map<String, String> assignments;

    public RolloutsState(Map<String, String> assignments) {
        this.assignments = assignments;
    }
}
