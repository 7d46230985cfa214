/*
 * Tests NullableSpinnerNumberModel alone and inside a JSpinner: it can hold null, fires change
 * events only when the value or a bound really changes, and refuses bad constructor arguments and
 * values of another number class.
 */
package com.fenvetro.dxpro.ui.swing.control.spinner;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;

import java.util.concurrent.atomic.AtomicInteger;

import javax.swing.JSpinner;

import org.junit.jupiter.api.Test;

class NullableSpinnerNumberModelTest {
    @Test
    void spinnerHoldsAnEmptyValueAndFiresOnlyOnRealChanges() {
        NullableSpinnerNumberModel<Integer> model =
            new NullableSpinnerNumberModel<>(NullableSpinnerNumberModel.INTEGER_DELEGATE, 5, 0, 10, 1);
        JSpinner spinner = new JSpinner(model);
        AtomicInteger changes = new AtomicInteger();
        spinner.addChangeListener(e -> changes.incrementAndGet());

        // The events are counted: 5 to null fires, null to null does not, null to 7 fires, 7 to 7
        // does not, giving two.
        spinner.setValue(null);
        assertNull(spinner.getValue());
        spinner.setValue(null);
        spinner.setValue(7);
        spinner.setValue(7);
        assertEquals(7, spinner.getValue());
        assertEquals(7, model.getNumber());
        assertEquals(2, changes.get());

        // Setting bounds to their current values fires nothing; minimum 0 to 1 and maximum 10 to
        // null each fire once, giving four.
        model.setMinimum(0);
        model.setMaximum(10);
        assertEquals(2, changes.get());
        model.setMinimum(1);
        model.setMaximum(null);
        assertEquals(1, model.getMinimum());
        assertNull(model.getMaximum());
        assertEquals(4, changes.get());
    }

    @Test
    void rejectsBadConstructorArgumentsAndValuesOfTheWrongType() {
        // A null second argument, a null delegate, and a value outside minimum..maximum (11 or -1
        // with bounds 0..10) are each refused with IllegalArgumentException.
        assertThrows(IllegalArgumentException.class,
            () -> new NullableSpinnerNumberModel<>(NullableSpinnerNumberModel.INTEGER_DELEGATE, null));
        assertThrows(IllegalArgumentException.class,
            () -> new NullableSpinnerNumberModel<Integer>(null, 1));
        assertThrows(IllegalArgumentException.class,
            () -> new NullableSpinnerNumberModel<>(NullableSpinnerNumberModel.INTEGER_DELEGATE, 11, 0, 10, 1));
        assertThrows(IllegalArgumentException.class,
            () -> new NullableSpinnerNumberModel<>(NullableSpinnerNumberModel.INTEGER_DELEGATE, -1, 0, 10, 1));

        NullableSpinnerNumberModel<Integer> model =
            new NullableSpinnerNumberModel<>(NullableSpinnerNumberModel.INTEGER_DELEGATE, 1);
        // A Long given to an Integer model throws ClassCastException, and the failed call leaves
        // the model's value null.
        assertThrows(ClassCastException.class, () -> model.setValue(5L));
        assertNull(model.getValue());
    }
}
