/*
 * Holds one shared Instances object and one PaymentMethodModel built from PerfSection.INSTANCE.
 */
package app.rules;

public final class Instances {

    public static final Instances INSTANCE = new Instances();

    public static final PaymentMethodModel DEFAULT = new PaymentMethodModel(PerfSection.INSTANCE);
}
