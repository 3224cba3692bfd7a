/*
 * Runs the engine end to end: each test draws images into a temporary folder, loads them into a
 * Project, picks a processor factory and a PdfBuilder, and reads the PDF back with PdfReader. Some
 * tests run through EasyConsoleMonitor; others start the engine themselves and watch its log and
 * end reports through a Recorder callback to check stopping and failure.
 */
package it.pellabex.rilego.engine;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.lowagie.text.pdf.PdfReader;

import it.pellabex.rilego.TestImages;
import it.pellabex.rilego.TestPdf;
import it.pellabex.rilego.engine.loaders.DiskFileLoader;
import it.pellabex.rilego.engine.loaders.ZipPackageLoader;
import it.pellabex.rilego.engine.outputbuilders.BuilderException;
import it.pellabex.rilego.engine.outputbuilders.MediaType;
import it.pellabex.rilego.engine.outputbuilders.PdfBuilder;
import it.pellabex.rilego.engine.processors.IProcessorsFactory;
import it.pellabex.rilego.engine.processors.JEComicsFullProcessorFactory;
import it.pellabex.rilego.engine.processors.RawProcessorFactory;
import it.pellabex.rilego.engine.project.Project;

import java.awt.Color;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class EngineTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /**
     * Binds with a two-worker engine onto A4 pages into book.pdf; TemporaryFolder.newFile throws
     * if that file already exists, so each test may call this only once.
     */
    PdfReader generate(Project project, IProcessorsFactory factory) throws IOException {
        File out = tmp.newFile("book.pdf");
        project.setFactory(factory);
        project.setBuilder(new PdfBuilder(MediaType.A4));
        Engine engine = new Engine(2);
        engine.setProject(project);
        new EasyConsoleMonitor(engine).run(new FileOutputStream(out));
        return new PdfReader(out.getAbsolutePath());
    }

    File page(String name, Color color) throws IOException {
        // Every page is 60 x 80 in one colour and goes under pages/, the folder the loaders read.
        return TestImages.write(new File(tmp.getRoot(), "pages/" + name), 60, 80, color, color);
    }

    @Test
    public void aFolderBecomesOneA4PagePerImage() throws IOException {
        page("p1.png", Color.RED);
        page("p2.jpg", Color.BLUE);
        Project project = new Project();
        new DiskFileLoader(new File(tmp.getRoot(), "pages"), 0).addToProject(project);

        PdfReader pdf = generate(project, new JEComicsFullProcessorFactory());

        assertEquals(2, pdf.getNumberOfPages());
        // Page 2 holds the 60 x 80 JPEG, yet the page measures A4's media box within 0.1 point, so
        // the builder sets the page size, not the image.
        assertEquals(MediaType.A4.getMediaBoxSize().getWidthPoints(), pdf.getPageSize(2).getWidth(), 0.1);
        assertEquals(MediaType.A4.getMediaBoxSize().getHeightPoints(), pdf.getPageSize(2).getHeight(), 0.1);
    }

    @Test
    public void aZipArchiveBecomesOnePagePerEntry() throws IOException {
        File zip = TestImages.zip(tmp.newFile("archive.zip"), page("p1.png", Color.RED), page("p2.jpg", Color.BLUE));
        Project project = new Project();
        new ZipPackageLoader(zip).addToProject(project);
        // Sorting puts p1.png first; its identifier is the archive path, then #, then the entry
        // name inside the zip.
        project.sortSources();

        assertEquals(zip.getPath() + "#pages/p1.png", project.getSources().get(0).getFullIdentifier());
        assertEquals(2, generate(project, new JEComicsFullProcessorFactory()).getNumberOfPages());
    }

    @Test
    public void theRawFactoryCopiesTheImageUnchangedOntoThePage() throws IOException {
        File jpeg = page("p1.jpg", Color.GREEN);
        Project project = new Project();
        new DiskFileLoader(jpeg).addToProject(project);

        PdfReader pdf = generate(project, new RawProcessorFactory());

        // getStreamBytesRaw returns the stream without decoding, so equality proves the JPEG
        // file's bytes went into the PDF untouched.
        assertArrayEquals(Files.readAllBytes(jpeg.toPath()), PdfReader.getStreamBytesRaw(TestPdf.image(pdf, 1)));
    }

    @Test
    public void theReadmeExampleEndsByItselfOnceThePdfIsWritten() throws Exception {
        page("p1.png", Color.RED);
        File out = new File(tmp.getRoot(), "book.pdf");
        // ReadmeExample runs in its own JVM on this test's class path, so the test sees whether
        // that process exits by itself; output is discarded so it can never block on a full pipe.
        Process program = new ProcessBuilder(new File(System.getProperty("java.home"), "bin/java").getPath(),
                "-cp", System.getProperty("java.class.path"), ReadmeExample.class.getName(),
                new File(tmp.getRoot(), "pages").getPath(), out.getPath()).redirectOutput(ProcessBuilder.Redirect.DISCARD).start();
        try {
            // waitFor returns false if the program is still alive after 30 seconds; the finally
            // block kills it in every case.
            assertTrue("the program still runs", program.waitFor(30, TimeUnit.SECONDS));
        } finally {
            program.destroyForcibly();
        }
        // The file is read only after the process ends; one image gives one page.
        assertEquals(1, new PdfReader(out.getPath()).getNumberOfPages());
    }

    @Test
    public void stopCancelsTheWorkersNotYetDoneAndTheRunStillEnds() throws Exception {
        for (int i = 0; i < 6; i++) {
            // Six 1200 x 1600 pages keep the single worker busy long enough for stop to arrive
            // before all of them are done.
            TestImages.write(new File(tmp.getRoot(), "pages/p" + i + ".png"), 1200, 1600, Color.RED, Color.BLUE);
        }
        Engine engine = oneWorkerEngine(new PdfBuilder(MediaType.A4));
        Recorder recorder = new Recorder(engine);

        engine.start();
        engine.stop();
        engine.waitCompletition();

        // Exactly one end report, and fewer than six Adding lines, shows the run ended with pages
        // left undone.
        assertEquals(1, recorder.ended.size());
        assertTrue(recorder.pagesAdded() < 6);
        assertFalse(engine.isWorking());
    }

    @Test
    public void aBuilderThatCannotOpenEndsTheRunAsFailedWithNoPageAdded() throws Exception {
        page("p1.png", Color.RED);
        // This builder opens normally and then throws, so the failure comes after the document has
        // been opened.
        Engine engine = oneWorkerEngine(new PdfBuilder(MediaType.A4) {
            @Override
            public void open(OutputStream stream, Project project) throws BuilderException {
                super.open(stream, project);
                throw new BuilderException("Unable to set document margins");
            }
        });
        Recorder recorder = new Recorder(engine);

        engine.start();
        engine.waitCompletition();

        // A list holding only true means a single end report, marked failed; the first log line
        // carries the builder's message.
        assertEquals(asList(true), recorder.ended);
        assertEquals(0, recorder.pagesAdded());
        assertTrue(recorder.log.get(0).contains("Unable to set document margins"));
        assertFalse(engine.isWorking());
    }

    /**
     * A one-worker engine that binds the pages folder through the given builder into book.pdf.
     */
    Engine oneWorkerEngine(PdfBuilder builder) throws IOException {
        // Sets the output stream on the engine itself instead of going through a monitor, so the
        // test drives start, stop and waitCompletition directly.
        Project project = new Project();
        new DiskFileLoader(new File(tmp.getRoot(), "pages"), 0).addToProject(project);
        project.setFactory(new JEComicsFullProcessorFactory());
        project.setBuilder(builder);
        Engine engine = new Engine(1);
        engine.setProject(project);
        engine.setOutputStream(new FileOutputStream(tmp.newFile("book.pdf")));
        return engine;
    }

    /**
     * Keeps the log lines and the outcomes that the engine reports.
     */
    static class Recorder implements ICallBack {

        /**
         * log keeps each logged line in order; ended keeps the failed flag of each processEnded
         * call.
         */
        final List<String> log = new ArrayList<>();
        final List<Boolean> ended = new ArrayList<>();

        Recorder(Engine engine) {
            engine.addCallBack(this);
        }

        long pagesAdded() {
            // Each page added writes a line starting with Adding, so the count of such lines
            // stands for pages added.
            return log.stream().filter(line -> line.startsWith("Adding")).count();
        }

        /**
         * Status updates are not needed by these tests and are dropped.
         */
        public void sendInfo(String text, EngineStatusInfo info) {
        }

        public void logMessage(String text) {
            log.add(text);
        }

        public void processEnded(boolean failed) {
            ended.add(failed);
        }
    }
}
