/*
 * Snapshot of a run: percent complete plus a Status. The copy constructor lets Engine give each
 * callback its own instance.
 */
package it.pellabex.rilego.engine;

public class EngineStatusInfo {

	public static enum Status 
	{
		Running,
		Finished,
		Halted,
		Fail
	}  
	
	/**
	 * Percent complete, from 0 to 100 as Engine sends it.
	 */
	int completition;
	Status status;
	
	public int getCompletition() {
		return completition;
	}

	
	public boolean isRunning()
	{
		return status == Status.Running;
	}
	
	public EngineStatusInfo(int completition, Status status) {
		super();
		this.completition = completition;
		this.status = status;
	}

	
	public EngineStatusInfo(EngineStatusInfo obj) {
		super();
		this.completition = obj.completition;
		this.status = obj.status;
	}
	
	
}
