package unnamed;

/**
 * The depth-buffer switch the ::zbuf command sets. The renderer stand-in draws no depth, so the
 * switch is only kept.
 */
public class ZBufferController {

	static boolean enabled;

	static void apply(boolean enabled) {
		ZBufferController.enabled = enabled;
	}

	ZBufferController() {
	}
}
