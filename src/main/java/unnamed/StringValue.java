/*
 * Node that carries one Object value, fixed at construction.
 */
package unnamed;

public class StringValue extends Node3 {

	public final Object value;

	public Object getValue() {
		return this.value;
	}

	public StringValue(Object value) {
		this.value = value;
	}

}
