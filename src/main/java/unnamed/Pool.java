package unnamed;

/**
 * The type of Curve2's shared cache slot; nothing reads the slot or its members.
 */
public class Pool {
}
