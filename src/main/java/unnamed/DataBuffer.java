package unnamed;

/**
 * A buffer a BufferFactory makes. Nothing reads through the type, so it declares no method.
 */
public interface DataBuffer {
}
