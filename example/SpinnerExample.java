import java.awt.GridLayout;
import java.math.BigDecimal;

import javax.swing.BorderFactory;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSpinner;
import javax.swing.SwingUtilities;
import javax.swing.text.DefaultFormatterFactory;

import com.fenvetro.dxpro.ui.swing.control.spinner.DxSpinnerUtils;
import com.fenvetro.dxpro.ui.swing.control.spinner.NullableSpinnerNumberModel;
import com.fenvetro.dxpro.ui.swing.text.DxNumberFormatter;

/**
 * Example: a window with three spinners that can be left empty. Each change of a value is printed
 * as "name = value", or "name = empty".
 */
public class SpinnerExample {
    public static void main(String[] args) {
        SwingUtilities.invokeLater(() -> {
            JPanel panel = new JPanel(new GridLayout(0, 2, 8, 8));
            panel.setBorder(BorderFactory.createEmptyBorder(8, 8, 8, 8));

            NullableSpinnerNumberModel<Integer> integers =
                new NullableSpinnerNumberModel<>(NullableSpinnerNumberModel.INTEGER_DELEGATE, 0, 0, 10, 1);
            addSpinner(panel, "Integer", integers);
            // The JDK's number editor needs a value to start with, so the model is emptied afterwards.
            integers.setValue(null);

            JSpinner doubles = addSpinner(panel, "Double",
                new NullableSpinnerNumberModel<>(NullableSpinnerNumberModel.DOUBLE_DELEGATE, 0.5, 0.0, 1.0, 0.1));
            DxSpinnerUtils.setPrecision(doubles, 1);

            JSpinner decimals = addSpinner(panel, "BigDecimal",
                new NullableSpinnerNumberModel<>(NullableSpinnerNumberModel.BIG_DECIMAL_DELEGATE,
                    BigDecimal.ZERO, null, null, new BigDecimal("0.25")));
            DxSpinnerUtils.setPrecision(decimals, 2);

            JFrame frame = new JFrame("Nullable spinners");
            frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
            frame.add(panel);
            frame.pack();
            frame.setVisible(true);
        });
    }

    private static JSpinner addSpinner(JPanel panel, String name, NullableSpinnerNumberModel<?> model) {
        JSpinner spinner = new JSpinner(model);
        // Empty text gives an empty value, and typed text becomes a number of the model's class.
        DxNumberFormatter formatter = new DxNumberFormatter();
        formatter.setValueClass(model.getValueClass());
        DxSpinnerUtils.getTextField(spinner).setFormatterFactory(new DefaultFormatterFactory(formatter));
        spinner.addChangeListener(e -> {
            Object value = spinner.getValue();
            System.out.println(name + " = " + (value != null ? value : "empty"));
        });
        panel.add(new JLabel(name));
        panel.add(spinner);
        return spinner;
    }
}
