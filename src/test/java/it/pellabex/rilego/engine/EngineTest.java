package it.pellabex.rilego.engine;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import com.lowagie.text.pdf.PdfReader;

import it.pellabex.rilego.TestImages;
import it.pellabex.rilego.TestPdf;
import it.pellabex.rilego.engine.loaders.DiskFileLoader;
import it.pellabex.rilego.engine.loaders.ZipPackageLoader;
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
import java.nio.file.Files;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class EngineTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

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
        assertEquals(MediaType.A4.getMediaBoxSize().getWidthPoints(), pdf.getPageSize(2).getWidth(), 0.1);
        assertEquals(MediaType.A4.getMediaBoxSize().getHeightPoints(), pdf.getPageSize(2).getHeight(), 0.1);
    }

    @Test
    public void aZipArchiveBecomesOnePagePerEntry() throws IOException {
        File zip = TestImages.zip(tmp.newFile("archive.zip"), page("p1.png", Color.RED), page("p2.jpg", Color.BLUE));
        Project project = new Project();
        new ZipPackageLoader(zip).addToProject(project);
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

        assertArrayEquals(Files.readAllBytes(jpeg.toPath()), PdfReader.getStreamBytesRaw(TestPdf.image(pdf, 1)));
    }
}
