/*
 * Drives the main window end to end through Swing. Each test builds and shows a fresh frame,
 * writes small generated images into a temporary "book" folder and adds them through the frame's
 * own actions. It then inspects the frame's private widgets and state through reflection. Modal
 * dialogs (file choosers, option panes, the mass-set dialog) are answered by withDialog, which
 * starts the action with invokeLater so the test thread stays free to find the dialog and fill it
 * in on the event thread. Generate runs are followed until the frame's engine field is null again,
 * and the written PDF is then read back and checked.
 */
package it.pellabex.rilego.gui;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.lowagie.text.pdf.PdfName;
import com.lowagie.text.pdf.PdfReader;

import it.pellabex.rilego.TestImages;
import it.pellabex.rilego.TestPdf;
import it.pellabex.rilego.engine.loaders.imagesources.IImageSource;
import it.pellabex.rilego.engine.loaders.imagesources.SourceRotation;
import it.pellabex.rilego.engine.outputbuilders.MediaType;
import it.pellabex.rilego.engine.outputbuilders.OutputDirection;
import it.pellabex.rilego.engine.processors.IActiveProcessorFactory;
import it.pellabex.rilego.engine.processors.imagefilters.BrightessContrastFilter;
import it.pellabex.rilego.engine.project.Project;
import it.pellabex.rilego.gui.customclasses.SplitMode;
import it.pellabex.rilego.gui.filtersmanager.nodesmanaging.IEditableTreeLeaf;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Rectangle;
import java.awt.Window;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;
import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.Function;

import javax.swing.AbstractButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.JTree;
import javax.swing.SwingUtilities;
import javax.swing.tree.TreeModel;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * Drives the main window as a user would: its actions, menus, table, tree and dialogs.
 */
public class MainFrameTest {

    /**
     * Gives each test its own root folder, so "book" and "out.pdf" never clash between tests.
     */
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();
    /**
     * Created in open and disposed in close; the tests reach its widgets only through edt or a
     * dialog answer.
     */
    MainFrame frame;
    File book;

    @Before
    public void open() throws Exception {
        // invokeAndWait makes setup wait until the window exists and is visible before the book
        // folder is made or any test body runs.
        edt(() -> {
            frame = new MainFrame();
            frame.setVisible(true);
        });
        book = tmp.newFolder("book");
    }

    @After
    public void close() throws Exception {
        edt(() -> frame.dispose());
    }

    /**
     * Blocks until r has run on the event thread and rethrows its failure wrapped; calling
     * invokeAndWait from the event thread itself throws, so only the test thread calls this.
     */
    static void edt(Runnable r) throws Exception {
        SwingUtilities.invokeAndWait(r);
    }

    @SuppressWarnings("unchecked")
    static <T> T field(Object owner, String name) throws Exception {
        // getDeclaredField sees only fields declared on the owner's exact runtime class, not
        // inherited ones; the unchecked cast means a wrong T fails only where the value is used.
        Field f = owner.getClass().getDeclaredField(name);
        f.setAccessible(true);
        return (T) f.get(owner);
    }

    <T> T get(String name) throws Exception {
        return field(frame, name);
    }

    /**
     * Depth-first search that returns the first component of the type, testing each child before
     * descending into it, or null when nothing matches; a matching subtree is searched a second
     * time to return its result.
     */
    static <T extends Component> T find(Container c, Class<T> type) {
        for (Component child : c.getComponents()) {
            if (type.isInstance(child)) {
                return type.cast(child);
            }
            if (child instanceof Container && find((Container) child, type) != null) {
                return find((Container) child, type);
            }
        }
        return null;
    }

    /**
     * Runs an action that opens a modal dialog, answers the dialog on the event thread and
     * waits until the action has ended.
     */
    static <T> T withDialog(Runnable action, Function<JDialog, T> answer) throws Exception {
        // Set on the event thread once the action returns, which for a modal dialog happens only
        // after the dialog has closed.
        AtomicBoolean done = new AtomicBoolean();
        // invokeLater rather than invokeAndWait, because the modal dialog blocks the action and
        // the test thread must stay free to answer it.
        SwingUtilities.invokeLater(() -> {
            action.run();
            done.set(true);
        });
        JDialog dialog = null;
        // Polls every 20 ms, at most 500 times (about 10 seconds), for a showing JDialog; if
        // several show, the last one listed wins, and if none appears the answer receives null.
        for (int i = 0; dialog == null && i < 500; i++) {
            Thread.sleep(20);
            for (Window w : Window.getWindows()) {
                if (w instanceof JDialog && w.isShowing()) {
                    dialog = (JDialog) w;
                }
            }
        }
        AtomicReference<T> result = new AtomicReference<>();
        JDialog shown = dialog;
        // The answer runs on the event thread while the modal loop is pumping events, so it can
        // press the controls that close the dialog.
        edt(() -> result.set(answer.apply(shown)));
        // Waits with no time limit; an answer that leaves the dialog open keeps the test here.
        while (!done.get()) {
            Thread.sleep(20);
        }
        return result.get();
    }

    static Function<JDialog, Void> choose(boolean recursive, File... files) {
        return dialog -> {
            JFileChooser chooser = find(dialog.getContentPane(), JFileChooser.class);
            // The first file is set before the whole array so that both single- and
            // multi-selection choosers end up with the files; approveSelection then acts like the
            // approve button.
            chooser.setSelectedFile(files[0]);
            chooser.setSelectedFiles(files);
            if (recursive) {
                ((JCheckBox) dialog.getContentPane().getComponent(1)).setSelected(true);
            }
            chooser.approveSelection();
            return null;
        };
    }

    Project project() throws Exception {
        return get("project");
    }

    /**
     * Collects one column top to bottom via getValueAt, so the values are in the table's view
     * order.
     */
    List<Object> column(int column) throws Exception {
        JTable table = get("SourcesTable");
        List<Object> values = new ArrayList<>();
        for (int r = 0; r < table.getRowCount(); r++) {
            values.add(table.getValueAt(r, column));
        }
        return values;
    }

    /**
     * Passing true ticks the chooser's checkbox so that subfolders of book are scanned too.
     */
    void addDirectory(boolean recursive) throws Exception {
        withDialog(frame::addDirectoryAction, choose(recursive, book));
    }

    /**
     * Two 60x80 portrait pages, red a.png and blue b.png, which sort to row 0 and row 1.
     */
    void addRedAndBluePages() throws Exception {
        TestImages.write(new File(book, "a.png"), 60, 80, Color.RED, Color.RED);
        TestImages.write(new File(book, "b.png"), 60, 80, Color.BLUE, Color.BLUE);
        addDirectory(false);
    }

    void click(String menuItem) throws Exception {
        AbstractButton item = get(menuItem);
        edt(item::doClick);
    }

    void showRow(int row) throws Exception {
        JTable table = get("SourcesTable");
        edt(() -> {
            table.setRowSelectionInterval(row, row);
            // After the selection, a single mouse release at (5, 5) is dispatched to the table, as
            // a user's click would produce.
            table.dispatchEvent(new MouseEvent(table, MouseEvent.MOUSE_RELEASED, 0, 0, 5, 5, 1, false));
        });
    }

    /**
     * Presses Generate, saves as "out" and waits for the run to end.
     */
    PdfReader generate() throws Exception {
        AbstractButton generate = get("GenerateButton");
        // The chooser is given "out" with no extension, while the read-back below opens out.pdf.
        withDialog(generate::doClick, choose(false, new File(tmp.getRoot(), "out")));
        // Polled every 50 ms with no limit; the run counts as finished once the frame's engine
        // field is null.
        while (get("engine") != null) {
            Thread.sleep(50);
        }
        return new PdfReader(new File(tmp.getRoot(), "out.pdf").getPath());
    }

    BufferedImage shownIn(String panel) throws Exception {
        // Reads the private img field of a preview panel, the image it currently holds.
        return field(get(panel), "img");
    }

    @Test
    public void startShowsTheTitledWindowWithToolbarTabsAndIdleStatus() throws Exception {
        assertEquals("Rilego 1.0", frame.getTitle());
        assertEquals("Add Images", ((AbstractButton) get("AddImagesButton")).getText());
        assertEquals("Add Directory", ((AbstractButton) get("AddDirectoryButton")).getText());
        assertEquals("Add Zip Package", ((AbstractButton) get("AddZipPackageButton")).getText());
        assertEquals("Clear", ((AbstractButton) get("clearProjectMenuItem")).getText());
        JTabbedPane tabs = get("MainTabbedPanel");
        assertEquals(asList("Sources", "Images Processing", "InfoLog"),
                asList(tabs.getTitleAt(0), tabs.getTitleAt(1), tabs.getTitleAt(2)));
        assertEquals("Idle", ((JLabel) get("statusLabel")).getText());
        // isShowing is true only because open made the frame visible.
        assertTrue(((Component) get("workersSpinner")).isShowing());
    }

    @Test
    public void addedDirectoriesImagesAndZipsAreListedSortedWithTheirInfo() throws Exception {
        TestImages.write(new File(book, "b.png"), 60, 80, Color.RED, Color.RED);
        File wide = TestImages.write(new File(book, "a.jpg"), 120, 80, Color.BLUE, Color.BLUE);
        // Lies in a subfolder, so it is listed only by the recursive add below.
        TestImages.write(new File(book, "sub/c.png"), 60, 80, Color.RED, Color.RED);

        addDirectory(false);
        // Sorted by name, so a.jpg comes first even though it was written second; column 3 holds
        // the path relative to the chosen folder.
        assertEquals(asList("/a.jpg", "/b.png"), column(3));
        // Column 2 is the orientation: a.jpg at 120x80 is landscape "L", and b.png at 60x80 is
        // portrait "P"; column 4 is width/height.
        assertEquals(asList("L", "P"), column(2));
        assertEquals(asList("120/80", "60/80"), column(4));
        assertEquals(asList(SourceRotation.NoRotation, SourceRotation.NoRotation), column(0));
        assertEquals(asList(false, false), column(1));

        click("clearProjectMenuItem");
        addDirectory(true);
        assertEquals(asList("/a.jpg", "/b.png", "/sub/c.png"), column(3));

        click("clearProjectMenuItem");
        File zip = TestImages.zip(tmp.newFile("archive.zip"), wide);
        withDialog(frame::addZipPackageAction, choose(false, zip));
        withDialog(frame::addImagesAction, choose(false, new File(book, "b.png")));
        // Zip entries are shown by entry name and single images by full path, listed in the order
        // they were added; the full identifier joins the zip path and the entry with '#'.
        assertEquals(asList("pages/a.jpg", new File(book, "b.png").getPath()), column(3));
        assertEquals(zip.getPath() + "#pages/a.jpg", project().getSources().get(0).getFullIdentifier());
    }

    @Test
    public void selectingARowShowsItsImage() throws Exception {
        addRedAndBluePages();

        showRow(1);

        // (30, 40) is the centre of the 60x80 page.
        assertTrue(TestImages.near(shownIn("SourcesPreviewPanel").getRGB(30, 40), Color.BLUE));
    }

    @Test
    public void thePreviewPaintsItsBackgroundBeforeAnyImageIsShown() throws Exception {
        JPanel panel = get("SourcesPreviewPanel");
        // The image is filled with magenta first, so a centre pixel equal to the panel background
        // proves that paint cleared it.
        BufferedImage screen = TestImages.draw(20, 20, Color.MAGENTA, Color.MAGENTA);

        edt(() -> panel.paint(screen.getGraphics()));

        assertEquals(panel.getBackground().getRGB(), screen.getRGB(10, 10));
    }

    @Test
    public void tableEditsAndPopupActionsChangeTheSelectedSources() throws Exception {
        TestImages.write(new File(book, "a.png"), 120, 80, Color.RED, Color.RED);
        TestImages.write(new File(book, "b.png"), 60, 80, Color.RED, Color.RED);
        TestImages.write(new File(book, "c.png"), 60, 80, Color.RED, Color.RED);
        addDirectory(false);
        JTable table = get("SourcesTable");
        List<IImageSource> sources = project().getSources();

        // Edits made through the table reach the first source's transformations; row 0 is a.png,
        // the only landscape page.
        edt(() -> {
            table.setValueAt(SourceRotation.RotateLeft, 0, 0);
            table.setValueAt(true, 0, 1);
        });
        assertEquals(SourceRotation.RotateLeft, sources.get(0).getTransformations().getRotate());
        assertTrue(sources.get(0).getTransformations().isSplit());

        click("SelectAllMenuItem");
        assertEquals(3, table.getSelectedRowCount());
        // Only a.png (120x80) is wider than tall, so this leaves row 0 alone; selecting vertical
        // then picks b.png and c.png.
        click("SelectHorizontalMenuItem");
        assertEquals(asList(0), asList(table.getSelectedRows()[0]));
        assertEquals(1, table.getSelectedRowCount());
        click("SelectVerticalMenuItem");
        assertEquals(2, table.getSelectedRowCount());

        AbstractButton massSet = get("MassSetMenuItem");
        // Applies RotateRight and split to the two vertical rows only; row 0 keeps RotateLeft and
        // was already split, so the split column reads true for all three rows.
        withDialog(massSet::doClick, dialog -> {
            find(dialog.getContentPane(), JComboBox.class).setSelectedItem(SourceRotation.RotateRight);
            find(dialog.getContentPane(), JCheckBox.class).setSelected(true);
            ((MassSetterDialog) dialog).okCommand();
            return null;
        });
        assertEquals(asList(SourceRotation.RotateLeft, SourceRotation.RotateRight, SourceRotation.RotateRight), column(0));
        assertEquals(asList(true, true, true), column(1));

        click("SelectVerticalMenuItem");
        // Removes the two vertical rows, leaving only a.png.
        click("DeleteMenuItem");
        assertEquals(asList("/a.png"), column(3));
        click("clearProjectMenuItem");
        assertEquals(0, table.getRowCount());
    }

    @Test
    public void selectingByOrientationLeavesOutAnImageOfUnknownSize() throws Exception {
        TestImages.write(new File(book, "a.png"), 120, 80, Color.RED, Color.RED);
        // Three bytes that no image reader decodes, so b.png is listed with an unknown size.
        Files.write(new File(book, "b.png").toPath(), new byte[]{1, 2, 3});
        addDirectory(false);

        click("SelectHorizontalMenuItem");

        assertEquals(1, ((JTable) get("SourcesTable")).getSelectedRowCount());
    }

    @Test
    public void previewShowsTheProcessedPageOfTheRowLastShown() throws Exception {
        TestImages.write(new File(book, "a.png"), 120, 80, Color.RED, Color.BLUE);
        addDirectory(false);
        project().getSources().get(0).getTransformations().setSplit(true);
        JComboBox<SplitMode> splitMode = get("splitModeCombo");
        // With split on, the 120-wide page is cut into 60-wide halves, and in Manga mode the first
        // preview is the blue-painted half.
        edt(() -> splitMode.setSelectedItem(SplitMode.Manga));
        showRow(0);

        click("PreviewButton");

        // A throwaway JList is enough to obtain the renderer's component for Manga, which must
        // carry both its label and an icon.
        JLabel shownMode = (JLabel) splitMode.getRenderer().getListCellRendererComponent(new JList<>(), SplitMode.Manga, 0, false, false);
        assertEquals("Manga", shownMode.getText());
        assertTrue(shownMode.getIcon().getIconWidth() > 0);
        BufferedImage preview = shownIn("FilterPreviewPanel");
        assertEquals(60, preview.getWidth());
        assertTrue(TestImages.near(preview.getRGB(30, 40), Color.BLUE));
    }

    @Test
    public void aClickInTheFiltersTreeTicksAFilterThatGenerateThenUses() throws Exception {
        JTree tree = get("FiltersPropertiesTree");
        TreeModel model = tree.getModel();
        Object contrast = model.getChild(model.getRoot(), 0);
        // The root has three filter nodes; the first is the brightness/contrast node, which has
        // two leaves, brightness first.
        assertEquals(3, model.getChildCount(model.getRoot()));
        assertEquals("Smart Smooth", ((IEditableTreeLeaf<?>) model.getChild(model.getRoot(), 1)).getLabel());
        assertEquals(2, model.getChildCount(contrast));

        edt(() -> {
            // Press, release and click land 8 px into row 0, the brightness/contrast node, as a
            // real left click would, ticking that filter.
            Rectangle row = tree.getRowBounds(0);
            for (int id : new int[]{MouseEvent.MOUSE_PRESSED, MouseEvent.MOUSE_RELEASED, MouseEvent.MOUSE_CLICKED}) {
                tree.dispatchEvent(new MouseEvent(tree, id, 0, MouseEvent.BUTTON1_DOWN_MASK, row.x + 8, row.y + row.height / 2, 1, false, MouseEvent.BUTTON1));
            }
        });
        @SuppressWarnings("unchecked")
        IEditableTreeLeaf<Integer> brightness = (IEditableTreeLeaf<Integer>) model.getChild(contrast, 0);
        edt(() -> brightness.setValue(7));
        // Settings are stored before the factory is read, so the project reflects the ticked node
        // and the brightness of 7.
        edt(frame::storeProjectSettings);

        List<?> filters = ((IActiveProcessorFactory) project().getFactory()).getFilters();
        assertEquals(1, filters.size());
        assertEquals(7, ((BrightessContrastFilter) filters.get(0)).getBrightness());
    }

    @Test
    public void generateWithoutSourcesSaysThereIsNothingToDo() throws Exception {
        AbstractButton generate = get("GenerateButton");
        // Setting the pane's value closes the dialog, which lets the Generate action return; the
        // message shown is returned for the check.
        String message = withDialog(generate::doClick, dialog -> {
            JOptionPane pane = find(dialog.getContentPane(), JOptionPane.class);
            pane.setValue(JOptionPane.OK_OPTION);
            return (String) pane.getMessage();
        });
        assertEquals("There is no image to process!", message);
    }

    @Test
    public void generateWritesTheBookForTheChosenMedia() throws Exception {
        TestImages.write(new File(book, "a.png"), 60, 80, Color.GRAY, Color.GRAY);
        // Split in Manga mode, this page yields two pages, so with a.png and the rotated c.png the
        // book has 4 pages.
        TestImages.write(new File(book, "b.png"), 120, 80, Color.BLACK, Color.WHITE);
        TestImages.write(new File(book, "c.png"), 80, 60, Color.GRAY, Color.GRAY);
        addDirectory(false);
        List<IImageSource> sources = project().getSources();
        sources.get(1).getTransformations().setSplit(true);
        sources.get(2).getTransformations().setRotate(SourceRotation.RotateLeft);
        JComboBox<?> splitMode = get("splitModeCombo");
        JComboBox<?> media = get("mediaTypeCombo");
        JTextField title = get("titleTextField");
        JTextField author = get("authorTextField");
        edt(() -> {
            splitMode.setSelectedItem(SplitMode.Manga);
            media.setSelectedItem(MediaType.ILIAD);
            title.setText("The Title");
            author.setText("An Author");
        });

        PdfReader pdf = generate();
        assertEquals(4, pdf.getNumberOfPages());
        assertEquals("The Title", pdf.getInfo().get("Title"));
        assertEquals("An Author", pdf.getInfo().get("Author"));
        assertEquals(MediaType.ILIAD.getMediaBoxSize().getHeightPoints(), pdf.getPageSize(1).getHeight(), 0.1);
        assertTrue(TestPdf.image(pdf, 1).get(PdfName.COLORSPACE).isArray());
        // Pages 2 and 3 are the halves of b.png; in Manga order the white half comes first (red
        // 255) and the black half second (red 0).
        assertEquals(255, TestPdf.firstPixelRed(pdf, 2));
        assertEquals(0, TestPdf.firstPixelRed(pdf, 3));
        assertEquals(701, TestPdf.image(pdf, 4).getAsNumber(PdfName.WIDTH).intValue());
        // The run writes its progress to the InfoLog tab, including a line for each added source.
        assertTrue(((JTextArea) get("InfoLogArea")).getText().contains("Adding /c.png"));
        assertFalse(((Component) get("progressBar")).isVisible());
    }

    @Test
    public void aboutShowsLogoNameVersionAndLicence() throws Exception {
        AboutBox about = new AboutBox(frame, false);
        JLabel label = field(about, "AboutLabel");
        assertEquals("Rilego 1.0", label.getText());
        assertTrue(label.getIcon().getIconWidth() > 0);
        String text = ((JTextArea) field(about, "infoTextArea")).getText();
        assertTrue(text.startsWith("Copyright"));
        assertTrue(text.contains("without warranty"));
        about.dispose();
    }

    @Test
    public void invertSelectionSelectsExactlyTheOtherRows() throws Exception {
        for (String name : new String[]{"a.png", "b.png", "c.png"}) {
            TestImages.write(new File(book, name), 60, 80, Color.RED, Color.RED);
        }
        addDirectory(false);
        JTable table = get("SourcesTable");
        // Selects only the middle of the three rows, so inverting must give rows 0 and 2.
        edt(() -> table.setRowSelectionInterval(1, 1));

        click("InvertSelectionMenuItem");

        assertEquals(asList(0, 2), asList(table.getSelectedRows()[0], table.getSelectedRows()[1]));
        assertEquals(2, table.getSelectedRowCount());
    }

    @Test
    public void landscapeDirectionTurnsThePagesAndFitsTheImagesToThem() throws Exception {
        TestImages.write(new File(book, "a.png"), 60, 80, Color.RED, Color.RED);
        addDirectory(false);
        JComboBox<?> direction = get("OutputDirectionCombo");
        edt(() -> direction.setSelectedItem(OutputDirection.Landscape));

        PdfReader pdf = generate();

        // Landscape swaps the A4 sides, so the page is 842-odd points wide and 595.28 high.
        assertEquals(MediaType.A4.getMediaBoxSize().getHeightPoints(), pdf.getPageSize(1).getWidth(), 0.1);
        assertEquals(MediaType.A4.getMediaBoxSize().getWidthPoints(), pdf.getPageSize(1).getHeight(), 0.1);
        // The 60x80 image is scaled to the full page height: 595.28 × 60 / 80 = 446.46 points
        // wide, which appears in the image's placement matrix.
        assertTrue(new String(pdf.getPageContent(1)).contains(" 446.46 0 0 595.28 "));
    }

    @Test
    public void theRowShownAfterTheSourcesChangeIsTheOneThatPreviewProcesses() throws Exception {
        addRedAndBluePages();
        showRow(0);
        // Deletes red a.png, the row just shown, so blue b.png moves up to row 0.
        click("DeleteMenuItem");

        showRow(0);
        // Preview must use the row shown after the delete, so both panels show blue.
        click("PreviewButton");

        assertTrue(TestImages.near(shownIn("SourcesPreviewPanel").getRGB(30, 40), Color.BLUE));
        assertTrue(TestImages.near(shownIn("FilterPreviewPanel").getRGB(30, 40), Color.BLUE));
    }
}
