/*
 * Interface that exposes the shared Instances singleton and inherits the default
 * PaymentMethodModel from Defaults.
 */
package app.rules;

public interface Context2 extends Defaults {

    Instances holder = Instances.INSTANCE;

}
