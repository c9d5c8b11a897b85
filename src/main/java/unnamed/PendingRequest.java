package unnamed;

/**
 * A request queued on PendingRequests for the client's thread: its type, id, value and extra.
 */
public class PendingRequest extends Node3 {
	int type;
	int id;
	long value;
	Object extra;
}
