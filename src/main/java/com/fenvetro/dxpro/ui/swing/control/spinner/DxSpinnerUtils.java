/*
 * Static helpers for a JSpinner's editor: finding its formatted text field, committing edits,
 * setting the step size and adjusting the decimal precision of the field's formatters. Precision
 * is applied by walking from the spinner to its text field, then to its DefaultFormatterFactory
 * and the edit and default formatters. Finally it reaches each DecimalFormat behind an
 * InternationalFormatter. Any layer that is not of the expected type is skipped and counts as no
 * change.
 */
package com.fenvetro.dxpro.ui.swing.control.spinner;

import java.text.DecimalFormat;
import java.text.Format;
import java.text.ParseException;

import javax.annotation.Nullable;
import javax.swing.JComponent;
import javax.swing.JFormattedTextField;
import javax.swing.JSpinner;
import javax.swing.SpinnerNumberModel;
import javax.swing.text.DefaultFormatterFactory;
import javax.swing.text.InternationalFormatter;

public final class DxSpinnerUtils {
    /**
     * Handles the standard spinner editors, which wrap a text field, and an editor that is itself
     * a formatted text field; any other editor gives null.
     */
    @Nullable
    public static JFormattedTextField getTextField(JSpinner spinner) {
        JComponent editor = spinner.getEditor();

        if (editor instanceof JSpinner.DefaultEditor) {
            return ((JSpinner.DefaultEditor)editor).getTextField();
        } else if (editor instanceof JFormattedTextField) {
            return (JFormattedTextField)editor;
        } else {
            return null;
        }
    }

    /**
     * Turns the ParseException from unparsable editor text into a false result instead of
     * propagating it.
     */
    public static boolean commitEdit(JSpinner spinner) {
        try {
            spinner.commitEdit();
            return true;
        } catch (ParseException ex) {
            return false;
        }
    }

    /**
     * Set DecimalFormat precision.
     */
    public static boolean setPrecision(JSpinner component, Integer precision) {
        // A null precision means zero fraction digits, and no multiplier is applied.
        return setPrecision(component, precision != null ? precision : 0, null);
    }

    /**
     * Returns true if either formatter's DecimalFormat changed. It returns false when there is no
     * text field, when the factory is not a DefaultFormatterFactory, or when nothing differed.
     */
    public static boolean setPrecision(JSpinner component, int precision, @Nullable Integer multiplier) {
        JFormattedTextField ftf = getTextField(component);
        boolean precisionChanged = false;
        if (ftf != null) {
            JFormattedTextField.AbstractFormatterFactory formatterFactory = ftf.getFormatterFactory();
            if (formatterFactory instanceof DefaultFormatterFactory) {
                JFormattedTextField.AbstractFormatter editFormatter =
                    ((DefaultFormatterFactory) formatterFactory).getEditFormatter();
                JFormattedTextField.AbstractFormatter defaultFormatter =
                    ((DefaultFormatterFactory) formatterFactory).getDefaultFormatter();
                if (setFormatPrecision(editFormatter, precision, multiplier)) {
                    precisionChanged = true;
                }
                if (setFormatPrecision(defaultFormatter, precision, multiplier)) {
                    precisionChanged = true;
                }
            }
        }
        // precisionChanged is only set inside the ftf null check, so ftf cannot be null here.
        // While the field has focus, the text being edited is left untouched.
        if (precisionChanged && !ftf.isFocusOwner()) {
            // triggers reformatting if precision changed while non focused
            ftf.setValue(ftf.getValue());
        }
        return precisionChanged;
    }

    public static void setStepSize(JSpinner component, Number stepSize) {
        // The cast throws ClassCastException unless the model is a SpinnerNumberModel;
        // NullableSpinnerNumberModel qualifies as a subclass.
        SpinnerNumberModel model = (SpinnerNumberModel) component.getModel();
        model.setStepSize(stepSize);
    }

    private static boolean setFormatPrecision(JFormattedTextField.AbstractFormatter formatter, int precision,
        @Nullable Integer multiplier)
    {
        // Formatters that are not an InternationalFormatter, or whose Format is not a
        // DecimalFormat, are left alone and report no change.
        if (formatter instanceof InternationalFormatter) {
            Format format = ((InternationalFormatter)formatter).getFormat();
            if (format instanceof DecimalFormat)
                return setFormatPrecision((DecimalFormat)format, precision, multiplier);
        }
        return false;
    }

    /**
     * Only the minimum fraction digits are set, so with precision 2 the value 1.5 shows as 1.50.
     * The multiplier is changed only when given and different; a multiplier of 100 shows 0.25 as
     * 25.
     */
    private static boolean setFormatPrecision(DecimalFormat format, int precision, @Nullable Integer multiplier) {
        boolean precisionChanged = false;
        if (multiplier != null && format.getMultiplier() != multiplier) {
            format.setMultiplier(multiplier);
            precisionChanged = true;
        }
        if (format.getMinimumFractionDigits() != precision) {
            format.setMinimumFractionDigits(precision);
            precisionChanged = true;
        }
        return precisionChanged;
    }

    /**
     * Throws even if reached through reflection, since every member is static.
     */
    private DxSpinnerUtils() {
        throw new UnsupportedOperationException("This is a utility class and cannot be instantiated");
    }
}
