/*
 * Holds one shared MaskPattern constant, created once when the class loads.
 */
package app.parsing;

import app.util3.MaskPattern;

public abstract class ShortcodePatterns {

    public static final MaskPattern SHORTCODE_PATTERN = new MaskPattern("/:\\w*");

}
