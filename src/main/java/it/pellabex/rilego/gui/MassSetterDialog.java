/*
 * Builds a dialog that asks for a rotation and a split flag to apply to selected images. The
 * caller opens it with showDialog(), which centres it on the parent and, for a modal dialog,
 * blocks until Ok or Cancel hides it. The caller then checks isOkPressed() to decide whether to
 * apply the choices, and reads them with getRotation() and isSplit(). okPressed starts false and
 * changes only through okCommand() and cancelCommand().
 */
package it.pellabex.rilego.gui;

import it.pellabex.rilego.engine.loaders.imagesources.SourceRotation;

import java.awt.Container;
import java.awt.Dimension;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.DefaultComboBoxModel;
import javax.swing.GroupLayout;
import javax.swing.GroupLayout.Alignment;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.LayoutStyle.ComponentPlacement;
import javax.swing.WindowConstants;

public class MassSetterDialog extends javax.swing.JDialog {

    /**
     * Set true only by okCommand and false only by cancelCommand. Closing from the window frame
     * leaves it as it was, which is false for a fresh dialog.
     */
    boolean okPressed = false;

    public boolean isOkPressed() {
        return okPressed;
    }

    /**
     * Creates new form MassSetterDialog
     *
     * @param parent
     * @param modal
     */
    public MassSetterDialog(java.awt.Frame parent, boolean modal) {
        super(parent, modal);
        initComponents();
        okPressed = false;
    }

    private void initComponents() {

        ButtonsPanel = new JPanel();
        OkButton = new JButton();
        CancelButton = new JButton();
        introLabel = new JLabel();
        rotationLabel = new JLabel();
        RotationCombo = new JComboBox<>();
        SplitCheckBox = new JCheckBox();

        // A frame close disposes the dialog instead of hiding it, and neither button handler runs
        // in that case.
        setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);

        OkButton.setText("Ok");
        OkButton.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                OkButtonActionPerformed(evt);
            }
        });

        CancelButton.setText("Cancel");
        CancelButton.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                CancelButtonActionPerformed(evt);
            }
        });

        GroupLayout ButtonsPanelLayout = new GroupLayout(ButtonsPanel);
        ButtonsPanel.setLayout(ButtonsPanelLayout);
        // The stretchable leading gap, at least 289 wide, pushes Ok and Cancel to the right edge
        // of the panel.
        ButtonsPanelLayout.setHorizontalGroup(
                ButtonsPanelLayout.createParallelGroup(Alignment.LEADING)
                .addGroup(Alignment.TRAILING, ButtonsPanelLayout.createSequentialGroup()
                .addContainerGap(289, Short.MAX_VALUE)
                .addComponent(OkButton)
                .addPreferredGap(ComponentPlacement.RELATED)
                .addComponent(CancelButton)
                .addContainerGap()));
        // The stretchable top gap likewise keeps both buttons at the bottom of the panel, with
        // their baselines aligned.
        ButtonsPanelLayout.setVerticalGroup(
                ButtonsPanelLayout.createParallelGroup(Alignment.LEADING)
                .addGroup(Alignment.TRAILING, ButtonsPanelLayout.createSequentialGroup()
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addGroup(ButtonsPanelLayout.createParallelGroup(Alignment.BASELINE)
                .addComponent(CancelButton)
                .addComponent(OkButton))
                .addContainerGap()));

        introLabel.setText("Select the option you want to apply to selected images");

        rotationLabel.setLabelFor(RotationCombo);
        rotationLabel.setText("Rotation:");

        // The combo lists every SourceRotation constant in declaration order, and
        // DefaultComboBoxModel selects the first one by default.
        RotationCombo.setModel(new DefaultComboBoxModel<>(SourceRotation.values()));

        SplitCheckBox.setText("Split");

        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        // Layout: the intro label on top, the rotation row and the Split checkbox indented 12
        // pixels beneath it, and the button panel spanning the full width.
        layout.setHorizontalGroup(
                layout.createParallelGroup(Alignment.LEADING)
                .addComponent(ButtonsPanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(Alignment.LEADING)
                .addComponent(introLabel)
                .addGroup(layout.createSequentialGroup()
                .addGap(12, 12, 12)
                .addGroup(layout.createParallelGroup(Alignment.LEADING)
                .addComponent(SplitCheckBox)
                .addGroup(layout.createSequentialGroup()
                .addComponent(rotationLabel)
                .addPreferredGap(ComponentPlacement.RELATED)
                .addComponent(RotationCombo, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)))))
                .addContainerGap(79, Short.MAX_VALUE)));
        // The stretchable gap above the button panel, at least 17 high, takes up any extra height
        // so the buttons stay at the bottom.
        layout.setVerticalGroup(
                layout.createParallelGroup(Alignment.LEADING)
                .addGroup(Alignment.TRAILING, layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(introLabel)
                .addPreferredGap(ComponentPlacement.UNRELATED)
                .addGroup(layout.createParallelGroup(Alignment.BASELINE)
                .addComponent(rotationLabel)
                .addComponent(RotationCombo, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(ComponentPlacement.UNRELATED)
                .addComponent(SplitCheckBox)
                .addPreferredGap(ComponentPlacement.RELATED, 17, Short.MAX_VALUE)
                .addComponent(ButtonsPanel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)));

        pack();
    }

    /**
     * Open the Dialog centered on its Parent
     */
    public void showDialog() {
        // The parent must be showing on screen, because getLocationOnScreen throws otherwise.
        Container myParent = getParent();
        Point topLeft = myParent.getLocationOnScreen();
        Dimension parentSize = myParent.getSize();

        Dimension mySize = getSize();

        int x;
        int y;
        // On each axis the dialog is centred when the parent is larger, and otherwise aligned with
        // the parent's edge. An 800-wide parent at x=100 and a 400-wide dialog give x =
        // (800-400)/2+100 = 300, while a 300-wide parent gives x = 100.
        if (parentSize.width > mySize.width) {
            x = ((parentSize.width - mySize.width) / 2) + topLeft.x;
        } else {
            x = topLeft.x;
        }

        if (parentSize.height > mySize.height) {
            y = ((parentSize.height - mySize.height) / 2) + topLeft.y;
        } else {
            y = topLeft.y;
        }

        setLocation(x, y);
        // For a modal dialog this call blocks until the dialog is hidden or closed, so callers
        // read the results right after showDialog() returns.
        setVisible(true);
    }

    /**
     * Both commands only hide the dialog, so it can be shown again with its earlier selections
     * still in place.
     */
    void cancelCommand() {
        okPressed = false;
        setVisible(false);
    }

    void okCommand() {
        okPressed = true;
        setVisible(false);
    }

    public boolean isSplit() {
        return SplitCheckBox.isSelected();
    }

    /**
     * Returns NoRotation when the selection is null or is not a SourceRotation.
     */
    public SourceRotation getRotation() {
        Object ro = RotationCombo.getSelectedItem();
        if (ro instanceof SourceRotation) {
            return (SourceRotation) ro;
        }
        return SourceRotation.NoRotation;
    }

    private void CancelButtonActionPerformed(ActionEvent evt) {
        cancelCommand();
    }

    private void OkButtonActionPerformed(ActionEvent evt) {
        okCommand();
    }
    private JPanel ButtonsPanel;
    private JButton CancelButton;
    private JButton OkButton;
    private JComboBox RotationCombo;
    private JCheckBox SplitCheckBox;
    private JLabel introLabel;
    private JLabel rotationLabel;
}
