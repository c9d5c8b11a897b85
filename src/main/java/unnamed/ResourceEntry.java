package unnamed;

/**
 * The resource the script option ops last worked on (ObjectCache.resourceEntry); nothing in the
 * client sets one.
 */
public class ResourceEntry {
}
