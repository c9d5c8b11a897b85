package unnamed;

/**
 * One stage of the client's loading, with its share (weight) of the whole.
 */
public class LoadStage {

	/** Read times -1027900291. */
	int weight;

	LoadStage(int weight) {
		this.weight = weight * 1677647061;
	}
}
