package app.model;

/**
 * A fraction as shown in questions, "numerator/denominator", never reduced.
 */
public class Fraction {
    public int numerator;
    public int denominator;

    @Override
    public String toString() {
        return numerator + "/" + denominator;
    }
}
