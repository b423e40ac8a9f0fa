package app.sdk;

/** The SDK's feature settings; codeOffset is added to a mode's index to give its code. */
public final class FeatureRegistry {
    public static final FeatureRegistry INSTANCE = new FeatureRegistry();
    public static int codeOffset;

    private FeatureRegistry() {
    }
}
