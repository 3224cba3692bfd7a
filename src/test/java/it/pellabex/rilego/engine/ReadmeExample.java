/*
 * Binds the folder named by the first argument into an ILIAD-sized PDF at the path in the second:
 * load, sort, full processing, two workers, with the console monitor running the job. EngineTest
 * starts it in a separate JVM to check it exits on its own.
 */
package it.pellabex.rilego.engine;

import it.pellabex.rilego.engine.loaders.DiskFileLoader;
import it.pellabex.rilego.engine.outputbuilders.MediaType;
import it.pellabex.rilego.engine.outputbuilders.PdfBuilder;
import it.pellabex.rilego.engine.processors.JEComicsFullProcessorFactory;
import it.pellabex.rilego.engine.project.Project;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * The README's example as a program: binds the folder args[0] into the PDF args[1].
 */
public class ReadmeExample {

    public static void main(String[] args) throws IOException {
        Project project = new Project();
        new DiskFileLoader(new File(args[0]), 0).addToProject(project);
        // Sorting orders the pages by identifier before any processing starts.
        project.sortSources();
        project.setFactory(new JEComicsFullProcessorFactory());
        project.setBuilder(new PdfBuilder(MediaType.ILIAD));
        Engine engine = new Engine(2);
        engine.setProject(project);
        // main returns once the monitor's run returns; any IOException from opening the output
        // file ends the program.
        new EasyConsoleMonitor(engine).run(new FileOutputStream(args[1]));
    }
}
