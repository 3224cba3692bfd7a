/*
 * Builds and drives the main window. In it the user collects image sources from files, a directory
 * or zip packages into a Project, checks them in a table with a preview, and chooses split mode,
 * filters and output options. Generate copies those choices into the project and starts an Engine,
 * which writes a PDF and reports back through the ICallBack methods sendInfo, logMessage and
 * processEnded. The members share project, manager, engine and currentSelection. Order matters:
 * the constructor builds the components first, then the status bar, and only then newProject,
 * which installs the real table and tree models on components that must already exist.
 */
package it.pellabex.rilego.gui;

import it.pellabex.rilego.engine.Engine;
import it.pellabex.rilego.engine.EngineStatusInfo;
import it.pellabex.rilego.engine.ICallBack;
import it.pellabex.rilego.engine.loaders.DiskFileLoader;
import it.pellabex.rilego.engine.loaders.ZipPackageLoader;
import it.pellabex.rilego.engine.loaders.imagesources.IImageSource;
import it.pellabex.rilego.engine.loaders.imagesources.Orientation;
import it.pellabex.rilego.engine.loaders.imagesources.SourceRotation;
import it.pellabex.rilego.engine.outputbuilders.IMediaType;
import it.pellabex.rilego.engine.outputbuilders.MediaType;
import it.pellabex.rilego.engine.outputbuilders.OutputDirection;
import it.pellabex.rilego.engine.outputbuilders.PdfBuilder;
import it.pellabex.rilego.engine.processors.AbstractFullProcessor;
import it.pellabex.rilego.engine.processors.IActiveProcessorFactory;
import it.pellabex.rilego.engine.processors.JEComicsFullProcessorFactory;
import it.pellabex.rilego.engine.processors.transformers.IImageSplitter;
import it.pellabex.rilego.engine.processors.transformers.SplitToTwo;
import it.pellabex.rilego.engine.project.Project;
import it.pellabex.rilego.gui.customclasses.GuiOutputCompression;
import it.pellabex.rilego.gui.customclasses.ImageComboBoxRenderer;
import it.pellabex.rilego.gui.customclasses.PDFFileFilter;
import it.pellabex.rilego.gui.customclasses.SimpleImagePanel;
import it.pellabex.rilego.gui.customclasses.SourcesTableModel;
import it.pellabex.rilego.gui.customclasses.SplitMode;
import it.pellabex.rilego.gui.customclasses.SupportedImagesFileFilter;
import it.pellabex.rilego.gui.customclasses.SupportedPackagesFileFilter;
import it.pellabex.rilego.gui.filtersmanager.FiltersManager;
import it.pellabex.rilego.gui.filtersmanager.FiltersTreeModel;
import it.pellabex.rilego.gui.filtersmanager.nodesmanaging.LeafEditor;
import it.pellabex.rilego.gui.filtersmanager.nodesmanaging.LeafRenderer;
import it.pellabex.rilego.gui.filtersmanager.setters.IFilterSetter;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.HeadlessException;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.LinkedList;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.imageio.ImageIO;
import javax.swing.ActionMap;
import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JOptionPane;
import javax.swing.ListSelectionModel;
import javax.swing.Timer;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableModel;

import org.jdesktop.application.Action;
import org.jdesktop.application.Application;

/**
 * Implements ICallBack so an Engine given this frame through addCallBack can push status text,
 * progress, log lines and the end of a run into the window.
 */
public class MainFrame extends javax.swing.JFrame implements ICallBack {

    /**
     * Choices offered by the workers spinner. The spinner's SpinnerListModel holds these Integer
     * objects, so its value is always one of them and the cast when generating holds; the first
     * entry, 1, is the initial value.
     */
    private static final  Integer[] workersNumberList = {1, 2, 4, 6, 8};
    /**
     * Row of the source last shown in the preview, or -1 when none. It is reset to -1 whenever
     * sources are added or removed, since the rows then hold other sources.
     */
    private int currentSelection = -1;
    /**
     * Fires every 30 ms to advance the busy animation. It is started and stopped only through
     * setWorking.
     */
    private Timer busyIconTimer;
    /**
     * Fifteen animation frames, filled by initStatusBar from busy-icon0.png to busy-icon14.png; a
     * frame that fails to load stays null and shows as an empty label when its turn comes.
     */
    private Icon idleIcon, busyAnimationIcons[] = new Icon[15];
    /**
     * Frame counter for the busy animation, kept in 0..14 by the modulo in the timer listener.
     */
    private int busyIconIndex = 0;
    /**
     * Set only while a PDF generation started by Generate is running, and back to null in
     * processEnded; the timer listener uses it as its running flag.
     */
    Engine engine;
    /**
     * The project every table row, selection helper and loader works on; only newProject replaces
     * it.
     */
    private Project project;
    /**
     * Supplies the filter setters shown in the filters tree; storeProjectSettings copies the
     * ticked ones into the processor factory in this manager's order.
     */
    private FiltersManager manager;

    /** Creates new form MainFrame */
    public MainFrame() {
        // Must run first: every later step uses the component fields it creates.
        initComponents();
        // Needs progressBar and iconContainer, which exist only after initComponents.
        initStatusBar();
        // Replaces the placeholder table model and the tree model created during initComponents
        // with ones bound to a fresh project and filter manager.
        newProject();
    }

    /**
     * Reads a classpath resource into an image and wraps it as an icon. Because the location
     * starts with "/", it resolves from the classpath root rather than this class's package. Read
     * errors reach the caller as IOException.
     */
    public static Icon loadIcon(String location) throws IOException {
        InputStream stream = MainFrame.class.getResourceAsStream(location);
        BufferedImage image = ImageIO.read(stream);
        return new ImageIcon(image);
    }

    private void initStatusBar() {
        // With 15 frames at 30 ms each, one full turn of the animation takes 450 ms.
        int busyAnimationRate = 30;
        for (int i = 0; i < busyAnimationIcons.length; i++) {
            try {
                // The index in the name picks the frame file, so i = 0 loads busy-icon0.png and i
                // = 14 loads busy-icon14.png.
                busyAnimationIcons[i] = loadIcon("/progressanimation/busy-icon" + i + ".png");
            } catch (IOException ex) {
                // A missing frame is logged and skipped so the window still opens; the loop goes
                // on with the next frame.
                Logger.getLogger(MainFrame.class.getName()).log(Level.SEVERE, null, ex);
            }
        }
        // Timer ticks are delivered on the event thread. The Generate handler also runs there and
        // assigns engine before it returns, so no tick can see the window busy with engine still
        // unset.
        busyIconTimer = new Timer(busyAnimationRate, new ActionListener() {

            public void actionPerformed(ActionEvent e) {
                // Skips the frame when no generation is running. This covers a tick that was
                // queued before processEnded stopped the timer, and also preview runs, which never
                // set engine.
                if (engine != null) {
                    // Wraps the counter, so after frame 14 the next tick shows frame 0: (14 + 1) %
                    // 15 = 0.
                    busyIconIndex = (busyIconIndex + 1) % busyAnimationIcons.length;
                    iconContainer.setIcon(busyAnimationIcons[busyIconIndex]);
                }
            }
        });
        try {
            // On failure idleIcon stays null and the idle state shows no icon.
            idleIcon = loadIcon("/progressanimation/idle-icon.png");
        } catch (IOException ex) {
            Logger.getLogger(MainFrame.class.getName()).log(Level.SEVERE, null, ex);
        }
        // The bar stays hidden until sendInfo reports a running engine.
        progressBar.setVisible(false);
        iconContainer.setIcon(idleIcon);
    }

    /** This method is called from within the constructor to
     * initialize the form.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        // Form code: creates every component, wires listeners and lays out the window. Nothing
        // here reads the project, so it can run before one exists.
        SourcesPopupMenu = new javax.swing.JPopupMenu();
        MultipleSelectionMenu = new javax.swing.JMenu();
        InvertSelectionMenuItem = new javax.swing.JMenuItem();
        SelectHorizontalMenuItem = new javax.swing.JMenuItem();
        SelectVerticalMenuItem = new javax.swing.JMenuItem();
        SelectAllMenuItem = new javax.swing.JMenuItem();
        TransformationSeparator = new javax.swing.JPopupMenu.Separator();
        MassSetMenuItem = new javax.swing.JMenuItem();
        ActionSeparator = new javax.swing.JPopupMenu.Separator();
        DeleteMenuItem = new javax.swing.JMenuItem();
        StatusPanel = new javax.swing.JPanel();
        progressBar = new javax.swing.JProgressBar();
        iconContainer = new javax.swing.JLabel();
        statusLabel = new javax.swing.JLabel();
        MainToolbar = new javax.swing.JToolBar();
        AddImagesButton = new javax.swing.JButton();
        AddDirectoryButton = new javax.swing.JButton();
        AddZipPackageButton = new javax.swing.JButton();
        jSeparator1 = new javax.swing.JToolBar.Separator();
        workersNumberLabel = new javax.swing.JLabel();
        workersSpinner = new javax.swing.JSpinner();
        MainTabbedPanel = new javax.swing.JTabbedPane();
        SourcesPanel = new javax.swing.JSplitPane();
        SourcesScrollPanel = new javax.swing.JScrollPane();
        // Anonymous JTable subclass that adds tooltips to column headers and to individual cells,
        // both taken from SourcesTableModel.
        SourcesTable = new javax.swing.JTable()
            {
                // Called while the JTable itself is being built. It returns a header whose tooltip
                // depends on the column under the mouse.
                protected JTableHeader createDefaultTableHeader()
                {
                    return new JTableHeader(columnModel) {

                        public String getToolTipText(MouseEvent e)
                        {
                        String tip = null;
                        java.awt.Point p = e.getPoint();
                        // Turns the mouse x into a view column, then into the model column. Hints
                        // then follow their columns even after the user drags columns into a new
                        // order.
                        int index = columnModel.getColumnIndexAtX(p.x);
                        int realIndex = columnModel.getColumn(index).getModelIndex();
                        return SourcesTableModel.getColumnHint(realIndex);
                        }
                    };
                }
                // Runs each time a cell is painted. Renderer components are shared between cells,
                // so the tooltip is set on every pass, and cleared when there is no hint, so a
                // previous cell's hint never lingers.
                public Component prepareRenderer(TableCellRenderer renderer,
                    int rowIndex, int vColIndex)
                {
                TableModel tm = SourcesTable.getModel();
                Component c = super.prepareRenderer(renderer, rowIndex, vColIndex);
                // Until newProject installs a SourcesTableModel the table holds a plain
                // placeholder model, and no hints are looked up.
                if (tm instanceof SourcesTableModel)
                    {
                    SourcesTableModel stm = (SourcesTableModel)tm;
                    if (c instanceof JComponent)
                    {
                    JComponent jc = (JComponent)c;
                    String hint = stm.getCellHint(rowIndex, convertColumnIndexToModel(vColIndex));
                    if(hint != null)
                        jc.setToolTipText(hint);
                        else
                        jc.setToolTipText("");
                    }
                }
            return c;
    }
        }
        ;
        // A SimpleImagePanel kept in a JPanel field; updateSourcePreviewImage casts it back to
        // call setImage.
        SourcesPreviewPanel = new SimpleImagePanel();
        ImagesProcessingOptionsPanel = new javax.swing.JSplitPane();
        FiltersPanel = new javax.swing.JPanel();
        SplitModePanel = new javax.swing.JPanel();
        splitModeCombo = new javax.swing.JComboBox<>();
        ImagesProcessingPanel = new javax.swing.JPanel();
        FiltersPropertiesTreeScroller = new javax.swing.JScrollPane();
        FiltersPropertiesTree = new javax.swing.JTree();
        outputPanel = new javax.swing.JPanel();
        DirectionLabel = new javax.swing.JLabel();
        OutputDirectionCombo = new javax.swing.JComboBox<>();
        titleLabel = new javax.swing.JLabel();
        titleTextField = new javax.swing.JTextField();
        authorLabel = new javax.swing.JLabel();
        authorTextField = new javax.swing.JTextField();
        mediaTypeLabel = new javax.swing.JLabel();
        mediaTypeCombo = new javax.swing.JComboBox<>();
        imageCompressionTypeLabel = new javax.swing.JLabel();
        ImageCompressionCombo = new javax.swing.JComboBox<>();
        buttonsPanel = new javax.swing.JPanel();
        GenerateButton = new javax.swing.JButton();
        PreviewButton = new javax.swing.JButton();
        PreviewPanelScroller = new javax.swing.JScrollPane();
        // Panel that shows the processed preview page, placed in a scroll pane;
        // generateProcessPreviewImage casts it to call setImage.
        FilterPreviewPanel = new SimpleImagePanel(false);
        InfoLogScroll = new javax.swing.JScrollPane();
        InfoLogArea = new javax.swing.JTextArea();
        MainMenu = new javax.swing.JMenuBar();
        projectMenu = new javax.swing.JMenu();
        addImagesMenuItem = new javax.swing.JMenuItem();
        addDirectoryMenuItem = new javax.swing.JMenuItem();
        addZipPackageMenuItem = new javax.swing.JMenuItem();
        jSeparator2 = new javax.swing.JPopupMenu.Separator();
        clearProjectMenuItem = new javax.swing.JMenuItem();
        jSeparator3 = new javax.swing.JPopupMenu.Separator();
        exitMenuItem = new javax.swing.JMenuItem();
        HelpMenu = new javax.swing.JMenu();
        aboutMenuItem = new javax.swing.JMenuItem();

        MultipleSelectionMenu.setText("Select");

        InvertSelectionMenuItem.setText("Invert Selection");
        InvertSelectionMenuItem.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                InvertSelectionMenuItemActionPerformed(evt);
            }
        });
        MultipleSelectionMenu.add(InvertSelectionMenuItem);

        SelectHorizontalMenuItem.setText("Select Horizontal Images");
        SelectHorizontalMenuItem.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                SelectHorizontalMenuItemActionPerformed(evt);
            }
        });
        MultipleSelectionMenu.add(SelectHorizontalMenuItem);

        SelectVerticalMenuItem.setText("Select Vertical Images");
        SelectVerticalMenuItem.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                SelectVerticalMenuItemActionPerformed(evt);
            }
        });
        MultipleSelectionMenu.add(SelectVerticalMenuItem);

        SelectAllMenuItem.setText("Select All");
        SelectAllMenuItem.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                SelectAllMenuItemActionPerformed(evt);
            }
        });
        MultipleSelectionMenu.add(SelectAllMenuItem);

        SourcesPopupMenu.add(MultipleSelectionMenu);
        SourcesPopupMenu.add(TransformationSeparator);

        MassSetMenuItem.setText("Set options");
        MassSetMenuItem.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                MassSetMenuItemActionPerformed(evt);
            }
        });
        SourcesPopupMenu.add(MassSetMenuItem);
        SourcesPopupMenu.add(ActionSeparator);

        DeleteMenuItem.setText("Delete");
        DeleteMenuItem.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                DeleteMenuItemActionPerformed(evt);
            }
        });
        SourcesPopupMenu.add(DeleteMenuItem);

        // Closing the window ends the whole JVM, like the Exit menu item.
        setDefaultCloseOperation(javax.swing.WindowConstants.EXIT_ON_CLOSE);
        setTitle(GuiVersionInfo.APP_FULLNAME);
        setIconImage(new javax.swing.ImageIcon(getClass().getResource("/logo/Rilego128.png")).getImage());

        iconContainer.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
        iconContainer.setIcon(new javax.swing.ImageIcon(getClass().getResource("/progressanimation/idle-icon.png"))); // NOI18N
        iconContainer.setHorizontalTextPosition(javax.swing.SwingConstants.LEFT);

        statusLabel.setText("Idle");

        javax.swing.GroupLayout StatusPanelLayout = new javax.swing.GroupLayout(StatusPanel);
        StatusPanel.setLayout(StatusPanelLayout);
        StatusPanelLayout.setHorizontalGroup(
            StatusPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, StatusPanelLayout.createSequentialGroup()
                .addComponent(statusLabel)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED, 616, Short.MAX_VALUE)
                .addComponent(progressBar, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(iconContainer)
                .addGap(15, 15, 15))
        );
        StatusPanelLayout.setVerticalGroup(
            StatusPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addComponent(statusLabel)
            .addComponent(progressBar, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
            .addComponent(iconContainer)
        );

        MainToolbar.setRollover(true);

        // The application framework builds this ActionMap from the @Action methods of this class,
        // keyed by method name. A key such as "addImagesAction" must therefore match a method name
        // exactly, or the button and menu item get no action.
        ActionMap actionMap = Application.getInstance().getContext().getActionMap(MainFrame.class, this);
        AddImagesButton.setAction(actionMap.get("addImagesAction")); // NOI18N
        AddImagesButton.setFocusable(false);
        AddImagesButton.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
        AddImagesButton.setVerticalTextPosition(javax.swing.SwingConstants.BOTTOM);
        MainToolbar.add(AddImagesButton);

        AddDirectoryButton.setAction(actionMap.get("addDirectoryAction")); // NOI18N
        AddDirectoryButton.setFocusable(false);
        AddDirectoryButton.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
        AddDirectoryButton.setVerticalTextPosition(javax.swing.SwingConstants.BOTTOM);
        MainToolbar.add(AddDirectoryButton);

        AddZipPackageButton.setAction(actionMap.get("addZipPackageAction")); // NOI18N
        AddZipPackageButton.setFocusable(false);
        AddZipPackageButton.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
        AddZipPackageButton.setVerticalTextPosition(javax.swing.SwingConstants.BOTTOM);
        // The real work comes from the bound action; this extra listener calls an empty handler.
        AddZipPackageButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                AddZipPackageButtonActionPerformed(evt);
            }
        });
        MainToolbar.add(AddZipPackageButton);
        MainToolbar.add(jSeparator1);

        workersNumberLabel.setText("Workers: ");
        MainToolbar.add(workersNumberLabel);

        // The list model walks only through workersNumberList, so the user cannot type a count
        // outside those values.
        workersSpinner.setModel(new javax.swing.SpinnerListModel(workersNumberList));
        workersSpinner.setMaximumSize(new java.awt.Dimension(40, 32767));
        MainToolbar.add(workersSpinner);

        // Placeholder four-by-four model with dummy headers; newProject replaces it through
        // SourcesTableModel.assignToTable.
        SourcesTable.setModel(new javax.swing.table.DefaultTableModel(
            new Object [][] {
                {null, null, null, null},
                {null, null, null, null},
                {null, null, null, null},
                {null, null, null, null}
            },
            new String [] {
                "Title 1", "Title 2", "Title 3", "Title 4"
            }
        ));
        // Right-clicking the table opens the popup with the selection, mass-set and delete
        // entries; they act on whichever rows are selected at that moment.
        SourcesTable.setComponentPopupMenu(SourcesPopupMenu);
        // Mouse and key release both refresh the preview, so clicking a row or moving with the
        // arrow keys loads the newly selected source.
        SourcesTable.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseReleased(java.awt.event.MouseEvent evt) {
                SourcesTableMouseReleased(evt);
            }
        });
        SourcesTable.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyReleased(java.awt.event.KeyEvent evt) {
                SourcesTableKeyReleased(evt);
            }
        });
        SourcesScrollPanel.setViewportView(SourcesTable);

        SourcesPanel.setLeftComponent(SourcesScrollPanel);

        javax.swing.GroupLayout SourcesPreviewPanelLayout = new javax.swing.GroupLayout(SourcesPreviewPanel);
        SourcesPreviewPanel.setLayout(SourcesPreviewPanelLayout);
        SourcesPreviewPanelLayout.setHorizontalGroup(
            SourcesPreviewPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGap(0, 360, Short.MAX_VALUE)
        );
        SourcesPreviewPanelLayout.setVerticalGroup(
            SourcesPreviewPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGap(0, 458, Short.MAX_VALUE)
        );

        SourcesPanel.setRightComponent(SourcesPreviewPanel);

        MainTabbedPanel.addTab("Sources", SourcesPanel);

        ImagesProcessingOptionsPanel.setDividerLocation(310);

        FiltersPanel.setMinimumSize(new java.awt.Dimension(300, 100));
        FiltersPanel.setPreferredSize(new java.awt.Dimension(300, 458));

        SplitModePanel.setBorder(javax.swing.BorderFactory.createTitledBorder("Split mode"));

        // Lists the SplitMode values, drawn by an image renderer. storeProjectSettings falls back
        // to Normal if the selected item is not a SplitMode.
        splitModeCombo.setModel(new javax.swing.DefaultComboBoxModel<>(SplitMode.values()));
        splitModeCombo.setPreferredSize(new java.awt.Dimension(40, 44));
        splitModeCombo.setRenderer(new ImageComboBoxRenderer());

        javax.swing.GroupLayout SplitModePanelLayout = new javax.swing.GroupLayout(SplitModePanel);
        SplitModePanel.setLayout(SplitModePanelLayout);
        SplitModePanelLayout.setHorizontalGroup(
            SplitModePanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(SplitModePanelLayout.createSequentialGroup()
                .addContainerGap()
                .addComponent(splitModeCombo, 0, 263, Short.MAX_VALUE)
                .addContainerGap())
        );
        SplitModePanelLayout.setVerticalGroup(
            SplitModePanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(SplitModePanelLayout.createSequentialGroup()
                .addComponent(splitModeCombo, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addContainerGap(javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        ImagesProcessingPanel.setBorder(javax.swing.BorderFactory.createTitledBorder("Filters"));

        // manager is still null at this point, since newProject has not run; this model is
        // replaced once newProject builds a manager.
        FiltersPropertiesTree.setModel(new FiltersTreeModel(manager));
        // The leaf editor and the editable flag let filter settings be changed directly in the
        // tree; their values are read back from the manager when settings are stored.
        FiltersPropertiesTree.setCellEditor(new LeafEditor(FiltersPropertiesTree));
        FiltersPropertiesTree.setCellRenderer(new LeafRenderer());
        FiltersPropertiesTree.setEditable(true);
        FiltersPropertiesTree.setRootVisible(false);
        FiltersPropertiesTree.setShowsRootHandles(true);
        FiltersPropertiesTreeScroller.setViewportView(FiltersPropertiesTree);

        javax.swing.GroupLayout ImagesProcessingPanelLayout = new javax.swing.GroupLayout(ImagesProcessingPanel);
        ImagesProcessingPanel.setLayout(ImagesProcessingPanelLayout);
        ImagesProcessingPanelLayout.setHorizontalGroup(
            ImagesProcessingPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addComponent(FiltersPropertiesTreeScroller, javax.swing.GroupLayout.DEFAULT_SIZE, 287, Short.MAX_VALUE)
        );
        ImagesProcessingPanelLayout.setVerticalGroup(
            ImagesProcessingPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addComponent(FiltersPropertiesTreeScroller, javax.swing.GroupLayout.DEFAULT_SIZE, 157, Short.MAX_VALUE)
        );

        outputPanel.setBorder(javax.swing.BorderFactory.createTitledBorder("Output"));
        // Zero rows and two columns let the grid add rows as needed. Labels and controls are added
        // in pairs, label first, so each label sits to the left of its control; the add order
        // below defines the layout.
        outputPanel.setLayout(new java.awt.GridLayout(0, 2, 2, 0));

        DirectionLabel.setLabelFor(OutputDirectionCombo);
        DirectionLabel.setText("Direction");
        outputPanel.add(DirectionLabel);

        // Holds OutputDirection values only, so the cast in storeProjectSettings holds.
        OutputDirectionCombo.setModel(new javax.swing.DefaultComboBoxModel<>(OutputDirection.values()));
        outputPanel.add(OutputDirectionCombo);

        titleLabel.setLabelFor(titleTextField);
        titleLabel.setText("Document Title");
        outputPanel.add(titleLabel);
        outputPanel.add(titleTextField);

        authorLabel.setLabelFor(authorTextField);
        authorLabel.setText("Document Author");
        outputPanel.add(authorLabel);
        outputPanel.add(authorTextField);

        mediaTypeLabel.setText("Media");
        outputPanel.add(mediaTypeLabel);

        mediaTypeCombo.setModel(new javax.swing.DefaultComboBoxModel<>(MediaType.values()));
        outputPanel.add(mediaTypeCombo);

        imageCompressionTypeLabel.setText("Compression");
        outputPanel.add(imageCompressionTypeLabel);

        // Offers the GuiOutputCompression values.
        ImageCompressionCombo.setModel(new javax.swing.DefaultComboBoxModel<>(GuiOutputCompression.values()));
        outputPanel.add(ImageCompressionCombo);

        GenerateButton.setText("Generate");
        GenerateButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                GenerateButtonActionPerformed(evt);
            }
        });

        PreviewButton.setText("Preview");
        PreviewButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                PreviewButtonActionPerformed(evt);
            }
        });

        javax.swing.GroupLayout buttonsPanelLayout = new javax.swing.GroupLayout(buttonsPanel);
        buttonsPanel.setLayout(buttonsPanelLayout);
        buttonsPanelLayout.setHorizontalGroup(
            buttonsPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, buttonsPanelLayout.createSequentialGroup()
                .addContainerGap(120, Short.MAX_VALUE)
                .addComponent(PreviewButton)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(GenerateButton))
        );
        buttonsPanelLayout.setVerticalGroup(
            buttonsPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(buttonsPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                .addComponent(GenerateButton, javax.swing.GroupLayout.PREFERRED_SIZE, 21, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addComponent(PreviewButton, javax.swing.GroupLayout.PREFERRED_SIZE, 23, javax.swing.GroupLayout.PREFERRED_SIZE))
        );

        javax.swing.GroupLayout FiltersPanelLayout = new javax.swing.GroupLayout(FiltersPanel);
        FiltersPanel.setLayout(FiltersPanelLayout);
        FiltersPanelLayout.setHorizontalGroup(
            FiltersPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, FiltersPanelLayout.createSequentialGroup()
                .addGroup(FiltersPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.TRAILING)
                    .addComponent(ImagesProcessingPanel, javax.swing.GroupLayout.Alignment.LEADING, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(outputPanel, javax.swing.GroupLayout.Alignment.LEADING, javax.swing.GroupLayout.DEFAULT_SIZE, 297, Short.MAX_VALUE)
                    .addComponent(SplitModePanel, javax.swing.GroupLayout.Alignment.LEADING, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(buttonsPanel, javax.swing.GroupLayout.Alignment.LEADING, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                .addContainerGap())
        );
        FiltersPanelLayout.setVerticalGroup(
            FiltersPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(FiltersPanelLayout.createSequentialGroup()
                .addComponent(SplitModePanel, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(ImagesProcessingPanel, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(outputPanel, javax.swing.GroupLayout.PREFERRED_SIZE, 154, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(buttonsPanel, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
        );

        ImagesProcessingOptionsPanel.setLeftComponent(FiltersPanel);

        javax.swing.GroupLayout FilterPreviewPanelLayout = new javax.swing.GroupLayout(FilterPreviewPanel);
        FilterPreviewPanel.setLayout(FilterPreviewPanelLayout);
        FilterPreviewPanelLayout.setHorizontalGroup(
            FilterPreviewPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGap(0, 540, Short.MAX_VALUE)
        );
        FilterPreviewPanelLayout.setVerticalGroup(
            FilterPreviewPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGap(0, 455, Short.MAX_VALUE)
        );

        PreviewPanelScroller.setViewportView(FilterPreviewPanel);

        ImagesProcessingOptionsPanel.setRightComponent(PreviewPanelScroller);

        MainTabbedPanel.addTab("Images Processing", ImagesProcessingOptionsPanel);

        InfoLogArea.setColumns(20);
        InfoLogArea.setRows(5);
        InfoLogScroll.setViewportView(InfoLogArea);

        MainTabbedPanel.addTab("InfoLog", InfoLogScroll);

        projectMenu.setMnemonic('P');
        projectMenu.setText("Project");

        // Bound to the same action as the toolbar button, so both open the same chooser; the extra
        // listener calls an empty handler.
        addImagesMenuItem.setAction(actionMap.get("addImagesAction")); // NOI18N
        addImagesMenuItem.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                addImagesMenuItemActionPerformed(evt);
            }
        });
        projectMenu.add(addImagesMenuItem);

        addDirectoryMenuItem.setAction(actionMap.get("addDirectoryAction")); // NOI18N
        projectMenu.add(addDirectoryMenuItem);

        addZipPackageMenuItem.setAction(actionMap.get("addZipPackageAction")); // NOI18N
        projectMenu.add(addZipPackageMenuItem);
        projectMenu.add(jSeparator2);

        clearProjectMenuItem.setAction(actionMap.get("clearProject")); // NOI18N
        projectMenu.add(clearProjectMenuItem);
        projectMenu.add(jSeparator3);

        exitMenuItem.setMnemonic('x');
        exitMenuItem.setText("Exit");
        exitMenuItem.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                exitMenuItemActionPerformed(evt);
            }
        });
        projectMenu.add(exitMenuItem);

        MainMenu.add(projectMenu);

        HelpMenu.setMnemonic('h');
        HelpMenu.setText("Help");

        aboutMenuItem.setText("About");
        aboutMenuItem.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                aboutMenuItemActionPerformed(evt);
            }
        });
        HelpMenu.add(aboutMenuItem);

        MainMenu.add(HelpMenu);

        setJMenuBar(MainMenu);

        // Toolbar at the top with a fixed height of 25, tabbed pane in the middle taking all spare
        // height, status panel at the bottom at its preferred height.
        javax.swing.GroupLayout layout = new javax.swing.GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addComponent(MainToolbar, javax.swing.GroupLayout.DEFAULT_SIZE, 830, Short.MAX_VALUE)
            .addComponent(StatusPanel, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
            .addComponent(MainTabbedPanel, javax.swing.GroupLayout.DEFAULT_SIZE, 830, Short.MAX_VALUE)
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                .addComponent(MainToolbar, javax.swing.GroupLayout.PREFERRED_SIZE, 25, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(MainTabbedPanel, javax.swing.GroupLayout.DEFAULT_SIZE, 487, Short.MAX_VALUE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(StatusPanel, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
        );

        // Sizes the frame to the preferred sizes set above before it is first shown.
        pack();
    }// </editor-fold>//GEN-END:initComponents
        
    @Action
    public void addImagesAction() {
        // Several image files can be picked in one go; the filter only narrows what the dialog
        // lists.
        JFileChooser fc = new JFileChooser();
        fc.setMultiSelectionEnabled(true);
        SupportedImagesFileFilter filter = new SupportedImagesFileFilter();
        fc.setFileFilter(filter);
        int result = fc.showOpenDialog(AddImagesButton);
        // Cancelling or closing the dialog leaves the project untouched.
        if (result == JFileChooser.APPROVE_OPTION) {
            File[] files = fc.getSelectedFiles();
            // The loader receives all chosen files and adds them to the current project in one
            // call.
            DiskFileLoader loader = new DiskFileLoader(files);
            loader.addToProject(project);
            // Re-sorts the sources and refreshes the table, which also clears the selection and
            // the remembered preview row.
            fireSourceAddedOrRemoved();
        }
    }

    private void GenerateButtonActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_GenerateButtonActionPerformed
        // Stops before any dialog when there is nothing to write.
        if (project.getSources().size() <= 0) {
            JOptionPane.showMessageDialog(null, "There is no image to process!");
            return;
        }
        JFileChooser fc = new JFileChooser();
        fc.setDialogType(JFileChooser.SAVE_DIALOG);
        PDFFileFilter filter = new PDFFileFilter();
        fc.setFileFilter(filter);
        int result = fc.showSaveDialog(GenerateButton);
        if (result == JFileChooser.APPROVE_OPTION) {
            String filename = fc.getSelectedFile().getAbsolutePath();
            // indexOf finds the first ".pdf" in the lowercased path, and ".pdf" is added unless
            // that match starts at or after the fifth-to-last character. Traces: "/out/book" has
            // length 9, -1 < 4, so it becomes "/out/book.pdf"; "/out/book.PDF" has length 13, 9 <
            // 8 is false, so it is kept as is; "/out/a.pdf.bak" has length 14, 6 < 9, so it
            // becomes "/out/a.pdf.bak.pdf".
            if (filename.toLowerCase().indexOf(".pdf") < filename.length() - 5) {
                filename += ".pdf";
            }
            // The overwrite check runs on the final name, after the extension may have been added,
            // so it asks about the file that will actually be written.
            if (confirmOverwrite(filename)) {
                // Copies the current form values into the project before the engine reads it. In
                // the shown code this call always returns true.
                if (storeProjectSettings()) {
                    // The busy animation starts first. If engine setup throws, processEnded(false)
                    // stops it again and clears engine, and a message tells the user why.
                    setWorking(true);
                    try
                        {
                        // The spinner's list model holds only Integer values from
                        // workersNumberList, so this cast holds.
                        Integer workers = (Integer)workersSpinner.getValue();                        
                        // The worker count from the spinner goes to the engine constructor.
                        engine = new Engine(workers);
                        engine.addCallBack(this);
                        engine.setProject(project);
                        // Opening the stream creates or truncates the target file at once. A path
                        // that cannot be opened raises FileNotFoundException, handled below. The
                        // stream is handed to the engine and not closed here.
                        engine.setOutputStream(new FileOutputStream(new File(filename)));
                        // The handler returns after this call; progress and the end of the run
                        // arrive through sendInfo, logMessage and processEnded.
                        engine.start();
                        } catch (FileNotFoundException ex)
                        {
                        processEnded(false);
                        JOptionPane.showMessageDialog(null, "Unable to write the PDF: " + ex.getMessage());
                        } catch (Exception ex)
                        {                        
                        processEnded(false);
                        JOptionPane.showMessageDialog(null, "Unable to generate the PDF: " + ex);
                        }
                    }
                }
            }
    }//GEN-LAST:event_GenerateButtonActionPerformed

    private void aboutMenuItemActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_aboutMenuItemActionPerformed
        AboutBox ab = new AboutBox(this, true);
        ab.setVisible(true);
    }//GEN-LAST:event_aboutMenuItemActionPerformed

    private void SourcesTableKeyReleased(java.awt.event.KeyEvent evt) {//GEN-FIRST:event_SourcesTableKeyReleased
        updateSourcePreviewImage();
    }//GEN-LAST:event_SourcesTableKeyReleased

    /**
     * Fires after any click on the table, including right-clicks that open the popup; the preview
     * loads only if the selected row changed.
     */
    private void SourcesTableMouseReleased(java.awt.event.MouseEvent evt) {//GEN-FIRST:event_SourcesTableMouseReleased
        updateSourcePreviewImage();
    }//GEN-LAST:event_SourcesTableMouseReleased

    private void PreviewButtonActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_PreviewButtonActionPerformed
        generateProcessPreviewImage();
    }//GEN-LAST:event_PreviewButtonActionPerformed

    private void AddZipPackageButtonActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_AddZipPackageButtonActionPerformed
    }//GEN-LAST:event_AddZipPackageButtonActionPerformed

    private void SelectAllMenuItemActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_SelectAllMenuItemActionPerformed
        SourcesTable.selectAll();
    }//GEN-LAST:event_SelectAllMenuItemActionPerformed
    
    /**
     * Maps selected table rows straight to indexes in the project's source list. This relies on
     * row i showing source i, which holds because the table model reads the project's list
     * directly.
     */
    LinkedList<IImageSource> getSelectedSources() {
        LinkedList<IImageSource> selected = new LinkedList<IImageSource>();
        // getSelectedRows returns an empty array when nothing is selected, which gives an empty
        // list.
        for (int i: SourcesTable.getSelectedRows()) {
            selected.add(project.getSources().get(i));
        }       
        return selected;
    }

    /**
     * Deletes every selected source, then re-sorts and refreshes through fireSourceAddedOrRemoved.
     */
    private void DeleteMenuItemActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_DeleteMenuItemActionPerformed
        // The sources are collected before removal starts. Removing by row number inside the loop
        // would shift later rows and delete the wrong sources.
        LinkedList<IImageSource> selected = getSelectedSources();
        for (IImageSource source : selected) {
            project.getSources().remove(source);
        }
        // Also clears the selection and the preview row, since the old row numbers no longer match
        // the list.
        fireSourceAddedOrRemoved();
    }//GEN-LAST:event_DeleteMenuItemActionPerformed

    /**
     * Clears every selected row in the table; selectNone does the same.
     */
    void clearSelection() {
        ListSelectionModel model = SourcesTable.getSelectionModel();
        model.clearSelection();
    }

    /**
     * Adds or removes a single row in the current selection without touching other rows.
     */
    void setSourceSelected(IImageSource source, boolean isSelected) {
        ListSelectionModel model = SourcesTable.getSelectionModel();
        // indexOf returns the first matching position, so if two entries are equal the row of the
        // first one is used.
        int i = project.getSources().indexOf(source);
        if (isSelected) {
            model.addSelectionInterval(i, i);
        } else {
            model.removeSelectionInterval(i, i);
        }
    }

    /**
     * Same effect as clearSelection; fireSourceAddedOrRemoved uses this one.
     */
    void selectNone() {
        ListSelectionModel model = SourcesTable.getSelectionModel();
        model.clearSelection();
    }

    /**
     * Replaces the current selection with every source whose orientation equals the argument; an
     * image of unknown size has none and is left out. Each match calls indexOf, so the cost grows
     * with the square of the source count.
     */
    void selectByOrientation(Orientation orientation) {
        ListSelectionModel model = SourcesTable.getSelectionModel();
        model.clearSelection();
        for (IImageSource source : project.getSources()) {
            // equals is called on the argument, so a source whose orientation is null simply fails
            // the test instead of throwing.
            if (orientation.equals(source.getInfo().getOrientation())) {
                setSourceSelected(source, true);
            }
        }
    }

    /**
     * Flips each row's selection state. For example, with rows 0 and 2 of four selected, the
     * result selects rows 1 and 3.
     */
    private void InvertSelectionMenuItemActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_InvertSelectionMenuItemActionPerformed
        // The old selection is captured first; reading it during the loop would see rows already
        // flipped.
        LinkedList<IImageSource> selected = getSelectedSources();
        for (IImageSource source : project.getSources()) {
            setSourceSelected(source, !selected.contains(source));
        }
    }//GEN-LAST:event_InvertSelectionMenuItemActionPerformed

    private void SelectHorizontalMenuItemActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_SelectHorizontalMenuItemActionPerformed
        selectByOrientation(Orientation.LANDSCAPE);
    }//GEN-LAST:event_SelectHorizontalMenuItemActionPerformed

    private void SelectVerticalMenuItemActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_SelectVerticalMenuItemActionPerformed
        selectByOrientation(Orientation.PORTRAIT);
    }//GEN-LAST:event_SelectVerticalMenuItemActionPerformed

    /**
     * Applies the split and rotation chosen in the modal dialog to every selected source.
     */
    private void MassSetMenuItemActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_MassSetMenuItemActionPerformed
        MassSetterDialog dialog = new MassSetterDialog(this, true);
        dialog.showDialog();
        // Cancelling the dialog changes nothing.
        if (dialog.isOkPressed()) {
            boolean split = dialog.isSplit();
            SourceRotation rotation = dialog.getRotation();
            LinkedList<IImageSource> selected = getSelectedSources();
            for (IImageSource source : selected) {
                // Both settings are written to each source, replacing any per-source values it
                // had.
                source.getTransformations().setSplit(split);
                source.getTransformations().setRotate(rotation);
            }
            // Only repaints the table. There is no re-sort, so rows and the selection stay as they
            // were.
            updateProjectSourcesTable();
        }
    }//GEN-LAST:event_MassSetMenuItemActionPerformed

    private void addImagesMenuItemActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_addImagesMenuItemActionPerformed
    }//GEN-LAST:event_addImagesMenuItemActionPerformed

    /**
     * Stops the JVM at once, including any generation still running.
     */
    private void exitMenuItemActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_exitMenuItemActionPerformed
        System.exit(0);
    }//GEN-LAST:event_exitMenuItemActionPerformed

    /**
     * Copies the form into the project: title, author, a new PDF builder with media type and
     * direction, and a new processor factory with the split mode and the ticked filters. Each call
     * builds a new builder and factory, so earlier settings are replaced rather than merged.
     */
    boolean storeProjectSettings() {
        project.setTitle(titleTextField.getText());
        project.setAuthor(authorTextField.getText());        
        // Normal is the fallback when the combo holds no SplitMode, for example when nothing is
        // selected.
        SplitMode sm = SplitMode.Normal;
        if (splitModeCombo.getSelectedItem() instanceof SplitMode) {
            sm = (SplitMode) splitModeCombo.getSelectedItem();
        }
        // The media and direction combos are filled only from MediaType and OutputDirection
        // values, so both casts hold.
        PdfBuilder outputBuilder = new PdfBuilder((IMediaType) mediaTypeCombo.getSelectedItem());
        outputBuilder.setDirection((OutputDirection) OutputDirectionCombo.getSelectedItem());
        project.setBuilder(outputBuilder);
        // A new factory on each call keeps filter lists from earlier calls from building up.
        IActiveProcessorFactory factory = new JEComicsFullProcessorFactory();
        //Pick the splitter
        IImageSplitter splitter = factory.getTransformer().getSplitter();
        // Manga mode is set only when the factory's splitter is a SplitToTwo; any other splitter
        // is left as it is.
        if (splitter instanceof SplitToTwo) {
            ((SplitToTwo) splitter).setMangaMode(sm == SplitMode.Manga);
        }
        // Empties the factory's filter list first, so it ends up holding only the user's
        // selection.
        factory.getFilters().clear();
        //Copy the selected filters in the order of the manager
        for (IFilterSetter setter : manager) {
            if (setter.isSelected()) {
                // Each ticked filter goes in as the result of its clone() call, not as the
                // manager's own instance, and in the manager's order, which sets the order filters
                // are applied.
                factory.getFilters().add(setter.getFilter().clone());
            }
        }
        // The project now holds the builder and factory that Engine and preview processors use.
        project.setFactory(factory);
        // Callers branch on this value, but it is true on every path here.
        return true;
    }

    private void updateSourcePreviewImage() {
        // getSelectedRow gives the lowest selected row, or -1 when none is selected.
        int r = SourcesTable.getSelectedRow();
        // Reloads only on a new row. Repeated clicks or key releases on the same row leave the
        // image alone, while the -1 reset done after adding or removing sources forces the next
        // pick to load.
        if ((r >= 0) && (r != currentSelection)) {
            // The row is recorded before loading, so if the load fails it still counts as shown
            // and is not retried until another row is picked.
            currentSelection = r;
            IImageSource source = project.getSources().get(r);
            try {
                // Decodes the source's stream directly and skips all transformations and filters;
                // the Preview button shows processed output.
                BufferedImage image = AbstractFullProcessor.loadFromStream(source.getStream());
                ((SimpleImagePanel) SourcesPreviewPanel).setImage(image);
            } catch (IOException ex) {
                // On a load error the previous preview image stays in place.
                Logger.getLogger(MainFrame.class.getName()).log(Level.SEVERE, null, ex);
            }
        }
    }

    /**
     * Renders one processed page for the last previewed source, if one is still shown.
     */
    private void generateProcessPreviewImage() {
        // The bounds check protects against a row that was removed after it was last previewed.
        if (currentSelection >= 0 && currentSelection < project.getSources().size()) {
            IImageSource source = project.getSources().get(currentSelection);
            // Stores the current form values first, so the preview reflects the settings on screen
            // now rather than the last ones saved.
            storeProjectSettings();                      
            // A separate engine kept in a local variable. engine stays null, so the busy animation
            // does not run and a running generation is left alone.
            Engine previewEngine = new Engine();
            previewEngine.setProject(project);
            previewEngine.addCallBack(this);
            // The processor is built for the single previewed source, using the project's factory
            // just stored.
            AbstractFullProcessor p = (AbstractFullProcessor) previewEngine.createProcessor(source);
            // preview() runs synchronously in this handler, so the window waits until the page is
            // rendered.
            try {
                ((SimpleImagePanel) FilterPreviewPanel).setImage(p.preview());
            } catch (IOException ex) {
                Logger.getLogger(MainFrame.class.getName()).log(Level.SEVERE, null, ex);
            }
        }
    }

    void setWorking(boolean working) {
        // Starting only runs the timer; the progress bar is shown later, when sendInfo reports a
        // running engine.
        if (working) {
            busyIconTimer.start();
        } else {
            // Stopping also hides the progress bar and restores the idle icon, putting the status
            // area back in its initial state.
            busyIconTimer.stop();
            progressBar.setVisible(false);
            iconContainer.setIcon(idleIcon);
        }
    }

    /**
     * Returns true when the file does not exist or the user confirms; false means the caller
     * should stop.
     */
    private boolean confirmOverwrite(String filename) {
        if (new File(filename).exists()) {
            int response = JOptionPane.showConfirmDialog(null,
                    "File '" + filename + "' exists! \nOverwrite existing file?", "Confirm Overwrite",
                    JOptionPane.OK_CANCEL_OPTION,
                    JOptionPane.QUESTION_MESSAGE);
            // Cancel and closing the dialog both return values other than OK_OPTION, so either one
            // counts as a refusal.
            if (response != JOptionPane.OK_OPTION) {
                return false;
            }
        }
        return true;
    }

    /**
     * Sorting can move sources to new rows, so the selection and the row last shown are cleared
     * before the table is told its data changed. Otherwise they would point at different sources.
     */
    public void fireSourceAddedOrRemoved() {
        project.sortSources();
        selectNone();
        currentSelection = -1;
        updateProjectSourcesTable();
    }

    public void updateProjectSourcesTable() {
        // When only the placeholder model is installed there is nothing to refresh.
        TableModel tm = SourcesTable.getModel();
        // fireTableDataChanged makes the table read the row count and every cell again, so sources
        // changed elsewhere appear.
        if (tm instanceof SourcesTableModel) {
            ((SourcesTableModel) tm).fireTableDataChanged();
        }
    }

    private void newProject() {
        // A new project starts with no sources; the loaders fill it later.
        project = new Project();
        manager = new FiltersManager();
        FiltersTreeModel f = new FiltersTreeModel(manager);
        // Replaces the tree model made during initComponents with one bound to the new manager.
        FiltersPropertiesTree.setModel(f);
        // The table model reads this project's source list, so later changes to the list show
        // after a refresh.
        SourcesTableModel tm = new SourcesTableModel(project);
        tm.assignToTable(SourcesTable);
    }

    public static void showGui() {
        // The frame is created and shown on the event dispatch thread, as Swing requires.
        java.awt.EventQueue.invokeLater(new Runnable() {

            public void run() {
                new MainFrame().setVisible(true);
            }
        });
    }

    //Code from callback interface  
    public void sendInfo(String message, EngineStatusInfo info) {
        // The message always replaces the status text; info is optional and only drives the
        // progress bar.
        statusLabel.setText(message);
        // With null info the bar keeps whatever visibility it had.
        if (info != null) {
            if (info.isRunning()) {
                progressBar.setVisible(true);
                // The bar keeps its default 0 to 100 range, and the model clamps values outside
                // it.
                progressBar.setValue(info.getCompletition());
                }
                else
                progressBar.setVisible(false);
            }        
        }

    /**
     * Both outcomes reset the window the same way; failed is not read. Nulling engine also
     * makes any pending timer tick skip its frame.
     */
    public void processEnded(boolean failed) {
        // Stops the animation and hides the bar before engine is cleared.
        setWorking(false);
        engine = null;
        }

    /**
     * Engine log messages go to the InfoLog tab through addLogLine.
     */
    public void logMessage(String message) {
        addLogLine(message);
        }

    public void addLogLine(String line) {
        if (line != null) {
            // Each call rebuilds the whole text, so the cost grows with the log length. A null
            // line adds nothing.
            InfoLogArea.setText(InfoLogArea.getText() + line + '\n');
            }
        // Moving the caret to the end scrolls the area to the newest line; this runs even when the
        // line was null.
        InfoLogArea.setCaretPosition(InfoLogArea.getText().length());
        repaint();
        }

    @Action
    public void addDirectoryAction() {
        // Declared final so the anonymous chooser subclass can add it to its dialog.
        final JCheckBox recursive = new JCheckBox();
        recursive.setText("Recursive");
        recursive.setSelected(false);
        // Subclass that places the Recursive checkbox in the dialog the chooser builds for itself.
        final JFileChooser fc = new JFileChooser() {

            /**
             * Adds the recursive checkbox below the chooser in its dialog
             */
            protected JDialog createDialog(Component parent) throws HeadlessException {
                // The base dialog holds the chooser. The checkbox is added to its content pane at
                // the south edge, and pack resizes the dialog to fit it.
                JDialog dialog = super.createDialog(parent);
                dialog.add(recursive, BorderLayout.SOUTH);
                dialog.pack();
                return dialog;
            }
        };
        fc.setDialogTitle("Choose a directory");
        // The checkbox is added to the chooser first. Adding it to the dialog later moves it,
        // because a component has only one parent, so it ends up in the dialog.
        fc.add(recursive, BorderLayout.SOUTH);
        fc.updateUI();
        fc.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
        int result = fc.showOpenDialog(AddDirectoryButton);
        if (result == JFileChooser.APPROVE_OPTION) {
            File f = fc.getSelectedFile();
            // The second argument is 3 when Recursive is ticked and 0 when it is not.
            DiskFileLoader loader = new DiskFileLoader(f, recursive.isSelected() ? 3 : 0);
            loader.addToProject(project);
            fireSourceAddedOrRemoved();
        }
    }

    @Action
    public void addZipPackageAction() {
        JFileChooser fc = new JFileChooser();
        fc.setMultiSelectionEnabled(true);
        SupportedPackagesFileFilter filter = new SupportedPackagesFileFilter();
        fc.setFileFilter(filter);
        int result = fc.showOpenDialog(AddZipPackageButton);
        if (result == JFileChooser.APPROVE_OPTION) {
            // Every chosen package is loaded, one loader each.
            File[] files = fc.getSelectedFiles();
            // The loop body is only the try statement, so a failing package is logged and the
            // others still load; the refresh below runs once, after all of them.
            for (File f: files)
            try
                {
                // An IOException from opening or adding this package skips only this file.
                ZipPackageLoader loader = new ZipPackageLoader(f);                
                loader.addToProject(project);
                } catch (IOException ex)
                {
                Logger.getLogger(MainFrame.class.getName()).log(Level.SEVERE, null, ex);
                }
            
            // Runs once even if every package failed, which also clears the selection and the
            // preview row.
            fireSourceAddedOrRemoved();
        }
    }

    @Action
    public void clearProject() {
        // Removes only the sources. Title, author, split mode, filters and output options in the
        // form stay as they were.
        project.getSources().clear();
        fireSourceAddedOrRemoved();
    }
    // Variables declaration - do not modify//GEN-BEGIN:variables
    private javax.swing.JMenuItem DeleteMenuItem;
    private javax.swing.JLabel DirectionLabel;
    /**
     * Declared as JPanel but created as SimpleImagePanel, which is why setImage calls cast it; the
     * same holds for SourcesPreviewPanel.
     */
    private javax.swing.JPanel FilterPreviewPanel;
    private javax.swing.JPanel FiltersPanel;
    private javax.swing.JTree FiltersPropertiesTree;
    private javax.swing.JScrollPane FiltersPropertiesTreeScroller;
    private javax.swing.JMenu HelpMenu;
    private javax.swing.JComboBox ImageCompressionCombo;
    private javax.swing.JSplitPane ImagesProcessingOptionsPanel;
    private javax.swing.JPanel ImagesProcessingPanel;
    private javax.swing.JTextArea InfoLogArea;
    private javax.swing.JScrollPane InfoLogScroll;
    private javax.swing.JMenuItem InvertSelectionMenuItem;
    private javax.swing.JMenu MultipleSelectionMenu;
    private javax.swing.JComboBox OutputDirectionCombo;
    private javax.swing.JScrollPane PreviewPanelScroller;
    private javax.swing.JMenuItem SelectHorizontalMenuItem;
    private javax.swing.JMenuItem SelectVerticalMenuItem;
    private javax.swing.JPopupMenu SourcesPopupMenu;
    private javax.swing.JPanel SourcesPreviewPanel;
    private javax.swing.JTable SourcesTable;
    private javax.swing.JLabel authorLabel;
    private javax.swing.JTextField authorTextField;
    private javax.swing.JMenuItem addZipPackageMenuItem;
    private javax.swing.JMenuItem clearProjectMenuItem;
    private javax.swing.JPanel buttonsPanel;
    private javax.swing.JComboBox mediaTypeCombo;
    private javax.swing.JLabel mediaTypeLabel;
    private javax.swing.JLabel statusLabel;
    private javax.swing.JLabel titleLabel;
    private javax.swing.JTextField titleTextField;
    private javax.swing.JButton AddDirectoryButton;
    private javax.swing.JButton AddImagesButton;
    private javax.swing.JButton AddZipPackageButton;
    private javax.swing.JButton GenerateButton;
    private javax.swing.JToolBar MainToolbar;
    private javax.swing.JMenuBar MainMenu;
    private javax.swing.JTabbedPane MainTabbedPanel;
    private javax.swing.JMenuItem MassSetMenuItem;
    private javax.swing.JButton PreviewButton;
    private javax.swing.JMenuItem SelectAllMenuItem;
    private javax.swing.JScrollPane SourcesScrollPanel;
    private javax.swing.JSplitPane SourcesPanel;
    private javax.swing.JPanel SplitModePanel;
    private javax.swing.JPanel StatusPanel;
    private javax.swing.JToolBar.Separator jSeparator1;
    private javax.swing.JPopupMenu.Separator jSeparator2;
    private javax.swing.JPopupMenu.Separator jSeparator3;
    private javax.swing.JPopupMenu.Separator ActionSeparator;
    private javax.swing.JPopupMenu.Separator TransformationSeparator;
    private javax.swing.JMenuItem aboutMenuItem;
    private javax.swing.JMenuItem addDirectoryMenuItem;
    private javax.swing.JMenuItem addImagesMenuItem;
    private javax.swing.JLabel iconContainer;
    private javax.swing.JLabel imageCompressionTypeLabel;
    private javax.swing.JMenuItem exitMenuItem;
    private javax.swing.JPanel outputPanel;
    private javax.swing.JProgressBar progressBar;
    private javax.swing.JMenu projectMenu;
    private javax.swing.JLabel workersNumberLabel;
    /**
     * Its value is cast to Integer when generating, which holds because its list model holds only
     * workersNumberList.
     */
    private javax.swing.JSpinner workersSpinner;
    private javax.swing.JComboBox<SplitMode> splitModeCombo;
    // End of variables declaration//GEN-END:variables
    
}
