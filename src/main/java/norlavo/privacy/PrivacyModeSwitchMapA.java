/*
 * Builds a table indexed by TextAndInputPrivacy ordinal in which three constants map to 1, 2 and
 * 3; every other constant's slot stays 0.
 */
package norlavo.privacy;

import com.datadog.android.sessionreplay.TextAndInputPrivacy;

public abstract class PrivacyModeSwitchMapA {
  public static final int[] $SwitchMap$com$datadog$android$norlavo$TextAndInputPrivacy;

  // Maps each privacy level's ordinal to its switch case.
  static {
    int[] ordinals = new int[TextAndInputPrivacy.values().length];
    // If a listed constant is absent from the enum at run time, NoSuchFieldError is caught and
    // that slot stays 0.
    try {
      ordinals[TextAndInputPrivacy.MASK_SENSITIVE_INPUTS.ordinal()] = 1;
    } catch (NoSuchFieldError e) {}
    try {
      ordinals[TextAndInputPrivacy.MASK_ALL.ordinal()] = 2;
    } catch (NoSuchFieldError e) {}
    try {
      ordinals[TextAndInputPrivacy.MASK_ALL_INPUTS.ordinal()] = 3;
    } catch (NoSuchFieldError e) {}
    $SwitchMap$com$datadog$android$norlavo$TextAndInputPrivacy = ordinals;
  }
}
