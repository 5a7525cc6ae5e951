/*
 * Supplies a java.util.Random by reading the value of a holder built with 0, null-checking it and
 * casting it to Random.
 */
package app.random;

import app.checks.NullChecks;

import java.util.Random;

public final class RandomProvider extends RandomSource {
    public final RandomHolder randomHolder = new RandomHolder(0);

    @Override
    public final Random getRandom() {
        Object object = randomHolder.get();
        NullChecks.checkNotNullValue("get(...)", object);
        return (Random) object;
    }
}
