// Stand-in for play-services-measurement's app-metadata parcel (not served from Maven Central): what a property query is asked for.
package analytics;

public class ConditionalPropertyFilter {
    public final boolean includeAll;

    public ConditionalPropertyFilter(boolean includeAll) {
        this.includeAll = includeAll;
    }
}
