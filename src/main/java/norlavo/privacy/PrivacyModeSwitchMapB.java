/*
 * Builds the same ordinal-to-case table as PrivacyModeSwitchMapA: the three listed privacy
 * constants get 1, 2 and 3, and any other slot is 0.
 */
package norlavo.privacy;

import com.datadog.android.sessionreplay.TextAndInputPrivacy;

public abstract class PrivacyModeSwitchMapB {
  public static final int[] $SwitchMap$com$datadog$android$norlavo$TextAndInputPrivacy;

  // Maps each privacy level's ordinal to its switch case.
  static {
    int[] ordinals = new int[TextAndInputPrivacy.values().length];
    // Each entry sits in its own try so that one missing constant does not stop the others from
    // being set.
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
