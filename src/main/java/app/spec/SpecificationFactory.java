/*
 * Holds one shared instance. create wraps a value and a verification mode in a ValidSpecification
 * whose logger field is that instance.
 */
package app.spec;

import W6.f_2;

import androidx.window.core.SpecificationComputer$VerificationMode;

public final class SpecificationFactory {
    public static final SpecificationFactory instance = new SpecificationFactory();

    public static ValidSpecification create(Object value, SpecificationComputer$VerificationMode verificationMode) {
        SpecificationFactory factory = instance;
        f_2.f("<this>", value);
        return new ValidSpecification(value, verificationMode, factory);
    }
}
