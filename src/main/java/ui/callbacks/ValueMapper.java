/*
 * Maps every value by passing it, untyped, to the static ErrorMapper.a and returning that result.
 */
package ui.callbacks;

import com.plaid.internal.ErrorMapper;

import io.reactivex.functions.Function;

public final class ValueMapper implements Function {
  @Override
  public final Object apply(Object x) {
    return ErrorMapper.a(x);
  }
}
