/*
 * Exposes one row of a Menu2 as a MenuEntry. Every getter and setter reads or writes the menu's
 * parallel arrays at index, so the entry holds no copy and several views of one row see each
 * other's changes. A value of 2000 or more in the types array marks the entry deprioritized, and
 * getType, setType and setDeprioritized add or strip that offset. Players, NPCs and widgets are
 * resolved on demand from the identifier and params. Only the click callback lives on the view
 * itself.
 */
package unnamed;

import java.util.function.Consumer;

import javax.annotation.Nullable;

import net.runelite.api.Actor;
import net.runelite.api.Menu;
import net.runelite.api.MenuAction;
import net.runelite.api.MenuEntry;
import net.runelite.api.NPC;
import net.runelite.api.Player;
import net.runelite.api.widgets.Widget;

public class MenuEntryImpl implements MenuEntry {
    /**
     * Owns the arrays this view reads and writes; being final, the entry stays bound to the same
     * menu for its lifetime.
     */
    public final Menu2 menu;
    public int index;
    /**
     * Kept on this object rather than in the menu arrays, so other views of the same row don't see
     * it and it takes no part in equals, hashCode or toString.
     */
    public Consumer callback;

    @Override
    public int getParam1(){
        return this.menu.param1s[this.index];
    }
    
    @Override
    public MenuEntryImpl setParam0(int param0) {
        this.menu.param0s[this.index] = param0;
        return this;
    }
    
    @Override
    public String getOption() {
        return this.menu.options[this.index];
    }
    
    @Override
    @Nullable
    public Player getPlayer() {
        // Only player-targeting types resolve an actor; for them the identifier is an index into
        // the players array of the entry's world view, and every other type gives null.
        switch (this.getType()) {
            case ITEM_USE_ON_PLAYER:
            case WIDGET_TARGET_ON_PLAYER:
            case PLAYER_FIRST_OPTION:
            case PLAYER_SECOND_OPTION:
            case PLAYER_THIRD_OPTION:
            case PLAYER_FOURTH_OPTION:
            case PLAYER_FIFTH_OPTION:
            case PLAYER_SIXTH_OPTION:
            case PLAYER_SEVENTH_OPTION:
            case PLAYER_EIGHTH_OPTION:
            case RUNELITE_PLAYER:
                return this.getWorldView().players[this.getIdentifier()];
            default:
                return null;
        }
    }

    @Override
    public int getItemId() {
        return this.menu.itemIds[this.index];
    }

    @Override
    public boolean isDeprioritized() {
        // Raw types at or above 2000 carry the deprioritize offset, e.g. a raw 2003 is
        // deprioritized while a raw 3 is not.
        return this.menu.types[this.index] >= 2000;
    }

    @Override
    public int getWorldViewId() {
        return this.menu.worldViewIds[this.index];
    }

    @Override
    public int getIdentifier() {
        return this.menu.identifiers[this.index];
    }

    @Override
    public int getItemOp() {
        // Maps the entry to an item operation number, or -1. Only widget-op types whose param1
        // equals this one widget id qualify. Identifiers 2, 3, 4, 6 and 7 map straight to ops 1 to
        // 5, skipping identifier 5. Identifier 1 depends on the item shown in child param0.
        MenuAction type = this.getType();
        if (type == MenuAction.CC_OP || type == MenuAction.CC_OP_LOW_PRIORITY || type == MenuAction.RUNELITE_WIDGET) {
            int id = this.menu.identifiers[this.index];
            int param1 = this.menu.param1s[this.index];
            int param0 = this.menu.param0s[this.index];
            if (param1 == 9764864) {
                // this is one of the underlying widget actions for an item, so return the operation number
                switch (id) {
                    case 1:
                        Widget widget = client.instance.getWidget(param1);
                        if (widget != null && param0 != -1) {
                            Widget widgetItem = widget.getChild(param0);
                            if (widgetItem != null && widgetItem.getItemId() > -1) {
                                // The zero-based shift-click index is moved to the one-based op
                                // numbering, e.g. an index of 2 becomes op 3.
                                int shiftClickActionIndex = client.instance.lookupItemDefinition(widgetItem.getItemId())
                                        .getShiftClickActionIndex();
                                if (shiftClickActionIndex >= 0) {
                                    return shiftClickActionIndex + 1;
                                }
                            }
                        }
                        // A missing widget, child or item, or a negative shift-click index, ends
                        // here and the method returns -1.
                        break;
                    case 2:
                        return 1;
                    case 3:
                        return 2;
                    case 4:
                        return 3;
                    case 6:
                        return 4;
                    case 7:
                        return 5;
                }
            }
        }

        return -1;
    }

    @Override
    public boolean equals(Object o) {
        // Compares the row's data as read through the arrays, not the menu, index or callback, so
        // entries of different menus or rows are equal when all their values match. canEqual is
        // asked of the other object so a subclass can refuse equality in both directions.
        if (o == this) {
            return true;
        } else if (!(o instanceof MenuEntryImpl)) {
            return false;
        } else {
            MenuEntryImpl other = (MenuEntryImpl)o;
            if (!other.canEqual(this)) {
                return false;
            } else if (this.getIdentifier() != other.getIdentifier()) {
                return false;
            } else if (this.getParam0() != other.getParam0()) {
                return false;
            } else if (this.getParam1() != other.getParam1()) {
                return false;
            } else if (this.getItemId() != other.getItemId()) {
                return false;
            } else if (this.isForceLeftClick() != other.isForceLeftClick()) {
                return false;
            } else if (this.getWorldViewId() != other.getWorldViewId()) {
                return false;
            } else if (this.isDeprioritized() != other.isDeprioritized()) {
                return false;
            } else {
                // Null-safe option comparison: breaking out of the block means equal, and falling
                // through to the return means different; the target block below works the same
                // way.
                label82: {
                    String option = this.getOption();
                    String other$option = other.getOption();
                    if (option == null) {
                        if (other$option == null) {
                            break label82;
                        }
                    } else if (option.equals(other$option)) {
                        break label82;
                    }

                    return false;
                }

                label75: {
                    String target = this.getTarget();
                    String other$target = other.getTarget();
                    if (target == null) {
                        if (other$target == null) {
                            break label75;
                        }
                    } else if (target.equals(other$target)) {
                        break label75;
                    }

                    return false;
                }

                // getType strips the 2000 offset, so two entries that differ only in
                // deprioritization match here; that difference was already caught by the
                // isDeprioritized check above.
                MenuAction type = this.getType();
                MenuAction other$type = other.getType();
                if (type == null) {
                    if (other$type != null) {
                        return false;
                    }
                } else if (!type.equals(other$type)) {
                    return false;
                }

                return true;
            }
        }
    }


    @Override
    public MenuEntryImpl setOption(String option) {
        this.menu.options[this.index] = option;
        return this;
    }

    @Override
    public MenuEntryImpl setItemId(int itemId) {
        this.menu.itemIds[this.index] = itemId;
        return this;
    }

    @Override
    public Widget getWidget() {
        switch (this.getType()) {
            case WIDGET_TARGET:
            case WIDGET_TARGET_ON_WIDGET:
            case WIDGET_CONTINUE:
            case CC_OP:
            case CC_OP_LOW_PRIORITY:
            case RUNELITE_WIDGET:
                // param1 selects the widget and param0 a child of it; a param0 of -1 or less
                // returns the parent widget itself, and a null from either lookup is returned as
                // is.
                int param1 = this.getParam1();
                int param0 = this.getParam0();
                Widget widget = client.instance.getWidget(param1);
                if (widget != null && param0 > -1) {
                    widget = widget.getChild(param0);
                }

                return widget;
            default:
                return null;
        }
    }

    @Override
    public MenuAction getType() {
        // Removes the deprioritize offset before the lookup, e.g. a raw 2007 and a raw 7 both map
        // to MenuAction.of(7).
        int rawType = this.menu.types[this.index];
        if (rawType >= 2000) {
            rawType -= 2000;
        }

        return MenuAction.of(rawType);
    }

    @Override
    public MenuEntryImpl setParam1(int param1) {
        this.menu.param1s[this.index] = param1;
        return this;
    }

    @Override
    public void deleteSubMenu() {
        // Only clears this row's slot; a Menu previously returned by getSubMenu or createSubMenu
        // is not modified.
        this.menu.subMenus[this.index] = null;
    }

    @Override
    public MenuEntryImpl onClick(Consumer callback) {
        this.callback = callback;
        return this;
    }

    @Override
    public MenuEntry setDeprioritized(boolean deprioritize) {
        // Adds or removes the offset only when the flag actually changes, so repeated calls never
        // stack it: 12 becomes 2012, stays 2012 on a second true, and returns to 12 on false.
        if (deprioritize) {
            if (this.menu.types[this.index] < 2000) {
                this.menu.types[this.index] = this.menu.types[this.index] + 2000;
            }
        } else if (this.menu.types[this.index] >= 2000) {
            this.menu.types[this.index] = this.menu.types[this.index] - 2000;
        }

        return this;
    }

    @Override
    public Consumer onClick() {
        return this.callback;
    }

    @Override
    public int hashCode() {
        // Hashes the same fields that equals compares, so equal entries get equal hashes; booleans
        // contribute 79 or 97 and nulls 43.
        int PRIME = 59;
        int result = 1;
        result = result * 59 + this.getIdentifier();
        result = result * 59 + this.getParam0();
        result = result * 59 + this.getParam1();
        result = result * 59 + this.getItemId();
        result = result * 59 + (this.isForceLeftClick() ? 79 : 97);
        result = result * 59 + this.getWorldViewId();
        result = result * 59 + (this.isDeprioritized() ? 79 : 97);
        String option = this.getOption();
        result = result * 59 + (option == null ? 43 : option.hashCode());
        String target = this.getTarget();
        result = result * 59 + (target == null ? 43 : target.hashCode());
        MenuAction type = this.getType();
        result = result * 59 + (type == null ? 43 : type.hashCode());
        return result;
    }

    @Override
    public String toString() {
        return "MenuEntryImpl(getOption=" + this.getOption() + ", getTarget=" + this.getTarget() + ", getIdentifier=" + this.getIdentifier() + ", getType=" + this.getType() + ", getParam0=" + this.getParam0() + ", getParam1=" + this.getParam1() + ", getItemId=" + this.getItemId() + ", isForceLeftClick=" + this.isForceLeftClick() + ", getWorldViewId=" + this.getWorldViewId() + ", isDeprioritized=" + this.isDeprioritized() + ")";
    }

    @Override
    @Nullable
    public Actor getActor() {
        // The NPC and player type lists are disjoint, so at most one lookup can match; the NPC one
        // is tried first.
        NPC npc = this.getNpc();
        return npc != null ? npc : this.getPlayer();
    }

    @Override
    public MenuEntryImpl setForceLeftClick(boolean forceLeftClick) {
        this.menu.forceLeftClicks[this.index] = forceLeftClick;
        return this;
    }

    @Override
    public String getTarget() {
        return this.menu.targets[this.index];
    }

    @Override
    public Menu createSubMenu() {
        // Replaces any existing sub menu in this row with a new Menu2 built with false, and
        // returns the stored instance.
        this.menu.subMenus[this.index] = new Menu2(false);
        return this.menu.subMenus[this.index];
    }

    @Override
    public int getParam0() {
        return this.menu.param0s[this.index];
    }

    /**
     * Lets equals ask the other side whether it accepts a MenuEntryImpl; overriding it in a
     * subclass keeps equals symmetric.
     */
    public boolean canEqual(Object other) {
        return other instanceof MenuEntryImpl;
    }

    @Override
    public MenuEntryImpl setType(MenuAction type) {
        // Keeps the current deprioritize offset: with a raw 2003, setting a type whose id is 7
        // stores 2007.
        int deprioritized = this.menu.types[this.index] >= 2000 ? 2000 : 0;
        this.menu.types[this.index] = type.getId() + deprioritized;
        return this;
    }

    @Override
    public MenuEntryImpl setTarget(String target) {
        this.menu.targets[this.index] = target;
        return this;
    }

    @Override
    public Menu getSubMenu() {
        return this.menu.subMenus[this.index];
    }

    @Override
    public boolean isItemOp() {
        // Accepts the same types, widget id and identifiers as getItemOp, but returns true for
        // identifier 1 even when getItemOp would give -1 because no item or shift-click action is
        // found.
        MenuAction type = this.getType();
        if (type == MenuAction.CC_OP || type == MenuAction.CC_OP_LOW_PRIORITY || type == MenuAction.RUNELITE_WIDGET) {
            int id = this.menu.identifiers[this.index];
            int param1 = this.menu.param1s[this.index];
            if (param1 == 9764864) {
                switch (id) {
                    case 1:
                    case 2:
                    case 3:
                    case 4:
                    case 6:
                    case 7:
                        return true;
                }
            }
        }

        return false;
    }

    @Override
    public boolean isForceLeftClick() {
        return this.menu.forceLeftClicks[this.index];
    }

    @Override
    @Nullable
    public NPC getNpc() {
        // NPC-targeting types only; the identifier indexes the npcs array of the entry's world
        // view.
        switch (this.getType()) {
            case ITEM_USE_ON_NPC:
            case WIDGET_TARGET_ON_NPC:
            case NPC_FIRST_OPTION:
            case NPC_SECOND_OPTION:
            case NPC_THIRD_OPTION:
            case NPC_FOURTH_OPTION:
            case NPC_FIFTH_OPTION:
            case EXAMINE_NPC:
                return this.getWorldView().npcs[this.getIdentifier()];
            default:
                return null;
        }
    }

    public WorldView getWorldView() {
        // Looks the world view up by id on every call; nothing is cached here.
        return WorldView.get(this.getWorldViewId());
    }

    @Override
    public MenuEntryImpl setWorldViewId(int worldViewId) {
        this.menu.worldViewIds[this.index] = worldViewId;
        return this;
    }

    @Override
    public MenuEntryImpl setIdentifier(int identifier) {
        this.menu.identifiers[this.index] = identifier;
        return this;
    }

    /**
     * No bounds check is made here; an index outside the menu's arrays throws
     * ArrayIndexOutOfBoundsException only when a getter or setter touches them.
     */
    public MenuEntryImpl(Menu2 menu, int index) {
        this.menu = menu;
        this.index = index;
    }

}
