/*
 * Single-method producer of a T, usable as a lambda; execute takes no arguments.
 */
package util.supplier;

public interface ValueSupplier<T> {
   T execute();
}
