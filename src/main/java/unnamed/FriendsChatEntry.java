/*
 * Adds two lazily computed flags, held as ChatState markers, to a chat member. primaryState
 * records whether the member's name is on SocialState's friend list, and secondaryState records
 * whether it is on the ignore list. NONE means not yet known. A query first recomputes a NONE flag
 * from the list, then compares it with ON or OFF. The reset and clear methods put a flag back to
 * NONE so the next query looks the name up again; FriendsChat's bulk methods do this for every
 * member.
 */
package unnamed;

import net.runelite.api.FriendsChatMember;
import net.runelite.api.FriendsChatRank;

public class FriendsChatEntry extends ChatPlayerData implements FriendsChatMember {

    /**
     * Both flags start as NONE in the constructor and are compared by reference against the
     * ChatState constants.
     */
    ChatState primaryState;
    ChatState secondaryState;
    static int clock;

    /**
     * Returns true only when the name is on the friend list. The first call after a reset does the
     * lookup, and later calls reuse the cached flag.
     */
    public final boolean isStatePrimary() {
        if (ChatState.NONE == this.primaryState) {
            this.updatePrimary(462221923);
        }
        return ChatState.ON == this.primaryState;
    }

    void resetPrimary(int guard) {
        try {
            this.primaryState = ChatState.NONE;
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "sc.ay(" + ')');
        }
    }

    FriendsChatEntry() {
        this.primaryState = ChatState.NONE;
        this.secondaryState = ChatState.NONE;
    }

    /**
     * Looks up this.name in SocialState.instance.friendList. On a hit, guard must exceed
     * 381425320, or IllegalStateException is thrown and wrapped. The result is ON or OFF, never
     * NONE, so the cached value holds until a reset.
     */
    void updatePrimary(int guard) {
        try {
            ChatState state;
            if (SocialState.instance.friendList.hasEntry(this.name, (byte) -34)) {
                if (guard <= 381425320) {
                    throw new IllegalStateException();
                }

                state = ChatState.ON;
            } else {
                state = ChatState.OFF;
            }

            ChatState newState = state;
            this.primaryState = newState;
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "sc.at(" + ')');
        }
    }

    void resetSecondary(int guard) {
        try {
            this.secondaryState = ChatState.NONE;
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "sc.ac(" + ')');
        }
    }

    /**
     * Returns true when the name is on the ignore list, looking it up only if the flag is NONE;
     * guard is unused.
     */
    public final boolean isSecondaryActive(byte guard) {
        try {
            if (this.secondaryState == ChatState.NONE) {
                this.updateSecondary(1748003540);
            }

            return this.secondaryState == ChatState.ON;
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "sc.au(" + ')');
        }
    }

    /**
     * Mirrors updatePrimary against ignoreList; on a hit, guard must exceed 1067760138.
     */
    void updateSecondary(int guard) {
        try {
            ChatState state;
            if (SocialState.instance.ignoreList.hasEntry(this.name, (byte) -128)) {
                if (guard <= 1067760138) {
                    throw new IllegalStateException();
                }

                state = ChatState.ON;
            } else {
                state = ChatState.OFF;
            }

            ChatState newState = state;
            this.secondaryState = newState;
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "sc.as(" + ')');
        }
    }

    public static void checkListener(ChatListener listener, boolean unused) {
        if (null == listener) {
            listener.clear();
        }

    }

    /**
     * For a non-null entry, the answer comes from primaryState, the friend flag, and is true when
     * it is ON. mixer must be -274373997 whenever a lookup is needed or the result is true.
     */
    public static boolean isSecondarySpecial(FriendsChatEntry entry, int mixer) {
        if (entry == null) {
            return entry.isSecondaryPending(mixer);
        } else {
            try {
                if (ChatState.NONE == entry.primaryState) {
                    if (mixer != -274373997) {
                        throw new IllegalStateException();
                    }

                    entry.updatePrimary(1913873145);
                }

                boolean result;
                if (ChatState.ON == entry.primaryState) {
                    if (mixer != -274373997) {
                        throw new IllegalStateException();
                    }

                    result = true;
                } else {
                    result = false;
                }

                return result;
            } catch (RuntimeException e) {
                throw ErrorWrapper.wrap(e, "sc.ax(" + ')');
            }
        }
    }

    /**
     * Returns true when the name is known not to be on the ignore list (OFF), and false when it
     * is. The mixer rule is the same as in isSecondarySpecial.
     */
    public final boolean isSecondaryPending(int mixer) {
        try {
            if (ChatState.NONE == this.secondaryState) {
                if (mixer != -274373997) {
                    throw new IllegalStateException();
                }

                this.updateSecondary(1913873145);
            }

            boolean result;
            if (ChatState.OFF == this.secondaryState) {
                if (mixer != -274373997) {
                    throw new IllegalStateException();
                }

                result = true;
            } else {
                result = false;
            }

            return result;
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "sc.ax(" + ')');
        }
    }

    void clearPrimary() {
        this.primaryState = ChatState.NONE;
    }

    void clearSecondary() {
        this.secondaryState = ChatState.NONE;
    }


    /**
     * isPrimaryAdmin, isPrimaryGuest, isPrimaryHidden and isPrimaryOn share isStatePrimary's body
     * and all return the friend-list flag. Only the guard passed to updatePrimary differs, and
     * each guard is above 381425320.
     */
    public final boolean isPrimaryAdmin() {
        if (ChatState.NONE == this.primaryState) {
            this.updatePrimary(1348622674);
        }

        return ChatState.ON == this.primaryState;
    }

    public final boolean isPrimaryGuest() {
        if (ChatState.NONE == this.primaryState) {
            this.updatePrimary(747311059);
        }

        return ChatState.ON == this.primaryState;
    }

    public final boolean isPrimaryHidden() {
        if (ChatState.NONE == this.primaryState) {
            this.updatePrimary(1153317380);
        }

        return ChatState.ON == this.primaryState;
    }

    public final boolean isPrimaryOn() {
        if (ChatState.NONE == this.primaryState) {
            this.updatePrimary(1042890077);
        }

        return ChatState.ON == this.primaryState;
    }

    /**
     * Returns the same ignore-list flag as isSecondaryActive.
     */
    public final boolean isSecondaryGuest() {
        if (this.secondaryState == ChatState.NONE) {
            this.updateSecondary(1295114658);
        }

        return this.secondaryState == ChatState.ON;
    }

    /**
     * Like clearSecondary and resetSecondary, this forces an ignore-list lookup on the next query.
     */
    void clearSecondaryFlag() {
        this.secondaryState = ChatState.NONE;
    }

    void clearSecondaryMark() {
        this.secondaryState = ChatState.NONE;
    }

    /**
     * Performs the same friend-list lookup as updatePrimary, without the guard check or error
     * wrapping.
     */
    void computePrimary() {
        boolean isFriend = SocialState.instance.friendList.hasEntry(this.name, (byte) -62);
        ChatState state = isFriend ? ChatState.ON : ChatState.OFF;
        this.primaryState = state;
    }

    /**
     * Converts the getIndex() value to a FriendsChatRank through FriendsChatRank.valueOf.
     */
    @Override
    public FriendsChatRank getRank() {
        return FriendsChatRank.valueOf(getIndex());
    }
}
