/*
 * Holds a polynomial over a GenericGF as coefficients ordered from the highest degree down. The
 * constructor strips leading zeros, so coefficients[0] is nonzero except in the zero polynomial
 * {0}, and isZero relies on that. addOrSubtract XORs aligned terms, and multiplyByMonomial scales
 * by a field element and shifts up by a degree. toString writes each coefficient as a power of a
 * using the field's logTable.
 */
package app.reedsolomon;

/**
 * <p>表示有限域上的多项式</p>
 */
public final class GenericGFPoly {

    public final GenericGF field;
    /**
     * When no leading zeros are stripped, this is the caller's array itself, not a copy, so
     * changing that array changes the polynomial.
     */
    public final int[] coefficients;

    /**
     * @param field 计算该多项式的有限域
     * @param coefficients 系数数组，如 x^3 + 4x^2 + 2x + 3 将表示为 { 1, 4, 2, 3 }
     */
    public GenericGFPoly(GenericGF field, int[] coefficients) {
        // An empty array is rejected; zero is written as {0}.
        if (coefficients.length == 0) {
            throw new IllegalArgumentException();
        }
        this.field = field;
        int coefficientsLength = coefficients.length;
        // Example: {0, 0, 3, 1} becomes {3, 1}, and {0, 0} becomes {0}.
        if (coefficientsLength > 1 && coefficients[0] == 0) {
            // 找到第一个非零项
            int firstNonZero = 1;
            while (firstNonZero < coefficientsLength && coefficients[firstNonZero] == 0) {
                firstNonZero++;
            }
            if (firstNonZero == coefficientsLength) {
                this.coefficients = new int[]{0};
            } else {
                this.coefficients = new int[coefficientsLength - firstNonZero];
                System.arraycopy(coefficients,
                        firstNonZero,
                        this.coefficients,
                        0,
                        this.coefficients.length);
            }
        } else {
            this.coefficients = coefficients;
        }
    }

    /**
     * @return 真当且仅当多项式为零时返回真
     */
    public boolean isZero() {
        return coefficients[0] == 0;
    }

    /**
     * 返回给定阶数的项的系数
     *
     * @param degree 阶数
     * @return 给定阶数项的系数
     */
    public int getCoefficient(int degree) {
        // Degrees count from the end: for {1, 4, 2, 3}, degree 0 gives 3 and degree 3 gives 1. A
        // degree above the highest throws ArrayIndexOutOfBoundsException.
        return coefficients[coefficients.length - 1 - degree];
    }

    public GenericGFPoly addOrSubtract(GenericGFPoly other) {
        // GenericGF does not override equals, so both polynomials must share the same field
        // instance.
        if (!field.equals(other.field)) {
            throw new IllegalArgumentException("GenericGFPolys do not have same GenericGF field");
        }
        // A zero operand returns the other polynomial itself, not a new one.
        if (isZero()) {
            return other;
        }
        if (other.isZero()) {
            return this;
        }

        int[] smallerCoefficients = this.coefficients;
        int[] largerCoefficients = other.coefficients;
        if (smallerCoefficients.length > largerCoefficients.length) {
            int[] temp = smallerCoefficients;
            smallerCoefficients = largerCoefficients;
            largerCoefficients = temp;
        }
        int[] sumDiff = new int[largerCoefficients.length];
        // In characteristic 2, addition and subtraction are both XOR. {1, 4, 2, 3} plus {5, 6}
        // keeps 1 and 4, then gives 2^5 = 7 and 3^6 = 5, so the result is {1, 4, 7, 5}.
        int lengthDiff = largerCoefficients.length - smallerCoefficients.length;
        // 从更大的数组中复制高阶项到结果中
        System.arraycopy(largerCoefficients, 0, sumDiff, 0, lengthDiff);
        for (int i = lengthDiff; i < largerCoefficients.length; i++) {
            sumDiff[i] = smallerCoefficients[i - lengthDiff] ^ largerCoefficients[i];
        }

        // The constructor removes leading terms that cancel, so {3, 1} plus {3, 2} yields {3}.
        return new GenericGFPoly(field, sumDiff);
    }

    /**
     * Scales every coefficient with the field's multiply; the degree zero slots left at the end
     * shift the result up. In the QR field, {1, 4} times 2x gives {2, 8, 0}.
     */
    public GenericGFPoly multiplyByMonomial(int degree, int coefficient) {
        if (degree < 0) {
            throw new IllegalArgumentException();
        }
        if (coefficient == 0) {
            // A zero factor returns the field's shared zero polynomial.
            return field.zero;
        }
        int size = coefficients.length;
        int[] product = new int[size + degree];
        for (int i = 0; i < size; i++) {
            product[i] = field.multiply(coefficients[i], coefficient);
        }
        return new GenericGFPoly(field, product);
    }

    @Override
    public String toString() {
        StringBuilder result = new StringBuilder(8 * (coefficients.length - 1));

        for (int degree = coefficients.length - 1; degree >= 0; degree--) {
            int coefficient = getCoefficient(degree);
            if (coefficient != 0) {
                if (coefficient < 0) {
                    result.append(" - ");
                    coefficient = -coefficient;
                } else {
                    if (result.length() > 0) {
                        result.append(" + ");
                    }
                }
                // A coefficient of 1 is omitted except on the constant term, so the output shows
                // x^2 rather than 1x^2.
                if (degree == 0 || coefficient != 1) {
                    if (coefficient == 0) {
                        throw new IllegalArgumentException();
                    }
                    // The coefficient is shown through its log: in the QR field 1 prints as 1, 2
                    // as a, and 8 as a^3. So {1, 0, 2} renders as x^2 + a.
                    int alphaPower = field.logTable[coefficient];
                    if (alphaPower == 0) {
                        result.append('1');
                    } else if (alphaPower == 1) {
                        result.append('a');
                    } else {
                        result.append("a^");
                        result.append(alphaPower);
                    }
                }
                if (degree != 0) {
                    if (degree == 1) {
                        result.append('x');
                    } else {
                        result.append("x^");
                        result.append(degree);
                    }
                }
            }
        }
        return result.toString();
    }

}
