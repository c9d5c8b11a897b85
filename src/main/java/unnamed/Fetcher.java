package unnamed;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.concurrent.LinkedBlockingQueue;

/**
 * Runs downloads one after another on its own daemon thread. fetch queues a task and returns it at
 * once; the caller polls FetchTask.isDone. Subclasses open the connection for each protocol.
 */
public abstract class Fetcher implements Runnable {
	final LinkedBlockingQueue<FetchTask> queue = new LinkedBlockingQueue<>();
	final Thread thread;

	Fetcher(int priority) {
		thread = new Thread(this, "fetcher");
		thread.setDaemon(true);
		thread.start();
	}

	abstract void load(FetchTask task) throws IOException;

	abstract void loadChecked(FetchTask task, int guard) throws IOException;

	abstract void fetch(FetchTask task) throws IOException;

	/**
	 * Queues a download of url.
	 */
	public FetchTask fetch(URL url, byte guard) {
		FetchTask task = new FetchTask(url);
		queue.add(task);
		return task;
	}

	@Override
	public void run() {
		while (true) {
			FetchTask task;
			try {
				task = queue.take();
			} catch (InterruptedException e) {
				return;
			}

			try {
				load(task);
			} catch (IOException | RuntimeException e) {
				task.state = FetchTask.failedState * -701394605;
			}
		}
	}

	/**
	 * The settings every connection gets: the time limits, and no cached answer.
	 */
	static void configureConnection(Fetcher fetcher, URLConnection connection, byte guard) {
		connection.setConnectTimeout(UrlLoader.timeoutSeconds * 1000);
		connection.setReadTimeout(UrlLoader.timeoutSeconds * 1000);
		connection.setUseCaches(false);
	}

	/**
	 * Reads the whole answer into the task and marks it done.
	 */
	void readResponse(URLConnection connection, FetchTask task, int guard) throws IOException {
		try (InputStream in = connection.getInputStream()) {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] chunk = new byte[4096];
			for (int n; (n = in.read(chunk)) != -1;) {
				out.write(chunk, 0, n);
			}

			task.bytes = out.toByteArray();
			task.state = FetchTask.doneState * -701394605;
		}
	}

	/** Stops the download thread (UiController.shutdown). */
	void shutdown(int guard) {
		thread.interrupt();
	}
}
