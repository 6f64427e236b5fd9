/*
 * Hands out one shared factory, built lazily under double-checked locking, whose create copies a
 * numerator and a denominator into a new Fraction without reducing or checking them.
 */
package app.fraction;

import app.model.Fraction;

/**
 * Builds the Fraction shown for a numerator and a denominator, as given.
 */
public final class FractionFactory {
    public static volatile FractionFactory instance;

    public static FractionFactory getInstance() {
        if (instance == null) {
            synchronized (FractionFactory.class) {
                if (instance == null) {
                    instance = new FractionFactory();
                }
            }
        }
        return instance;
    }

    /**
     * A zero denominator is stored as is.
     */
    public Fraction create(int numerator, int denominator) {
        Fraction fraction = new Fraction();
        fraction.numerator = numerator;
        fraction.denominator = denominator;
        return fraction;
    }
}
