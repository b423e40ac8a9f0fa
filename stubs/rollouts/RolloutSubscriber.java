// Stand-in for Firebase Remote Config's rollouts subscriber (not served).
package rollouts;

import rolloutupdates.ProcessedRollouts;

public interface RolloutSubscriber {
    void accept(ProcessedRollouts rollouts);
}
