/*
 * An immutable holder of two values, either of which may be null. Equality compares both slots
 * with ObjectUtils.areEqual.
 */
package util;

public final class Pair
{

    public Pair(Object first, Object second)
    {
        this.first = first;
        this.second = second;
    }

    @Override
    public final boolean equals(Object obj)
    {
        if (!(obj instanceof Pair))
        {
            return false;
        }
        Pair o = (Pair)obj;
        return ObjectUtils.areEqual(o.first, this.first) && ObjectUtils.areEqual(o.second, this.second);
    }

    @Override
    public final int hashCode()
    {
        // XOR of the two hashes keeps equal pairs hashing alike. Swapped pairs (a,b) and (b,a)
        // collide, and a pair of two equal values hashes to 0.
        return (first == null ? 0 : first.hashCode()) ^ (second == null ? 0 : second.hashCode());
    }

    @Override
    public final String toString()
    {
        return "Pair{" + first + " " + second + "}";
    }

    public final Object first;
    public final Object second;
}
