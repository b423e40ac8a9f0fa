/*
 * Maps one RxJava value to another through one of three static methods picked by kind_. It passes
 * a List to ConfigStore.mergeConfigs, an Integer to SessionTracker.trackStep, or a Throwable to
 * ErrorMapper.a, each with target_ cast to the matching class.
 */
package ui.callbacks;

import com.plaid.internal.ConfigMerger;
import com.plaid.internal.ConfigStore;
import com.plaid.internal.ErrorMapper;
import com.plaid.internal.SessionTracker;

import io.reactivex.functions.Function;

import java.io.IOException;
import java.util.List;

public final class SwitchedFunction implements Function {
  public final Object target_;
  public final int kind_;
  public SwitchedFunction(Object target,int kind) {
    kind_=kind;
    target_=target;
  }
  @Override
  public final Object apply(Object x) throws IOException {
    switch(kind_) {
      case 0: return ConfigStore.mergeConfigs((ConfigMerger) this.target_, (List) x);
      case 1: return SessionTracker.trackStep((SessionTracker) this.target_, (Integer) x);
      // Every kind other than 0 and 1 lands here, so target_ must then be an ErrorMapper.
      default: return ErrorMapper.a((ErrorMapper) this.target_, (Throwable) x);
    }
  }
}
