package unnamed;

/**
 * One job for the disk worker: type 0 writes data as entry key of store, type 1 reads entry key
 * for group to verify, type 2 reads it for group to verify and keep. The type is stored times
 * -1407160419 and read times 659066549.
 */
public class Request extends Node3 {
	int type;
	int key;
	byte[] data;
	DataStore store;
	ResourceGroup group;
}
