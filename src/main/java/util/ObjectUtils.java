/*
 * Static helpers that tolerate null, delegating equality and combined hashing of values to
 * java.util.Objects.
 */
package util;

import java.util.Objects;

abstract public class ObjectUtils
{
    public static boolean areEqual(Object first, Object second)
    {
        return Objects.equals(first, second);
    }

    public static int hashAll(Object... values)
    {
        return Objects.hash(values);
    }
}
