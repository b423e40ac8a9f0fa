/*
 * Interface constant that points at the PaymentMethodModel held in Instances.DEFAULT.
 */
package app.rules;

public interface Defaults {

    PaymentMethodModel INSTANCE = Instances.DEFAULT;

}
