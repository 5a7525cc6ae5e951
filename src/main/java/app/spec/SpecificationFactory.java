package app.spec;

import kotlin.jvm.internal.Intrinsics;

import androidx.window.core.SpecificationComputer;

public final class SpecificationFactory {
    public static final SpecificationFactory instance = new SpecificationFactory();

    /**
     * Wraps a value in a ValidSpecification and passes the shared instance along as its logger.
     */
    public static ValidSpecification create(Object value, SpecificationComputer.VerificationMode verificationMode) {
        SpecificationFactory factory = instance;
        Intrinsics.checkNotNullParameter(value, "<this>");
        return new ValidSpecification(value, verificationMode, factory);
    }
}
