/*
 * Models a binary finite field with size elements. The constructor tabulates powers of 2, reduced
 * by primitive, into expTable and their exponents into logTable. multiply then adds logarithms
 * modulo size - 1 instead of doing polynomial arithmetic.
 */
package app.reedsolomon;

/**
 * <p>
 * 二元有限域 GF(size)，预先计算了指数表和对数表。
 * </p>
 */
public final class GenericGF {

    public static final GenericGF QR_CODE_FIELD_256;

    /**
     * expTable[i] holds 2 to the power i. logTable maps each nonzero element back to that
     * exponent, and logTable[0] stays 0.
     */
    public final int[] expTable;
    public final int[] logTable;
    public final GenericGFPoly zero;
    public final int size;
    public final int primitive;
    public final int generatorBase;

    static {
        new GenericGF(0x1069, 4096, 1);
        new GenericGF(0x0409, 1024, 1);
        new GenericGF(0x0043, 64, 1);
        new GenericGF(0x0013, 16, 1);
        QR_CODE_FIELD_256 = new GenericGF(0x011D, 256, 0); // x^8 + x^4 + x^3 + x^2 + 1
        new GenericGF(0x012D, 256, 1);
    }

    /**
     * 创建一个由给定本原多项式定义的域
     *
     * @param primitive 本原多项式的值
     * @param size 域的大小
     * @param generatorBase 生成器基数
     */
    public GenericGF(int primitive, int size, int generatorBase) {
        this.primitive = primitive;
        this.size = size;
        this.generatorBase = generatorBase;

        expTable = new int[size];
        logTable = new int[size];
        int x = 1;
        for (int i = 0; i < size; i++) {
            expTable[i] = x;
            x <<= 1; // x = x * 2; 以 2 作为生成元
            // When doubling leaves the field, XOR with primitive and the mask reduce it. In the
            // 256-element QR field, 128 doubles to 256, and (256 ^ 0x11D) & 255 gives 29, so
            // expTable[8] is 29.
            if (x >= size) {
                x ^= primitive;
                x &= size - 1;
            }
        }
        for (int i = 0; i < size - 1; i++) {
            logTable[expTable[i]] = i;
        }
        // 零多项式
        zero = new GenericGFPoly(this, new int[]{0});
        new GenericGFPoly(this, new int[]{1});
    }

    /**
     * @return 域中元素的乘积
     */
    public int multiply(int a, int b) {
        // Zero has no logarithm, and using logTable[0], which is 0, would give a wrong product.
        if (a == 0 || b == 0) {
            return 0;
        }
        // Example in the QR field: multiply(2, 128) adds logs 1 and 7, giving expTable[8], which
        // is 29.
        return expTable[(logTable[a] + logTable[b]) % (size - 1)];
    }

    @Override
    public String toString() {
        return "GF(0x" + Integer.toHexString(primitive) + ',' + size + ')';
    }
}
