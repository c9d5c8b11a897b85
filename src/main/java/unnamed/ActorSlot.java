package unnamed;

/**
 * One song: the archive and group (and file) of its track, the stream that plays it and how far
 * its loading got.
 */
public class ActorSlot {

	Archive archive;
	/** Read times 904938547. */
	int groupId;
	/** Read times -967350755. */
	int entryId;
	boolean active;
	boolean loaded;
	boolean finished;
	boolean failed;
	float progress;
	MidiSynthesizer spawner = new MidiSynthesizer();

	ActorSlot(Archive archive, int groupId, int entryId) {
		this.archive = archive;
		this.groupId = groupId * -613656837;
		this.entryId = entryId * 928025653;
	}
}
