/*
 * A song task that swaps the first two slots of the shared ActorRegistry.actors list when both
 * hold an ActorSlot whose spawner reports ready. The execute, run, perform, apply and process
 * overrides each repeat the same check and swap and return true, so one task run can also leave
 * the order unchanged. Only execute adds a guard check and wraps runtime failures. hasSession
 * separately tests whether a FriendList has an entry for a label.
 */
package unnamed;

public class SwapSongTask extends SongTask {

	static final int PRIORITY_BASE = 0;
	
    @Override
    public boolean execute(int guard) {
        try {
            // Fewer than two slots means there is nothing to swap, but the task still reports
            // true.
            if (ActorRegistry.actors.size() > 1) {
                // Throws IllegalStateException when guard is at most 1228964320, before any slot
                // is read or changed.
                if (guard <= 1228964320) {
                    throw new IllegalStateException();
                }
                if (ActorRegistry.actors.get(0) != null && ((ActorSlot)ActorRegistry.actors.get(0)).spawner.isReady(-697656511)) {
                    if (guard <= 1228964320) {
                        throw new IllegalStateException();
                    }
                    if (ActorRegistry.actors.get(1) != null && ((ActorSlot)ActorRegistry.actors.get(1)).spawner.isReady(-1632745865)) {
                        if (guard <= 1228964320) {
                            throw new IllegalStateException();
                        }
                        // Holding slot 0 in a local before overwriting it lets the two writes swap
                        // the slots without loss.
                        ActorSlot first = (ActorSlot)ActorRegistry.actors.get(0);
                        ActorRegistry.actors.set(0, ActorRegistry.actors.get(1));
                        ActorRegistry.actors.set(1, first);
                    }
                }
            }

            return true;
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "rp.ay(" + ')');
        }
    }    
    
	@Override
	public boolean run() {
		if (ActorRegistry.actors.size() > 1 && ActorRegistry.actors.get(0) != null && ((ActorSlot)ActorRegistry.actors.get(0)).spawner.isReady(56815646)) {
			if (ActorRegistry.actors.get(1) != null && ((ActorSlot)ActorRegistry.actors.get(1)).spawner.isReady(-912676105)) {
				ActorSlot first = (ActorSlot)ActorRegistry.actors.get(0);
				ActorRegistry.actors.set(0, ActorRegistry.actors.get(1));
				ActorRegistry.actors.set(1, first);
			}
		}

		return true;
	}

	/**
	 * False for a null list or a null entry. With checkCount, it is also false when the entry's
	 * world reads back as 0 through the -609922555 multiplier.
	 */
	public static boolean hasSession(FriendList friendList, Label label, boolean checkCount) {
		if (friendList == null) {
			return false;
		}

		FriendEntry session = (FriendEntry) NameableSet.getOrAdd(friendList, label, (byte) 1);
		if (session == null) {
			return false;
		} else if (checkCount && 0 == session.world * -609922555) {
			return false;
		} else {
			return true;
		}
	}

	@Override
	public boolean perform() {
		if (ActorRegistry.actors.size() > 1 && ActorRegistry.actors.get(0) != null && ((ActorSlot)ActorRegistry.actors.get(0)).spawner.isReady(-431421433)) {
			if (ActorRegistry.actors.get(1) != null && ((ActorSlot)ActorRegistry.actors.get(1)).spawner.isReady(-189088166)) {
				ActorSlot first = (ActorSlot)ActorRegistry.actors.get(0);
				ActorRegistry.actors.set(0, ActorRegistry.actors.get(1));
				ActorRegistry.actors.set(1, first);
			}
		}

		return true;
	}

	@Override
	public boolean apply() {
		if (ActorRegistry.actors.size() > 1 && ActorRegistry.actors.get(0) != null && ((ActorSlot)ActorRegistry.actors.get(0)).spawner.isReady(-1343126264)) {
			if (ActorRegistry.actors.get(1) != null && ((ActorSlot)ActorRegistry.actors.get(1)).spawner.isReady(-602567649)) {
				ActorSlot first = (ActorSlot)ActorRegistry.actors.get(0);
				ActorRegistry.actors.set(0, ActorRegistry.actors.get(1));
				ActorRegistry.actors.set(1, first);
			}
		}

		return true;
	}

	public SwapSongTask(SongTask parent) {
		super(parent);
		// Set after super so this task's name replaces whatever the parent constructor set.
		this.name = "SwapSongTask";
	}

	@Override
	public boolean process() {
		if (ActorRegistry.actors.size() > 1 && ActorRegistry.actors.get(0) != null && ((ActorSlot)ActorRegistry.actors.get(0)).spawner.isReady(-1594252092)) {
			if (ActorRegistry.actors.get(1) != null && ((ActorSlot)ActorRegistry.actors.get(1)).spawner.isReady(-413853698)) {
				ActorSlot first = (ActorSlot)ActorRegistry.actors.get(0);
				ActorRegistry.actors.set(0, ActorRegistry.actors.get(1));
				ActorRegistry.actors.set(1, first);
			}
		}

		return true;
	}
}
