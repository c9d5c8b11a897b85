package unnamed;

/**
 * The world list's sort arrows ("sl_arrows"), loaded on first draw.
 */
public class ArrowSprites {
	static LoadedEntry[] emptyTable;
}
