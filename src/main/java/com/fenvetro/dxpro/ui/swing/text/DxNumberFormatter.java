/*
 * Parses text for a formatted field so that an empty string yields null. Any other text must be
 * consumed entirely by the format and is converted to the formatter's value class. stringToValue
 * parses through stringToValueImpl and convertValueToValueClass, and falls back to the superclass
 * conversion when the result is still not of the value class. It then applies the minimum and
 * maximum check to non-null values.
 */
package com.fenvetro.dxpro.ui.swing.text;

import java.text.Format;
import java.text.NumberFormat;
import java.text.ParseException;
import java.text.ParsePosition;

import javax.swing.text.NumberFormatter;

/**
 * An extension of {@link NumberFormatter} that turns empty text into a null value.
 */
public class DxNumberFormatter extends NumberFormatter {
    public DxNumberFormatter() {
        super();
    }

    public DxNumberFormatter(NumberFormat format) {
        super(format);
    }

    @Override
    public Object stringToValue(String text) throws ParseException {
        Object value;
        if (text.isEmpty()) {
            value = null;
        } else {
            value = stringToValueImpl(text, getFormat());
        }
        // A parsed value of another class, such as one for a BigDecimal value class that
        // convertValueToValueClass does not handle, has its string form converted again by the
        // superclass.
        if (value != null && getValueClass() != null && !getValueClass().isInstance(value)) {
            value = super.stringToValue(value.toString());
        }
        // As in the superclass, a value outside the formatter's minimum and maximum is rejected. An
        // empty value is not checked.
        Comparable minimum = getMinimum();
        Comparable maximum = getMaximum();
        if (value != null && ((minimum != null && minimum.compareTo(value) > 0) || (maximum != null && maximum.compareTo(value) < 0))) {
            throw new ParseException("Value not within min/max range", 0);
        }
        return value;
    }

    private Object stringToValueImpl(String text, Format format) throws ParseException {
        // Without a Format, the text itself is the value.
        if (format == null) {
            return text;
        }

        // A ParsePosition lets trailing characters be detected: for "12abc" parsing stops at index
        // 2, which is less than the length 5, so the input is rejected.
        ParsePosition pos = new ParsePosition(0);
        Object value = format.parseObject(text, pos);
        if (pos.getIndex() == 0) {
            throw new ParseException("Format.parseObject(String) failed", pos.getErrorIndex());
        }
        if (pos.getIndex() < text.length()) {
            throw new ParseException("Not all input consumed", pos.getIndex());
        }

        return convertValueToValueClass(value, getValueClass());
    }

    private Object convertValueToValueClass(Object value, Class<?> valueClass) {
        // Converts only to the number classes listed here. A Long 5 from NumberFormat becomes
        // Integer 5 when the value class is Integer, and a Double 2.7 becomes 2 by truncation;
        // other value classes keep the parsed object.
        if (valueClass != null && value instanceof Number && value.getClass() != valueClass) {
            Number numberValue = (Number)value;
            if (valueClass == Integer.class) {
                return numberValue.intValue();
            } else if (valueClass == Long.class) {
                return numberValue.longValue();
            } else if (valueClass == Float.class) {
                return numberValue.floatValue();
            } else if (valueClass == Double.class) {
                return numberValue.doubleValue();
            } else if (valueClass == Byte.class) {
                return numberValue.byteValue();
            } else if (valueClass == Short.class) {
                return numberValue.shortValue();
            }
        }
        return value;
    }
}
