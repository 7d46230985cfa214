/*
 * Tests DxNumberFormatter both inside a spinner's editor field and on its own. In the spinner,
 * typed text commits as a number of the model's class, text over the formatter's maximum is
 * refused, and empty text commits as null; parsing directly converts to the chosen value class and
 * refuses text that is not a number from start to end.
 */
package com.fenvetro.dxpro.ui.swing.text;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;

import java.math.BigDecimal;
import java.text.NumberFormat;
import java.text.ParseException;
import java.util.Locale;

import javax.swing.JFormattedTextField;
import javax.swing.JSpinner;
import javax.swing.text.DefaultFormatterFactory;

import com.fenvetro.dxpro.ui.swing.control.spinner.DxSpinnerUtils;
import com.fenvetro.dxpro.ui.swing.control.spinner.NullableSpinnerNumberModel;
import org.junit.jupiter.api.Test;

class DxNumberFormatterTest {
    /**
     * A fixed US number format makes '.' the decimal separator whatever the machine's locale is.
     */
    private static DxNumberFormatter formatter(Class<?> valueClass) {
        DxNumberFormatter formatter = new DxNumberFormatter(NumberFormat.getNumberInstance(Locale.US));
        formatter.setValueClass(valueClass);
        return formatter;
    }

    @Test
    void typedTextInASpinnerBecomesANumberOrEmpty() {
        NullableSpinnerNumberModel<Integer> model =
            new NullableSpinnerNumberModel<>(NullableSpinnerNumberModel.INTEGER_DELEGATE, 5, 0, 100, 1);
        JSpinner spinner = new JSpinner(model);
        JFormattedTextField field = DxSpinnerUtils.getTextField(spinner);
        DxNumberFormatter formatter = formatter(model.getValueClass());
        formatter.setMaximum(100);
        field.setFormatterFactory(new DefaultFormatterFactory(formatter));

        field.setText("42");
        DxSpinnerUtils.commitEdit(spinner);
        assertEquals(42, model.getValue());

        // 101 exceeds setMaximum(100), so the commit fails and 42 stays in the model.
        field.setText("101");
        assertFalse(DxSpinnerUtils.commitEdit(spinner));
        assertEquals(42, model.getValue());

        // Empty text commits null, which the nullable model accepts.
        field.setText("");
        DxSpinnerUtils.commitEdit(spinner);
        assertNull(model.getValue());
    }

    @Test
    void parsesToTheValueClassAndRejectsBadText() throws ParseException {
        DxNumberFormatter integers = formatter(Integer.class);
        // For Integer, "1.9" gives 1: the fraction is cut, not rounded to 2; "12abc" fails even
        // though a plain NumberFormat.parse would stop at the letters and return 12.
        assertEquals(1, integers.stringToValue("1.9"));
        assertThrows(ParseException.class, () -> integers.stringToValue("12abc"));
        assertThrows(ParseException.class, () -> integers.stringToValue("abc"));

        // For BigDecimal the fraction is kept exactly, with no binary rounding.
        assertEquals(new BigDecimal("1.9"), formatter(BigDecimal.class).stringToValue("1.9"));
    }
}
