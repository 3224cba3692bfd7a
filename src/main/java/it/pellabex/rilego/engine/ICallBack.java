/*
 * Listener contract through which Engine reports status, log text and the end of a run.
 */
package it.pellabex.rilego.engine;

public interface ICallBack {

	void sendInfo(String text, EngineStatusInfo info);
	
	void logMessage(String text);

	void processEnded(boolean failed);
}
