package unnamed;

/** Holder of a reference ParamUtil.clearReferences (no caller) drops; nothing sets it yet. */
public class ResourceHolder {

	static Object cachedResource;
}
