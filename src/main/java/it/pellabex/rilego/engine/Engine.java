/*
 * Runs a project's image processing in parallel and feeds the results to an output builder. start
 * opens the builder, submits one processor per project source to a worker pool of 1 to 10 threads,
 * then submits a MainEngineProcess to a single-thread monitor executor. The monitor waits on the
 * worker futures and adds each output to the builder. It then calls end, which closes the builder,
 * shuts the executors down and notifies every registered ICallBack. Set the project and output
 * stream before start; waitCompletition blocks and stop cancels.
 */
package it.pellabex.rilego.engine;

import it.pellabex.rilego.engine.loaders.imagesources.IImageSource;
import it.pellabex.rilego.engine.outputbuilders.BuilderException;
import it.pellabex.rilego.engine.outputbuilders.IOutputBuilder;
import it.pellabex.rilego.engine.processors.IImageProcessor;
import it.pellabex.rilego.engine.project.Project;

import java.io.IOException;
import java.io.OutputStream;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

public class Engine {

	public static final String LIB_NAME = "RilegoLib";
	public static final String LIB_VERSION = "dev";

	
	/**
	 * Monitor task that consumes worker futures in the order they were queued, so outputs reach
	 * the builder in source order even when workers finish out of order.
	 */
	class MainEngineProcess implements Runnable {

		Engine engine;
		IOutputBuilder builder;
		Project project;
		
		public void run() {
			int i = 0;
			// Size is read once; with no sources the loop body never runs, so the division below
			// never sees a zero size.
			int size = engine.getImageProcess().size();
			engine.sendInfo("Working..", new EngineStatusInfo(0, EngineStatusInfo.Status.Running));
			for (Future<IImageProcessor> f : engine.getImageProcess()) {
				// Progress is the share of futures already handled: with 4 workers it reports 0,
				// 25, 50, 75, then 100 after the loop.
				int p = (i * 100) / size;
				engine.sendInfo("Working..", new EngineStatusInfo(p, EngineStatusInfo.Status.Running));
				while (!f.isDone()) {
					try {
						Thread.sleep(500);
					} catch (InterruptedException ex) {
					}
				}
				// Futures cancelled by stop are skipped without a message but still counted toward
				// progress.
				if (!f.isCancelled()) {
					try {
						IImageProcessor processor = f.get();
						try {
							engine.logMessage(String.format("Adding %s", processor
									.getSourceImage().getIdentifier()));
							builder.add2Output(processor.getOutput());
						} catch (Exception ex) {
							// Builder errors are logged per image, so one bad output does not end
							// the run.
							logException("The builder could not save an image:", ex);
						}
					} catch (InterruptedException ex) {
						logException("Interrupted", ex);
					} catch (ExecutionException ex) {
						// The cause is logged rather than the ExecutionException wrapper, so the
						// trace shows the worker's own exception.
						logException("One Worker could not complete its process due to:",
								ex.getCause());
					}
				}
				i++;
			}
			engine.sendInfo("Finishing..", new EngineStatusInfo(100, EngineStatusInfo.Status.Running));
			// Per-image failures do not mark the run as failed here; end sets failure only if
			// closing the builder throws.
			engine.end(false);
		}

		public MainEngineProcess(Engine engine, Project project) {
			super();
			this.engine = engine;
			this.project = project;
			this.builder = project.getBuilder();
		}

	}

	Future<MainEngineProcess> monitor = null;
	ArrayList<Future<IImageProcessor>> workers = new ArrayList<Future<IImageProcessor>>();

	List<ICallBack> callbacks;
	OutputStream outputStream;

	public synchronized void logMessage(String message) {
		for (ICallBack c : callbacks) {
			c.logMessage(message);
		}
	}

	public synchronized void logException(String message, Throwable ex) {
		StringWriter w = new StringWriter();
		PrintWriter p = new PrintWriter(w);
		ex.printStackTrace(p);
		p.flush();
		for (ICallBack c : callbacks) {
			c.logMessage(String
					.format("%s\n %s", message, w.toString()));
		}
	}
	
	/**
	 * Each callback gets its own copy of info, so one listener changing it cannot affect the
	 * others.
	 */
	public synchronized void sendInfo(String message, EngineStatusInfo info) {
		for (ICallBack c : callbacks) {
			if(info != null)
				c.sendInfo(message, new EngineStatusInfo(info));
			else
				c.sendInfo(message, null);
		}
	}

	/**
	 * Duplicates are detected by identity, so registering the same listener twice has no effect.
	 */
	public void addCallBack(ICallBack cb) {
		for (ICallBack c : callbacks) {
			if (c == cb)
				return;
		}
		callbacks.add(cb);
	}

	public IImageProcessor createProcessor(IImageSource source) {
		return project.getFactory().generateProcessor(source, project.getBuilder(),
				this);
	}

	Project project;
	long startTime;
	int concurentWorkersNumber;
	ExecutorService monitorExecutor;
	ExecutorService workersExecutor;

	private void startWorkers() {
		for (IImageSource s : project.getSources()) {
			IImageProcessor p = createProcessor(s);
			// submit(p, p) makes the future yield the processor itself once its run completes, and
			// the monitor then reads its output.
			Future<IImageProcessor> f = workersExecutor.submit(p, p);
			workers.add(f);
		}
	}
	
	/**
	 * True from start until cleanOut shuts down and clears both executors.
	 */
	public boolean isWorking()
	{
		if((monitorExecutor == null) || (workersExecutor == null))
			return false;
		return true;
	}
	
	public long getStartTime()
	{
		return startTime;
	}
	
	public long getElapsed()
	{
		return System.currentTimeMillis() - startTime;
	}
	
	/**
	 * startTime is reset on every call; if a run is already in progress nothing else happens.
	 */
	public synchronized void start() {
		startTime = System.currentTimeMillis();
		if(! isWorking())
		{
			if(project == null)
				throw new NullPointerException("Project cannot be null");
			if(project.getFactory() == null)
				throw new NullPointerException("Factory cannot be null");
			if(project.getBuilder() == null)
				throw new NullPointerException("Output builder cannot be null");
			monitorExecutor = Executors.newSingleThreadExecutor();
			if(concurentWorkersNumber > 1)
				workersExecutor = Executors.newFixedThreadPool(concurentWorkersNumber);
			else
				workersExecutor = Executors.newSingleThreadExecutor();
			// The builder is opened before any worker runs. Workers are queued before the monitor
			// is submitted because the monitor reads the list size once, when it starts. If the
			// builder cannot be opened no worker runs, and the monitor ends the run as failed.
			workers.clear();
			try {
				project.getBuilder().open(outputStream, project);
			} catch (IOException | BuilderException ex) {
				logException("The output could not be opened:", ex);
				// The failure path also goes through the monitor executor, so waitCompletition
				// returns and end notifies callbacks as in a normal run.
				monitor = (Future<MainEngineProcess>) monitorExecutor.submit(this::fail);
				return;
			}
			MainEngineProcess monitorProcess = new MainEngineProcess(this, project);
			startWorkers();
			monitor = (Future<MainEngineProcess>) monitorExecutor.submit(monitorProcess);			
		}
	}
	
	public Project getProject() {
		return project;
	}

	public void setProject(Project project) {
		this.project = project;
	}

	/**
	 * Requires start to have been called first, because monitor is null before; polls once a
	 * second and ignores interrupts.
	 */
	public void waitCompletition() {
		while (!monitor.isDone()) {
			try {
				Thread.sleep(1000);
			} catch (InterruptedException ex) {}
		}
	}
	/**
	 * Cancels the workers still queued or running; the monitor skips them and ends the run.
	 */
	public synchronized void stop() {
		for (Future<IImageProcessor> f : workers) {
			f.cancel(true);
		}
	}
	
	protected void fail() {
	
		end(true);
	}

	/**
	 * shutdown lets tasks already submitted finish; nulling the executors makes isWorking false so
	 * start can begin a new run.
	 */
	protected synchronized void cleanOut() {
		monitorExecutor.shutdown();
		workersExecutor.shutdown();
		monitorExecutor = null;
		workersExecutor = null;
		workers.clear();
	}
	
	/**
	 * An error on close marks the run as failed. Either way the executors are shut down, and
	 * callbacks receive the Finished status and then processEnded.
	 */
	protected void end(boolean isFail) {
		try {
			project.getBuilder().close();
		} catch (Exception ex) {
		  logException("Closing Error", ex);
		  isFail = true;
		}
		cleanOut();
		sendInfo("Completed", new EngineStatusInfo(100, EngineStatusInfo.Status.Finished));
		for (ICallBack c : callbacks) {
			c.processEnded(isFail);
		}	
	}

	/**
	 * Returns the live list, not a copy; start and cleanOut clear it.
	 */
	public synchronized ArrayList<Future<IImageProcessor>> getImageProcess() {
		return workers;
	}
	
	public OutputStream getOutputStream() {
		return outputStream;
	}

	public void setOutputStream(OutputStream outputStream) {
		this.outputStream = outputStream;
	}

	
	public int getConcurentWorkersNumber() {
		return concurentWorkersNumber;
	}

	public void setConcurentWorkersNumber(int concurentWorkersNumber) {
		this.concurentWorkersNumber = validateConcurentWorkersNumber(concurentWorkersNumber);
	}

	/**
	 * Clamps to the range 1 to 10: 0 becomes 1, 25 becomes 10, 4 stays 4.
	 */
	static int validateConcurentWorkersNumber(int s)
	{
		if(s < 1)
			return 1;
		if(s > 10)
			return 10;
		return s;
	}
	
	public Engine() {
		this(1);
	}
	
	public Engine(int concurentWorkersNumber) {
		super();
		callbacks = new LinkedList<ICallBack>();
		this.concurentWorkersNumber = validateConcurentWorkersNumber(concurentWorkersNumber);
	}  

}
