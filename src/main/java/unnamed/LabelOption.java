/*
 * A token whose text getters all return one stored label and whose size getters and getValue all
 * return 1. It also holds two static helpers. clearTree recursively clears dirty flags across a
 * node tree. replaceList swaps the actor list and timing fields held in ActorRegistry.
 */
package unnamed;

import java.util.ArrayList;

public class LabelOption extends TokenBase {

	String label;
	final EntityInit entityInit;
	static ResourceGroup sharedState;

	LabelOption(EntityInit entityInit, String name, String label) {
		super(entityInit, name);
		this.entityInit = entityInit;
		this.label = label;
	}

	static final void clearTree(TreeNode node, int check) {
		try {
			node.dirty = false;
			if (null != node.linked) {
				// The recursive call below passes -1444421775, which is below -85338201, so nested
				// calls never throw here.
				if (check >= -85338201) {
					throw new IllegalStateException();
				}

				node.linked.index = 0;
			}

			// Recursion depth follows tree depth; each visited node has dirty cleared and any
			// linked index reset to 0.
			for (TreeNode child = node.firstChild(); null != child; child = node.nextSibling()) {
				clearTree(child, -1444421775);
			}

		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "ig.bb(" + ')');
		}
	}

	@Override
	public String getAltText(short check) {
		try {
			return label;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "ig.ae(" + ')');
		}
	}

	@Override
	public int getValue(int check) {
		try {
			return 1;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "ig.ay(" + ')');
		}
	}

	@Override
	public int getWidth() {
		return 1;
	}

	@Override
	public int getDepth() {
		return 1;
	}

	@Override
	public int getHeight() {
		return 1;
	}

	@Override
	public String getTooltip() {
		return label;
	}

	@Override
	public String getLabel() {
		return label;
	}

	public static void replaceList(ArrayList list, int x, int y, int width, int height, int check) {
		try {
			// The list is cleared before addAll, so a null list leaves the registry empty before
			// the wrapped exception is raised.
			ActorRegistry.actors.clear();
			ActorRegistry.actors.addAll(list);
			ActorRegistry.startDelay = 1013461669 * x;
			ActorRegistry.startDuration = -644593371 * y;
			ActorRegistry.endDelay = width * 646973757;
			ActorRegistry.endDuration = -163402433 * height;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "ig.au(" + ')');
		}
	}

	@Override
	public String getTitle() {
		return label;
	}

	// the archive handle UiController.shutdown releases
	static Archive archive;
}
