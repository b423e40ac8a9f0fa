/*
 * Interface with a single method that tests whether two Scope values match, so a lambda can
 * implement it.
 */
package app.rules;

import types.Scope;

public interface PairPredicate {

    boolean matches(Scope left, Scope right);
}
