package unnamed;

/**
 * A DataBuffer held in memory (BufferFactoryImpl).
 */
public class MemoryBuffer implements DataBuffer {
}
