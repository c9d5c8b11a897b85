package unnamed;

/** A piece of background loading the title screen waits for (client.pendingTasks). */
public interface PendingTask
{
	boolean isComplete(int guard);
}
