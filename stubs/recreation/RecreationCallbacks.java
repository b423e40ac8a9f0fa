// Stands in for androidx.core's ActivityRecreator.LifecycleCheckCallbacks (package-private there): the token of the
// activity being recreated.
package recreation;

public final class RecreationCallbacks {
    public Object recreatingToken;
}
