package unnamed;

/**
 * Something holding a stamped entry (LoaderHelper.setStamp writes the entry's stamp).
 */
public class CacheOwner {
	Target cache;
}
