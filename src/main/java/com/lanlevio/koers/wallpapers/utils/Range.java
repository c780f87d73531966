/*
 * An ordered pair of comparable bounds with a membership test that includes both ends.
 */
package com.lanlevio.koers.wallpapers.utils;

public class Range<T extends Comparable<? super T>> {
    private T lower = null;
    private T upper = null;

    /**
     * Lower must be strictly below upper: Range.of(3, 3) throws IllegalArgumentException, and a
     * null lower throws from compareTo.
     */
    public Range(T lower, T upper) {
        if (lower.compareTo(upper) < 0) {
            this.lower = lower;
            this.upper = upper;
        } else {
            throw new IllegalArgumentException();
        }
    }

    public static <T extends Comparable<? super T>> Range<T> of(T lower, T upper) {
        return new Range<T>(lower, upper);
    }

    public T getLower() {
        return lower;
    }

    public T getUpper() {
        return upper;
    }

    /**
     * Both ends count: Range.of(1, 5) contains both 1 and 5.
     */
    public boolean contains(T item) {
        return this.lower.compareTo(item) <= 0 && this.upper.compareTo(item) >= 0;
    }
}
