/*
 * Counts mouse-wheel rotation from AWT components and hands it out through the FocusTarget
 * getters. Each wheel event is first passed through the client callbacks, and only unconsumed
 * events add to the shared rotation field. Every getter returns the scaled total and clears it.
 * All of these methods are synchronized, so each notch goes to exactly one read. The add and
 * remove helpers register or unregister this object as a wheel listener; some wrap
 * RuntimeExceptions with ErrorWrapper.
 */
package unnamed;

import java.awt.Component;
import java.awt.event.MouseWheelEvent;
import java.awt.event.MouseWheelListener;

public final class WheelRotationTracker implements FocusTarget, MouseWheelListener {
	// accumulated wheel rotation, kept in scaled form
	int rotation = 0;

	void detachWheelListener(Component component) {
		component.removeMouseWheelListener(this);
	}

	@Override
	public synchronized int getZ() {
		// Read and reset happen under the same lock as mouseWheelMoved. An event cannot land
		// between them and be lost, and a second read without new movement returns 0.
		int rotation = -2069138689 * this.rotation;
		this.rotation = 0;
		return rotation;
	}

	@Override
	public synchronized void mouseWheelMoved(MouseWheelEvent mouseWheelEvent) {
		// The callback may return a different event, so the consumed check and the rotation come
		// from the returned one.
		mouseWheelEvent = client.instance.getCallbacks().mouseWheelMoved(mouseWheelEvent);
		if (!mouseWheelEvent.isConsumed()) {
			try {
				// The raw notch count is multiplied by a constant before it is stored. The getters
				// multiply by a different constant on the way out.
				this.rotation += mouseWheelEvent.getWheelRotation() * -1163162369;
			} catch (RuntimeException runtimeexception) {
				throw ErrorWrapper.wrap(runtimeexception, new StringBuilder().append("ar.mouseWheelMoved(").append(')').toString());
			}
		}
	}

	@Override
	public synchronized int getSlot(byte b) {
		try {
			int rotation = -2069138689 * this.rotation;
			this.rotation = 0;
			return rotation;
		} catch (RuntimeException runtimeexception) {
			throw ErrorWrapper.wrap(runtimeexception, new StringBuilder().append("ar.az(").append(')').toString());
		}
	}

	/**
	 * Stores the opposite of the given value, so passing true clears overlay.flag.
	 */
	public static void setInvertedFlag(DebugOverlay overlay, boolean inverted) {
		if (overlay == null) {
			overlay.update();
		}
		overlay.flag = !inverted;
	}



	/**
	 * attachListener, registerListener, bindListener and installListener all do the same thing.
	 * Adding twice registers this object twice with AWT, and each wheel event then counts twice.
	 */
	void attachListener(Component component) {
		component.addMouseWheelListener(this);
	}

	void registerListener(Component component) {
		component.addMouseWheelListener(this);
	}

	void bindListener(Component component) {
		component.addMouseWheelListener(this);
	}
	WheelRotationTracker() {
	}

	void installListener(Component component) {
		component.addMouseWheelListener(this);
	}
	void unregisterListener(Component component) {
		component.removeMouseWheelListener(this);
	}

	void unbindListener(Component component) {
		component.removeMouseWheelListener(this);
	}

	@Override
	public synchronized int getX() {
		int rotation = -2069138689 * this.rotation;
		this.rotation = 0;
		return rotation;
	}

	/**
	 * Registers the given tracker, not an instance, on the component; flags is not read.
	 */
	public static void attachWheelListener(WheelRotationTracker tracker, Component component, int flags) {
		if (tracker == null) {
			tracker.addListenerChecked(component, flags);
		}
		try {
			component.addMouseWheelListener(tracker);
		} catch (RuntimeException runtimeexception) {
			throw ErrorWrapper.wrap(runtimeexception, new StringBuilder().append("ar.ay(").append(')').toString());
		}
	}

	@Override
	public synchronized int getY() {
		int rotation = -2069138689 * this.rotation;
		this.rotation = 0;
		return rotation;
	}

	void uninstallListener(Component component) {
		component.removeMouseWheelListener(this);
	}

	/**
	 * Unregisters the given tracker from the component; flags is not read.
	 */
	public static void detachWheelListenerStatic(WheelRotationTracker tracker, Component component, int flags) {
		if (tracker == null) {
			tracker.removeListenerChecked(component, flags);
		}
		try {
			component.removeMouseWheelListener(tracker);
		} catch (RuntimeException runtimeexception) {
			throw ErrorWrapper.wrap(runtimeexception, new StringBuilder().append("ar.ah(").append(')').toString());
		}
	}

	/**
	 * Rethrows any RuntimeException from AWT wrapped with the "ar.ah(" label.
	 */
	void removeListenerChecked(Component component, int flags) {
		try {
			component.removeMouseWheelListener(this);
		} catch (RuntimeException runtimeexception) {
			throw ErrorWrapper.wrap(runtimeexception, new StringBuilder().append("ar.ah(").append(')').toString());
		}
	}

	/**
	 * Rethrows any RuntimeException from AWT wrapped with the "ar.ay(" label.
	 */
	void addListenerChecked(Component component, int flags) {
		try {
			component.addMouseWheelListener(this);
		} catch (RuntimeException runtimeexception) {
			throw ErrorWrapper.wrap(runtimeexception, new StringBuilder().append("ar.ay(").append(')').toString());
		}
	}
}
