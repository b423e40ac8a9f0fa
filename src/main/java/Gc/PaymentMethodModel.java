package Gc;

/** A rounding state: a value together with the bits discarded from it. */
public interface PaymentMethodModel {
}
