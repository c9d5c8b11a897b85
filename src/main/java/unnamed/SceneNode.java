package unnamed;

import net.runelite.api.events.AnimationChanged;

/**
 * A player as one world view shows it: a player record (WidgetGroup) keeps one SceneNode per
 * world view it stands in. Holds the name shown, overhead text, recolour, forced move and path.
 */
public class SceneNode extends Actor3 implements net.runelite.api.Player
{
	WorldView worldView;
	int id;
	int index;
	// Level, as WidgetGroup copies it from the record's tracker: read times 1798595885.
	int plane;
	int level;
	int secondaryLevel;
	int team;
	String name;
	Label nameLabel;
	PlayerAppearance appearance;
	// the loc a zone update attached to the player for a while (ItemSpawner.spawn), null for none
	ItemSpawner attachedLoc;
	// The three name parts the menu shows around the name and level (player-info block 0x400).
	String[] nameAffixes = {"", "", ""};
	// The same parts as the copies of the label setters nothing runs write them.
	String[] menuLabels = new String[3];
	boolean hidden;
	// Overhead text, its colour, effect and timer.
	String overheadText;
	int textColor;
	int textEffect;
	int textTimer;
	// The colour of each character of the overhead text, when it has its own.
	int[] textColors;
	boolean autoText;
	boolean textFiltered;
	// Recolour (tint) span and values.
	int recolorStart;
	int recolorEnd;
	int recolorHue;
	int recolorSaturation;
	int recolorLightness;
	int recolorAmount;
	int rotation;
	int memberDelay;
	int pathStep;

	/** Puts the player on local tile (x, y) at once, with no path to walk. */
	void setPosition(int x, int y, int check)
	{
		this.placeAt(x, y, true, (byte) 0);
	}

	/** Sets the pose (movement) sequence; -1 for none. */
	void setPoseAnimation(int id)
	{
		this.animationId = id * -1936388343;
	}

	/** Sets the frame of the queued (action) sequence. */
	void setActionFrame(int frame)
	{
		this.secondFrame = frame * -2019655487;
	}

	/** New overhead text: colours resolved for the old text no longer apply. */
	void textChanged(int check)
	{
		this.textColors = null;
	}

	/**
	 * Called for each node of each active player once player sync has run: an animation change
	 * held back while sync ran (flag 2) is posted now.
	 */
	void update()
	{
		if (0 != (this.flags & 2))
		{
			this.flags &= ~2;
			AnimationChanged event = new AnimationChanged();
			event.setActor(this);
			client.instance.getCallbacks().post(event);
		}
	}

	/** Walks to local tile (x, y) at the given speed (teleports when it is far). */
	void moveTo(WorldView view, int x, int y, ScaleFactor speed, int check)
	{
		this.placeAt(x, y, false, (byte) 0);
		this.moveTypes[0] = speed;
	}

	/**
	 * Takes the player's appearance from its record's appearance block, laid out as
	 * PlayerAppearance.writeAppearance writes it: gender, seven body parts (shorts), five colours.
	 * Each part goes back to its equipment slot (SlotMap) as the written value plus 256, or 0 when
	 * written as -1 (empty); the defaults are the gender's. The player's name follows, when the
	 * block carries one (the server's blocks do; the client's own UPDATE_APPEARANCE has none).
	 */
	void attach(PacketBuffer2 buffer, byte check)
	{
		if (null == this.appearance)
		{
			this.appearance = new PlayerAppearance();
		}

		buffer.offset = 0;
		int gender = PacketBuffer2.readUnsignedByteStatic(buffer, (byte) 0);
		int[] kits = new int[12];
		int[] slots = SlotMap.slotIndices();
		for (int i = 0; i < 7; ++i)
		{
			int part = PacketBuffer2.readUnsignedShortStatic(buffer, (byte) 0);
			kits[slots[i]] = 65535 == part ? 0 : part + 256;
		}

		int[] colors = new int[5];
		for (int i = 0; i < 5; ++i)
		{
			colors[i] = PacketBuffer2.readUnsignedByteStatic(buffer, (byte) 0);
		}

		if (buffer.offset * -1399283481 < buffer.data.length)
		{
			this.name = buffer.readCString();
			this.nameLabel = new Label(this.name, Definition3.DEFAULT);
		}

		this.appearance.setKits(null, kits, colors, gender, -1, (byte) -1);
	}

	// PooledBuffer.canAccess's two tests: on the friend list, and in the friends chat
	boolean matchesPrimary(int guard)
	{
		return null != nameLabel && null != SocialState.instance && SocialState.instance.friendList.hasEntry(nameLabel, (byte) -34);
	}

	boolean matchesSecondary(byte guard)
	{
		return null != nameLabel && null != Session2.active && Session2.active.hasEntry(nameLabel, (byte) -34);
	}

	/** Where the player stands in view: its level and its fine position (128 units a tile). */
	Location getPosition(WorldView view, byte check)
	{
		return new Location(this.plane * 1798595885, this.tileX * 1044338629, this.tileY * -44433783);
	}

	/** The record's position moved to local tile (x, y): the node walks there. */
	static void stepTo(SceneNode node, int x, int y, int check)
	{
		node.placeAt(x, y, false, (byte) 0);
	}

	/** The friends or ignore list changed (FriendManager): colours resolved for the name and text go. */
	void refresh(byte guard)
	{
		this.textChanged(0);
	}

	// LazyValue's "attack when allied" test: a friend, or in the friends chat
	boolean isAllied(int guard)
	{
		return this.matchesPrimary(0) || this.matchesSecondary((byte) 0);
	}

	// the fine position (128 a tile, in the view) the minimap is centred on (WorldMapElement.drawMinimapIcon)
	int getX()
	{
		return this.tileX * 1044338629;
	}

	int getY()
	{
		return this.tileY * -44433783;
	}

	// UnsafeByteStore.handleAction (no caller) hands a menu action to a loaded interface group's
	// root components (parent -1). The client holds no such per-group action path, so nothing is run.
	static void dispatch(Widget2[] group, int parentId, int index, int opcode, int id, int clickX, int clickY, int value, int guard) {
	}
}
