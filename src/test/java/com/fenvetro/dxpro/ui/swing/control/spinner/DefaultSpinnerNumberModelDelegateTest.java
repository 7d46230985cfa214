/*
 * Tests that the built-in delegates of NullableSpinnerNumberModel step Integer, Long, Double and
 * BigDecimal values by the step size, stop at or pull back to the bounds, and give an empty model
 * a starting value only when a subclass supplies one. Most tests build the model through the
 * helper below, wrap it in a JSpinner, and read the next and previous values it offers without
 * changing the current one.
 */
package com.fenvetro.dxpro.ui.swing.control.spinner;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;

import java.math.BigDecimal;

import javax.swing.JSpinner;

import org.junit.jupiter.api.Test;

class DefaultSpinnerNumberModelDelegateTest {
    /**
     * The casts fit the bounds to the model constructor's Comparable parameters; a null bound
     * passes through them unchanged.
     */
    private static <T extends Number> JSpinner spinner(NullableSpinnerNumberModel.SpinnerNumberModelDelegate<T> delegate,
        T value, T minimum, T maximum, Number stepSize)
    {
        return new JSpinner(new NullableSpinnerNumberModel<>(delegate, value, (Comparable<T>) minimum,
            (Comparable<T>) maximum, stepSize));
    }

    @Test
    void arrowsStepEachValueTypeUpAndDown() {
        // From 5 with step 2 the spinner offers 7 up and 3 down, both inside 0..10; the other
        // value types follow the same pattern.
        JSpinner integers = spinner(NullableSpinnerNumberModel.INTEGER_DELEGATE, 5, 0, 10, 2);
        assertEquals(7, integers.getNextValue());
        assertEquals(3, integers.getPreviousValue());

        JSpinner longs = spinner(NullableSpinnerNumberModel.LONG_DELEGATE, 5L, 0L, 10L, 2L);
        assertEquals(7L, longs.getNextValue());
        assertEquals(3L, longs.getPreviousValue());

        JSpinner doubles = spinner(NullableSpinnerNumberModel.DOUBLE_DELEGATE, 0.5, 0.0, 1.0, 0.25);
        assertEquals(0.75, doubles.getNextValue());
        assertEquals(0.25, doubles.getPreviousValue());

        // BigDecimal.equals also compares scale, so the results must keep two fraction digits:
        // 1.50 + 0.25 gives exactly 1.75.
        JSpinner decimals = spinner(NullableSpinnerNumberModel.BIG_DECIMAL_DELEGATE,
            new BigDecimal("1.50"), BigDecimal.ZERO, BigDecimal.TEN, new BigDecimal("0.25"));
        assertEquals(new BigDecimal("1.75"), decimals.getNextValue());
        assertEquals(new BigDecimal("1.25"), decimals.getPreviousValue());
    }

    @Test
    void subclassGivesAnEmptySpinnerAStartingValue() {
        // The anonymous subclass overrides getInitial, which supplies a value when the model is
        // empty: minimum when stepping up (direction > 0), maximum when stepping down, so next is
        // 0 and previous is 10.
        NullableSpinnerNumberModel<Integer> model = new NullableSpinnerNumberModel<>(
            new DefaultSpinnerNumberModelDelegate<Integer>(Integer.class,
                DefaultSpinnerNumberModelDelegate.INTEGER_INCREMENTER)
            {
                @Override
                protected Integer getInitial(Comparable<Integer> minimum, Comparable<Integer> maximum,
                    Number stepSize, int direction)
                {
                    return (Integer) (direction > 0 ? minimum : maximum);
                }
            }, null, 0, 10, 1);
        assertEquals(0, model.getNextValue());
        assertEquals(10, model.getPreviousValue());

        // The stock INTEGER_DELEGATE gives no starting value, so an empty model offers null.
        NullableSpinnerNumberModel<Integer> plain =
            new NullableSpinnerNumberModel<>(NullableSpinnerNumberModel.INTEGER_DELEGATE, null, 0, 10, 1);
        assertNull(plain.getNextValue());
    }

    @Test
    void boundsStopOrPullBackTheValue() {
        // 9 + 2 = 11 is over the maximum 10, so next is null rather than clamped to 10, and the
        // current value stays at 9.
        JSpinner spinner = spinner(NullableSpinnerNumberModel.INTEGER_DELEGATE, 9, 0, 10, 2);
        assertNull(spinner.getNextValue());
        assertEquals(9, spinner.getValue());

        NullableSpinnerNumberModel<Integer> model = (NullableSpinnerNumberModel<Integer>) spinner.getModel();
        // setValue accepts 20, which is outside the bounds; stepping down from it then returns the
        // maximum 10, not 18, and stepping up from -5 returns the minimum 0, not -4.
        model.setValue(20);
        assertEquals(10, model.getPreviousValue());
        model.setValue(-5);
        assertEquals(0, model.getNextValue());

        // With no bounds, Integer.MAX_VALUE + 1 would overflow, and the delegate offers null
        // instead of a wrapped negative number.
        JSpinner unbounded = spinner(NullableSpinnerNumberModel.INTEGER_DELEGATE, Integer.MAX_VALUE, null, null, 1);
        assertNull(unbounded.getNextValue());
    }

    @Test
    void doubleStepIsRoundedToDecimalDigits() {
        // Plain double arithmetic gives 0.30000000000000004 for 0.2 + 0.1 and 0.7999999999999999
        // for 0.7 + 0.1; the delegate's results equal 0.3 and 0.8 exactly.
        JSpinner spinner = spinner(NullableSpinnerNumberModel.DOUBLE_DELEGATE, 0.2, null, null, 0.1);
        assertEquals(0.3, spinner.getNextValue());
        spinner.setValue(0.7);
        assertEquals(0.8, spinner.getNextValue());
    }

    @Test
    void bigDecimalStepSizeTypes() {
        // The sign of the last argument picks add or subtract: 1.5 - 0.25 = 1.25, 1.5 + 3L = 4.5,
        // 1.5 - 3 = -1.5, while a Double step is refused.
        BigDecimal value = new BigDecimal("1.5");
        assertEquals(new BigDecimal("1.25"),
            DefaultSpinnerNumberModelDelegate.BIG_DECIMAL_INCREMENTER.increment(value, new BigDecimal("0.25"), -1));
        assertEquals(new BigDecimal("4.5"),
            DefaultSpinnerNumberModelDelegate.BIG_DECIMAL_INCREMENTER.increment(value, 3L, 1));
        assertEquals(new BigDecimal("-1.5"),
            DefaultSpinnerNumberModelDelegate.BIG_DECIMAL_INCREMENTER.increment(value, 3, -1));
        assertThrows(IllegalArgumentException.class,
            () -> DefaultSpinnerNumberModelDelegate.BIG_DECIMAL_INCREMENTER.increment(value, 0.5, 1));
    }
}
