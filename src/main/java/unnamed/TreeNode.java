package unnamed;

/**
 * A node of the tree LabelOption.clearTree walks: its dirty flag, the node linked to it (its index reset), and its
 * children walked with firstChild/nextSibling.
 */
public class TreeNode {
	boolean dirty;
	TreeNode linked;
	int index;
	final java.util.List<TreeNode> children = new java.util.ArrayList<>();
	int cursor;

	TreeNode firstChild() {
		cursor = 0;
		return nextSibling();
	}

	TreeNode nextSibling() {
		return cursor < children.size() ? children.get(cursor++) : null;
	}
}
