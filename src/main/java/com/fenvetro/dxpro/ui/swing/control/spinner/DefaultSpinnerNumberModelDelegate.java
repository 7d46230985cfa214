/*
 * Computes the next or previous spinner value for a numeric type, returning null when no value can
 * be produced or when the result falls outside the bounds. The public increment method runs
 * calculate, which picks one of four cases: no current value, below the minimum while moving up,
 * above the maximum while moving down, or a plain step. It then checks the result against the
 * minimum and maximum. The plain step goes to an Incrementer function supplied at construction,
 * with static incrementers for Double, Integer, Long and BigDecimal. Subclasses can override the
 * protected hooks for the first three cases.
 */
package com.fenvetro.dxpro.ui.swing.control.spinner;

import com.fenvetro.util.MathUtil;

import java.math.BigDecimal;

import javax.annotation.Nullable;

public class DefaultSpinnerNumberModelDelegate<T extends Number>
    implements NullableSpinnerNumberModel.SpinnerNumberModelDelegate<T>
{
    /**
     * Used by jumpToBegin and jumpToEnd to test and cast the bounds, and reported to the model
     * through getValueClass.
     */
    private final Class<T> valueType;
    private final Incrementer<T> incrementer;

    public DefaultSpinnerNumberModelDelegate(Class<T> valueType, Incrementer<T> incrementer) {
        this.valueType = valueType;
        this.incrementer = incrementer;
    }

    @Override
    public Class<T> getValueClass() {
        return valueType;
    }

    /**
     * Final so the bounds check always follows calculate. A null from calculate passes through
     * unchanged, while a non-null result outside the range becomes null; for example value 9, step
     * 2 and maximum 10 give 11, so null is returned.
     */
    @Override
    @Nullable
    public final T increment(T value, Comparable<T> minimum, Comparable<T> maximum, Number stepSize, int direction) {
        T newValue = calculate(value, minimum, maximum, stepSize, direction);

        if (!isValidForMinMax(newValue, minimum, maximum))
            return null;

        return newValue;
    }

    /**
     * The bound checks run before the plain step so that a value left outside the range snaps to
     * the bound on the way back in; for example value 3 with minimum 5 moving up gives 5 rather
     * than 4.
     */
    private T calculate(T value, Comparable<T> minimum, Comparable<T> maximum, Number stepSize, int direction) {
        // There is no current value, init it
        if (value == null)
            return getInitial(minimum, maximum, stepSize, direction);

        // If the value is less then the minimum and direction to up - should be set to minimum
        if (direction > 0 && minimum != null && minimum.compareTo(value) > 0)
            return jumpToBegin(minimum, stepSize);

        // If the value is greater then the maximum and direction to down - should be set to maximum
        if (direction < 0 && maximum != null && maximum.compareTo(value) < 0)
            return jumpToEnd(maximum, stepSize);

        // Normal increment calculation
        return doIncrement(value, minimum, maximum, stepSize, direction);
    }

    /**
     * The default gives no value, so increment returns null for a null current value unless a
     * subclass overrides this.
     */
    protected T getInitial(Comparable<T> minimum, Comparable<T> maximum, Number stepSize, int direction) {
        return null;
    }

    /**
     * Returns the minimum itself when it is an instance of the value type, otherwise null;
     * stepSize is not read here but is passed for overrides.
     */
    protected T jumpToBegin(Comparable<T> minimum, Number stepSize) {
        if (getValueClass().isInstance(minimum)) {
            return getValueClass().cast(minimum);
        }

        return null;
    }

    protected T jumpToEnd(Comparable<T> maximum, Number stepSize) {
        if (getValueClass().isInstance(maximum)) {
            return getValueClass().cast(maximum);
        }

        return null;
    }

    protected T doIncrement(T value, Comparable<T> minimum, Comparable<T> maximum, Number stepSize, int direction) {
        return incrementer.increment(value, stepSize, direction);
    }

    /**
     * A null value counts as valid and is never compared, so a null from a hook or an incrementer,
     * such as Integer overflow, reaches the caller as null.
     */
    private boolean isValidForMinMax(T value, Comparable<T> minimum, Comparable<T> maximum) {
        if (value == null) {
            return true;
        }

        return (minimum == null || minimum.compareTo(value) <= 0) &&
               (maximum == null || maximum.compareTo(value) >= 0);
    }

    /**
     * Step function given only the value, step and direction; the bounds are checked afterwards by
     * increment.
     */
    interface Incrementer<T> {
        T increment(T value, Number stepSize, int direction);
    }

    public static final Incrementer<Double> DOUBLE_INCREMENTER = (value, stepSize, direction) -> {
        return MathUtil.roundDecimal(value + stepSize.doubleValue() * direction);
    };

    public static final Incrementer<Integer> INTEGER_INCREMENTER = (value, stepSize, direction) -> {
        // The sum is computed in long so it cannot wrap; a result outside int range, such as
        // Integer.MAX_VALUE plus 1, yields null instead of a negative int.
        long longValue = value.longValue() + stepSize.longValue() * direction;
        return longValue >= Integer.MIN_VALUE && longValue <= Integer.MAX_VALUE ? (int) longValue : null;
    };

    public static final Incrementer<Long> LONG_INCREMENTER = (value, stepSize, direction) -> {
        return value + stepSize.longValue() * direction;
    };

    public static final Incrementer<BigDecimal> BIG_DECIMAL_INCREMENTER = (value, stepSize, direction) -> {
        BigDecimal decimalStepSize;
        // A BigDecimal step is multiplied by direction only when direction is not 1. Long and
        // Integer steps are converted through long, so step 5 with direction -1 gives -5. Any
        // other step type, such as Double, is rejected.
        if (stepSize instanceof BigDecimal) {
            decimalStepSize = (BigDecimal)stepSize;
            if (direction != 1) {
                decimalStepSize = decimalStepSize.multiply(new BigDecimal(direction));
            }
        } else if (stepSize instanceof Long || stepSize instanceof Integer) {
            decimalStepSize = new BigDecimal(stepSize.longValue() * direction);
        } else {
            throw new IllegalArgumentException(
                String.format("Unsupported stepSize type: %s", stepSize.getClass()));
        }

        return value.add(decimalStepSize);
    };
}
