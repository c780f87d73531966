package com.lanlevio.koers.wallpapers.utils;

/**
 * A labelled bounds range with an optional latency in milliseconds. Clones are shallow, so a clone
 * shares the same Range object.
 */
public class LatencyRange<T extends Comparable<? super T>> implements Cloneable {

    private long latency = 0;
    private String label;
    private Range bounds;

    public LatencyRange(T from, T to, String message) {
        label = message;
        bounds = Range.of(from, to);
    }

    public LatencyRange(T from, T to, String message, long ms) {
        label = message;
        bounds = Range.of(from, to);
        latency = ms;
    }

    public static <T extends Comparable<? super T>> LatencyRange<T> of(T from, T to, String message) {
        return new LatencyRange<>(from, to, message);
    }

    public Range getBounds() {
        return bounds;
    }

    /**
     * Returns this so calls can be chained.
     */
    public LatencyRange setLatency(long ms) {
        latency = ms;
        return this;
    }

    public LatencyRange<T> copy() {
        LatencyRange<T> clone;
        try {
            // Object.clone copies fields shallowly. The fallback path rebuilds from bounds and
            // label only, so there the latency resets to 0.
            clone = (LatencyRange<T>) super.clone();
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
            clone = new LatencyRange<>(bounds.getLower(), bounds.getUpper(), label);
        }
        return clone;
    }

    public LatencyRange<T> copyWithLatency(long ms) {
        LatencyRange<T> clone;
        try {
            // The latency is set on this object before cloning, so both the original and the copy
            // end up with ms.
            setLatency(ms);
            clone = (LatencyRange<T>) super.clone();
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
            clone = new LatencyRange<>(bounds.getLower(), bounds.getUpper(), label, ms);
        }
        return clone;
    }

    @Override
    public Object clone() {
        return this.copy();
    }

    @Override
    public String toString() {
        return label + "\nlatencyRange = " + String.format("[%s,%s]", bounds.getLower(), bounds.getUpper());
    }

    /**
     * Determine if current object's latency range contains or is equal to the passed-in
     * latency range
     *
     * @param toCompare The range to compare this object to
     * @return true if both are equal or if the passed-in range lies within this range
     */
    public boolean contains(final LatencyRange toCompare) {
        boolean result;
        // equals is not overridden, so this branch matches only the same instance.
        if (this.equals(toCompare))
            result = this.equals(toCompare); // avoid unnecessary comparison if both are equal
        else
            result = ((this.bounds.getLower().compareTo(toCompare.getBounds().getLower()) <= 0)
                    & (this.bounds.getUpper().compareTo(toCompare.getBounds().getUpper()) >= 0));
        return result;
    }
}
