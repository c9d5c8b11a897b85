package unnamed;

/**
 * The resource the script option ops last worked on (ObjectCache.resourceEntry); none is set by
 * the first commit.
 */
public class ResourceEntry {
}
