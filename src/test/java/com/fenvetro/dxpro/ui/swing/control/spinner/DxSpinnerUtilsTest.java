/*
 * Tests DxSpinnerUtils on a spinner backed by a Double NullableSpinnerNumberModel with the default
 * number editor. The first test fetches the editor's text field, commits typed text through it and
 * changes the model's step size; the second installs its own display and edit formats and checks
 * that a precision and multiplier change reaches both formats and redraws the field text.
 */
package com.fenvetro.dxpro.ui.swing.control.spinner;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

import javax.swing.JFormattedTextField;
import javax.swing.JSpinner;
import javax.swing.text.DefaultFormatterFactory;
import javax.swing.text.NumberFormatter;

import org.junit.jupiter.api.Test;

class DxSpinnerUtilsTest {
    private static JSpinner doubleSpinner() {
        return new JSpinner(new NullableSpinnerNumberModel<>(NullableSpinnerNumberModel.DOUBLE_DELEGATE,
            0.5, 0.0, 100.0, 0.1));
    }

    @Test
    void editorHelpersCommitTextAndSetTheStep() {
        JSpinner spinner = doubleSpinner();
        JFormattedTextField field = DxSpinnerUtils.getTextField(spinner);
        // getTextField returns the very field of the spinner's DefaultEditor, so text set on it is
        // what commitEdit reads.
        assertSame(((JSpinner.DefaultEditor) spinner.getEditor()).getTextField(), field);

        field.setText("2");
        assertTrue(DxSpinnerUtils.commitEdit(spinner));
        assertEquals(2.0, spinner.getValue());

        // Text that does not parse makes commitEdit return false and leaves the last committed 2.0
        // in place.
        field.setText("abc");
        assertFalse(DxSpinnerUtils.commitEdit(spinner));
        assertEquals(2.0, spinner.getValue());

        DxSpinnerUtils.setStepSize(spinner, 0.5);
        // With the step now 0.5, the next value from 2.0 is 2.5 instead of 2.1.
        assertEquals(2.5, spinner.getNextValue());
    }

    @Test
    void precisionChangesTheFormatsAndReformatsTheField() {
        JSpinner spinner = doubleSpinner();
        JFormattedTextField field = DxSpinnerUtils.getTextField(spinner);
        // Two separate formats with US symbols let the test check that each one is changed and
        // that '.' is the decimal separator in the expected text.
        DecimalFormat display = new DecimalFormat("0.###", new DecimalFormatSymbols(Locale.US));
        DecimalFormat edit = new DecimalFormat("0.###", new DecimalFormatSymbols(Locale.US));
        field.setFormatterFactory(new DefaultFormatterFactory(new NumberFormatter(display), null,
            new NumberFormatter(edit)));
        field.setValue(0.5);

        // Precision 2 sets the minimum fraction digits on both formats and reformats 0.5 as
        // "0.50"; calling again with the same precision returns false because nothing changes.
        assertTrue(DxSpinnerUtils.setPrecision(spinner, 2));
        assertEquals(2, display.getMinimumFractionDigits());
        assertEquals(2, edit.getMinimumFractionDigits());
        assertEquals("0.50", field.getText());
        assertFalse(DxSpinnerUtils.setPrecision(spinner, 2));

        // The third argument is the multiplier, so 0.5 times 100 with one fraction digit shows as
        // "50.0".
        assertTrue(DxSpinnerUtils.setPrecision(spinner, 1, 100));
        assertEquals(100, display.getMultiplier());
        assertEquals(100, edit.getMultiplier());
        assertEquals("50.0", field.getText());
        assertFalse(DxSpinnerUtils.setPrecision(spinner, 1, 100));
    }
}
