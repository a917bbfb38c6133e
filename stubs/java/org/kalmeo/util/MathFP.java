package org.kalmeo.util;

/**
 * Stand-in for Kuix (Kalmeo's UI toolkit, not served by any registry): fixed point numbers with 12
 * fraction bits, products and quotients worked out in long so that values up to 500000 fit.
 */
public class MathFP {

	private static final int SHIFT = 12;
	private static final int ONE = 1 << SHIFT;

	public static int toFP(int value) {
		return value << SHIFT;
	}

	public static int toInt(int fp) {
		return fp >> SHIFT;
	}

	public static int mul(int a, int b) {
		return (int) (((long) a * b) >> SHIFT);
	}

	public static int div(int a, int b) {
		return (int) (((long) a << SHIFT) / b);
	}

	public static int ceil(int fp) {
		return (fp + ONE - 1) & ~(ONE - 1);
	}
}
