/*
 * Holds two public int arrays, set once in a static initializer when the class is first used.
 */
package ui.attrs;

public abstract class ResourceIds
{
    public static final int[] firstAttrs;
    public static final int[] secondAttrs;
    
    static {
        firstAttrs = new int[] { 2130969206, 2130969672 };
        secondAttrs = new int[] { 16842931, 2130969223, 2130969224, 2130969225, 2130969274, 2130969287, 2130969288 };
    }
}
