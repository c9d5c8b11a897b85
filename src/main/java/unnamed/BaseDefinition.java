package unnamed;

/**
 * Base of the definitions kept in a definition cache (LruCache), keyed by id. Besides its hash
 * links (Node3) a definition has a second pair of links, for a use-order queue; unlinkDual takes it
 * out of that queue (a null previousDual means it is in none).
 */
public class BaseDefinition extends Node3 {
	public BaseDefinition nextDual;
	public BaseDefinition previousDual;

	public void unlinkDual() {
		if (null == this.previousDual) {
			return;
		}
		this.previousDual.nextDual = this.nextDual;
		this.nextDual.previousDual = this.previousDual;
		this.nextDual = null;
		this.previousDual = null;
	}
}
