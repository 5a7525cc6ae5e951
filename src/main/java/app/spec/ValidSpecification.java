/*
 * Passing state of a specification chain. where() either returns this object, so further checks
 * can follow, or hands the value, message, factory and mode to a FailedSpecification.
 */
package app.spec;

import app.callbacks.Consumer2;

import W6.f_2;

import androidx.window.core.SpecificationComputer$VerificationMode;

public final class ValidSpecification extends Specification {
    public final SpecificationFactory logger;
    public final SpecificationComputer$VerificationMode verificationMode;
    public final Object value;

    public ValidSpecification(Object obj, SpecificationComputer$VerificationMode specificationComputer$VerificationMode, SpecificationFactory specificationFactory) {
        f_2.f("value", obj);
        this.value = obj;
        this.verificationMode = specificationComputer$VerificationMode;
        this.logger = specificationFactory;
    }

    @Override // app.spec.Specification
    public final Object value() {
        return this.value;
    }

    @Override // app.spec.Specification
    public final Specification where(String string, Consumer2 consumer2) {
        f_2.f("condition", consumer2);
        // The condition must return a Boolean: any other type throws ClassCastException, and null
        // throws NullPointerException on unboxing.
        return ((Boolean) consumer2.invoke(this.value)).booleanValue() ? this : new FailedSpecification(this.value, string, this.logger, this.verificationMode);
    }
}
