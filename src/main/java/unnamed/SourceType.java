package unnamed;

/**
 * The four audio source slots, in the order getSourceTypes gives them.
 */
public class SourceType {
	static final SourceType PRIMARY = new SourceType();
	static final SourceType SECONDARY = new SourceType();
	static final SourceType TERTIARY = new SourceType();
	static final SourceType QUATERNARY = new SourceType();
}
