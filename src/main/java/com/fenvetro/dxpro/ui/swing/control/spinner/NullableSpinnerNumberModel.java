/*
 * A SpinnerNumberModel whose value may be null, storing its own value and bounds and handing each
 * step calculation to a SpinnerNumberModelDelegate. getNextValue and getPreviousValue pass the
 * current value, the bounds and the inherited step size to the delegate with direction +1 or -1,
 * so a null result means no value in that direction. The shared delegate constants pair
 * DefaultSpinnerNumberModelDelegate with the incrementer for Double, Integer, Long or BigDecimal.
 * Setters fire a state change only when the new value differs by equals.
 */
package com.fenvetro.dxpro.ui.swing.control.spinner;

import java.math.BigDecimal;
import java.util.Objects;

import javax.annotation.Nullable;
import javax.swing.SpinnerNumberModel;

/**
 * Implementation of {@link javax.swing.SpinnerModel}, which allows an empty (null) value.
 */
public class NullableSpinnerNumberModel<T extends Number> extends SpinnerNumberModel {
    public static final SpinnerNumberModelDelegate<Double> DOUBLE_DELEGATE =
        new DefaultSpinnerNumberModelDelegate<>(Double.class, DefaultSpinnerNumberModelDelegate.DOUBLE_INCREMENTER);
    public static final SpinnerNumberModelDelegate<Integer> INTEGER_DELEGATE =
        new DefaultSpinnerNumberModelDelegate<>(Integer.class, DefaultSpinnerNumberModelDelegate.INTEGER_INCREMENTER);
    public static final SpinnerNumberModelDelegate<Long> LONG_DELEGATE =
        new DefaultSpinnerNumberModelDelegate<>(Long.class, DefaultSpinnerNumberModelDelegate.LONG_INCREMENTER);

    public static final SpinnerNumberModelDelegate<BigDecimal> BIG_DECIMAL_DELEGATE =
        new DefaultSpinnerNumberModelDelegate<>(BigDecimal.class, DefaultSpinnerNumberModelDelegate.BIG_DECIMAL_INCREMENTER);

    /**
     * Own copies of the value and bounds, read by every getter and by incrValue; only the step
     * size lives in the superclass.
     */
    private T value;
    private Comparable<T> minimum;
    private Comparable<T> maximum;
    private final SpinnerNumberModelDelegate<T> delegate;

    /**
     * Validates the step, then the value against the bounds, then the delegate, and stores the
     * fields before setStepSize. A null value skips the range check: value 3 with minimum 5 is
     * rejected, but null with minimum 5 is accepted.
     */
    public NullableSpinnerNumberModel(
        SpinnerNumberModelDelegate<T> delegate,
        T value,
        Comparable<T> minimum,
        Comparable<T> maximum,
        Number stepSize)
    {
        if (stepSize == null) {
            throw new IllegalArgumentException("stepSize must be non-null");
        }

        if (value != null && ((minimum != null &&  minimum.compareTo(value) > 0) || (maximum != null &&  maximum.compareTo(value) < 0))) {
            throw new IllegalArgumentException("(minimum <= value <= maximum) is false");
        }

        if (delegate == null) {
            throw new IllegalArgumentException("delegate must be non-null");
        }

        this.value = value;
        this.minimum = minimum;
        this.maximum = maximum;
        this.delegate = delegate;

        setStepSize(stepSize);
    }

    public NullableSpinnerNumberModel(SpinnerNumberModelDelegate<T> delegate, Number stepSize) {
        this(delegate, null, null, null, stepSize);
    }

    public Class<T> getValueClass() {
        return delegate.getValueClass();
    }

    @Override
    public void setMinimum(Comparable minimum) {
        if (!Objects.equals(minimum, this.minimum)) {
            this.minimum = minimum;
            fireStateChanged();
        }
    }

    @Override
    public Comparable<T> getMinimum() {
        return minimum;
    }

    @Override
    public void setMaximum(Comparable maximum) {
        if (!Objects.equals(maximum, this.maximum)) {
            this.maximum = maximum;
            fireStateChanged();
        }
    }

    @Override
    public Comparable<T> getMaximum() {
        return maximum;
    }

    /**
     * Reads the step size from the superclass, so a change made through DxSpinnerUtils.setStepSize
     * applies on the next step.
     */
    @Nullable
    protected T incrValue(T value, int direction) {
        return delegate.increment(value, minimum, maximum, getStepSize(), direction);
    }

    @Override
    @Nullable
    public Object getNextValue() {
        return incrValue(value, +1);
    }

    @Override
    @Nullable
    public Object getPreviousValue() {
        return incrValue(value, -1);
    }

    @Override
    public T getValue() {
        return value;
    }

    @Override
    public T getNumber() {
        return value;
    }

    @Override
    public void setValue(Object value) {
        // Compares before casting, so an equal value fires nothing. Null is accepted, and no range
        // check is made. A value of another type, such as an Integer in a Double model, throws
        // ClassCastException from the cast.
        if (!Objects.equals(this.value, value)) {
            this.value = delegate.getValueClass().cast(value);
            fireStateChanged();
        }
    }

    /**
     * increment may return null to signal that no value exists in the requested direction;
     * getValueClass fixes the type that setValue casts to.
     */
    public interface SpinnerNumberModelDelegate<T> {
        Class<T> getValueClass();

        @Nullable
        T increment(T value, Comparable<T> minimum, Comparable<T> maximum, Number stepSize, int direction);
    }
}
