package unnamed;

/**
 * Makes the buffers a data store writes into (BufferFactoryImpl makes them in memory).
 */
public interface BufferFactory {
	DataBuffer newBuffer();

	DataBuffer newBufferOfSize(int size);

	DataBuffer allocateBuffer();
}
