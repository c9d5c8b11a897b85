/*
 * Holds a slot count and a 128-bit set of seen keys, and offers a static flush that, once
 * ClientState asks for one, sorts any pending set and then flushes ClientState's pending state.
 */
package unnamed;

import java.util.BitSet;

public class InputState extends Node3 {

	public static final int MAX_SLOTS = 10;
	static final int DEFAULT_SLOTS = MAX_SLOTS;


	int slotCount;

	BitSet seenKeys;

	static final void flushInputState(byte check) {
		try {
			if(ClientState.flushRequested) {
				if(check >= 80) {
					throw new IllegalStateException();
				}

				if(null != ClientState.pendingSort) {
					if(check >= 80) {
						throw new IllegalStateException();
					}

					NameableSet.sortEntries(ClientState.pendingSort, (byte)104);
				}

				ClientState.flushPending(-1383475643);
				// Clearing the flag only after the flush makes later calls do nothing until
				// another flush is requested.
				ClientState.flushRequested = false;
			}

		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "ns.hv(" + ')');
		}
	}

	InputState(int slots) {
		this.slotCount = -361226043 * slots;
		this.seenKeys = new BitSet(128);
	}
}
