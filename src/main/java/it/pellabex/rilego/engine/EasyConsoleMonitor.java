/*
 * Registers itself with an Engine when built and prints every message to standard output; run sets
 * the output, starts the engine and blocks until it finishes. print is synchronized, so calls from
 * the engine's threads go out one at a time.
 */
package it.pellabex.rilego.engine;

import java.io.OutputStream;

public class EasyConsoleMonitor implements ICallBack {

	
	
	
	Engine engine;
	
	synchronized void print(String message) {
		System.out.println(message);
	}
	
	public void sendInfo(String message, EngineStatusInfo info) {
		print(message);
	}

	public void logMessage(String message) {
		print(message);
	}

	public void processEnded(boolean failed) {
		print("End");
	}
	
	public void run(OutputStream output)
	{
		engine.setOutputStream(output);
		engine.start();
		engine.waitCompletition();
		print("done");
	}

	public EasyConsoleMonitor(Engine engine) {
		super();
    	this.engine = engine;
    	engine.addCallBack(this);
	}
	
}
