package it.pellabex.rilego.gui;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

public class AboutBox extends javax.swing.JDialog {

    /**
     * Creates new form AboutBox
     */
    public AboutBox(java.awt.Frame parent, boolean modal) {
        super(parent, modal);

        initComponents();
    }

    private void initComponents() {

        OkButton = new javax.swing.JButton();
        AboutLabel = new javax.swing.JLabel();
        infoScrollPane = new javax.swing.JScrollPane();
        infoTextArea = new javax.swing.JTextArea();

        // Closing from the window frame disposes the dialog, while Ok only hides it, so a dialog
        // hidden with Ok can be shown again.
        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);

        OkButton.setText("Ok");
        OkButton.addActionListener(new java.awt.event.ActionListener() {

            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                OkButtonActionPerformed(evt);
            }
        });

        AboutLabel.setFont(new java.awt.Font("Dialog", 1, 18)); // NOI18N
        // getResource returns null when the logo is missing from the classpath, and the ImageIcon
        // constructor then throws, so the dialog cannot be built.
        AboutLabel.setIcon(new javax.swing.ImageIcon(getClass().getResource("/logo/Rilego64.png"))); // NOI18N
        // APP_FULLNAME is the name plus a version read from a properties file, so the label shows
        // the name followed by "null" when that property cannot be loaded.
        AboutLabel.setText(GuiVersionInfo.APP_FULLNAME);

        infoTextArea.setColumns(20);
        infoTextArea.setRows(5);
        infoTextArea.setText(getInfoText());
        infoScrollPane.setViewportView(infoTextArea);

        javax.swing.GroupLayout layout = new javax.swing.GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        // Only the scroll pane stretches, from a preferred 548 wide and 230 high, while the Ok
        // button stays aligned to the trailing edge.
        layout.setHorizontalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addComponent(OkButton, javax.swing.GroupLayout.Alignment.TRAILING)
                    .addComponent(AboutLabel)
                    .addComponent(infoScrollPane, javax.swing.GroupLayout.DEFAULT_SIZE, 548, Short.MAX_VALUE))
                .addContainerGap())
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(AboutLabel)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(infoScrollPane, javax.swing.GroupLayout.DEFAULT_SIZE, 230, Short.MAX_VALUE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(OkButton)
                .addContainerGap())
        );

        // pack() sizes the dialog from these preferred sizes; the dialog is not positioned here.
        pack();
    }

    private void OkButtonActionPerformed(java.awt.event.ActionEvent evt) {                                         
        setVisible(false);
    }                                        

    private String getInfoText()
    {
        StringBuilder sb = new StringBuilder();
        sb.append("Copyright 2011 Example Author"+" \n\n");
        sb.append(GuiVersionInfo.getLicense());
        return sb.toString();
    }
    private JLabel AboutLabel;
    private JButton OkButton;
    private JScrollPane infoScrollPane;
    private JTextArea infoTextArea;
}
