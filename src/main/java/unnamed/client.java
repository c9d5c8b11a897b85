package unnamed;

import java.applet.Applet;
import java.io.IOException;
import java.math.BigInteger;
import java.awt.BorderLayout;
import java.awt.Canvas;
import java.awt.Color;
import java.awt.Graphics;
import net.runelite.api.Client;
import net.runelite.api.GrandExchangeOffer;
import net.runelite.api.hooks.Callbacks;
import net.runelite.api.hooks.DrawCallbacks;

/**
 * The client's main class: the applet its host creates, hands its callbacks and starts, and the
 * static holder of the state that the other classes share. Its cycle runs on its own thread.
 */
public final class client extends Applet implements Client, Runnable
{
	public static client instance;
	/** The cycle counter, read times -449024203 (stored times 860072733). */
	static int cycle;
	static final int CYCLE_MILLIS = 20;
	// world-map and animation state (MapRegion2, ...)
	/** The world's access flags, stored times the inverse of -845287713. */
	static int accessFlags;
	/** The queue the map-element and item actions put their events on (MapElementDefinition.getWorld). */
	static LinkedQueue networkQueue = new LinkedQueue();
	/** The client's 24-byte key, when it has one (MapElementDefinition.fillKeyBytes, ModelDefinition). */
	static byte[] clientKey;
	/** Set while a reload is pending (script op 7108 reads it through ModelDefinition.isReady). */
	static boolean reloadPending;
	/** The tile selection WorldMapElement.selectTile stores: flags (x-855231659), child (x-2089631275), active. */
	static int selectionFlags;
	static int selectionChild;
	static boolean selectionActive;
	// connection, login, lobby and remote config (BitBuffer, TextCodec, PriorityComparator3, RandomSource, ...)
	/** The game state (10 title screen, 20 logging in, 30 logged in), stored times -1530007137 (read times -599201185). */
	static int gameState;
	/** The window mode (BitBuffer.refreshClientView, script op 5307; read as TextureCache.getScale): 2 resizable, 1 fixed. */
	static boolean resizable;
	static long resizeTimestamp;
	static boolean flagOverride;
	static boolean flagEnabled;
	/** Flag overrides of interface components by (id << 32) + index, as IntKeys. */
	static EntryTable componentFlags = new EntryTable(512);
	/** The root interface group, -1 for none: stored times -992879777 (read times -1211154273). */
	static int activeRootId = -1 * -992879777;
	static boolean[] redrawFlags = new boolean[100];
	static int localLevel;
	static int targetLevel;
	static int selectedIndex;
	/** The window's size limits, set when the layout changes (BitBuffer.refreshClientView). */
	static GameFrame gameFrame;
	// scene reloads for the host's draw callbacks (ClientLoader.updateLoading)
	static final boolean $assertionsOff = !client.class.desiredAssertionStatus();
	static DrawCallbacks drawCallbacks;
	/** What scene loads take their size from: the canvas. */
	static java.awt.Component resources;
	static boolean loadRequested;
	static boolean loading;

	/** The frame counter and the frame a load finished at (PacketStrings.finishAction). */
	static int frameCount;
	static int loadState;
	/** Where the clipboard comes from (Base37.getClipboard). */
	static java.awt.Toolkit clipboardSource = java.awt.Toolkit.getDefaultToolkit();
	/** The canvas size (765 by 503 at start), stored times 1739134001 and 1468953467 (read times 139576529 and -1493208141). */
	static int canvasWidth = -1002350995;
	static int canvasHeight = 149218989;
	/** The flags of the world the client is on, stored times -1691214301 (read times 731808139). */
	static int clientFlags;
	/** How the next login signs in (PreferencesStore.applyLogin, LoaderHelper). */
	static ConfigKeys loginMode;

	/** Sets the game state: 10 the login screen, 20 logging in, 30 logged in. */
	static void setGameState(int state, byte guard)
	{
		gameState = state * -1530007137;
	}

	/** Called when the layout turns resizable or fixed; the host reads it through its getter. */
	static void onResizableChanged(int guard)
	{
	}

	/** Called before the login fields are checked; the host reads them through the getters. */
	static void updateLoginState(int guard)
	{
	}

	/** A setting: the applet parameter of that name, else the system property. */
	static String setting(String name)
	{
		String value = null;
		if (instance != null)
		{
			try
			{
				value = instance.getParameter(name);
			}
			catch (NullPointerException noHost)
			{
				// no host has handed the applet its parameters
			}
		}
		return value != null ? value : System.getProperty(name);
	}
	// players, NPCs, zones and world views
	/** The archive of the map ("m<x>_<y>") and loc ("l<x>_<y>") groups. */
	static final int MAPS_ARCHIVE = 5;
	/** The archives of animation frames (and skeletal animations) and of their frame maps (skeletons). */
	static final int FRAMES_ARCHIVE = 0;
	static final int SKELETONS_ARCHIVE = 1;
	/** NPCs the NPC-info packet dropped (count read times 171921937) and NPCs with an update block (count read times 2005175169). */
	static int staleCount;
	static final int[] staleIndices = new int[65536];
	static int updateCount;
	static final int[] updateIndices = new int[65536];
	/** The orientation (of 2048) an NPC faces for each 3-bit direction: SW, S, SE, W, E, NW, N, NE. */
	static final int[] orientationTable = {256, 0, 1792, 512, 1536, 768, 1024, 1280};
	/** The player-info index of the local player, read times -574230191. */
	static int localPlayerIndex;
	/** The scene's draw cycle, read times 706602237 (SyncState stamps each tile an NPC is drawn on with it). */
	static int sceneCycle;
	/** Public chat filter: 0 shows all, else only what contains chatFilter (WidgetGroup), read times -726804691. */
	static int chatFilterMode;
	static String chatFilter = "";
	/** The window the client stands in when it has one of its own (PlayerSync.asContainer). */
	java.awt.Container frame;
	/** Runs the preferences save off the cycle thread (ActiveProjectile.submitPreferences). */
	final java.util.concurrent.ExecutorService backgroundExecutor = java.util.concurrent.Executors.newSingleThreadExecutor(r ->
	{
		Thread t = new Thread(r, "client background");
		t.setDaemon(true);
		return t;
	});
	/** When set, zone updates touch only the current level of a view (TileSync lifts it while it works). */
	static boolean currentPlaneOnly;
	/** The level zone updates apply to when not the view's own, read times 8442019; -1 (stored -597189387) for none. */
	static int planeOverride = -597189387;
	/** The cycle the minimap markers were last drawn, stored times 857019819. */
	static int minimapCycle;
	/**
	 * The sound effects waiting to play (at most 50; count read times 744192101), queued by script op
	 * 3200, zone updates (area sounds) and animation frames (FrameSound.spawn): id, the effect once
	 * loaded, packed position (x << 16) + (y << 8) + range (0: heard at the sound-effect volume),
	 * repeats, delay in cycles, parameter. SoundEffects.playQueued drains it each cycle.
	 */
	static int eventCount;
	static final int[] eventIds = new int[50];
	static final Object[] eventSources = new Object[50];
	static final int[] eventPositions = new int[50];
	static final int[] eventRepeats = new int[50];
	static final int[] eventDelays = new int[50];
	static final int[] eventParams = new int[50];
	/** Tells the host of the sound effect just queued (the last of client.eventIds): an area sound when it has a position. */
	static void onEventQueued(int guard)
	{
		int i = eventCount * 744192101 - 1;
		if (instance == null || instance.callbacks == null || i < 0)
		{
			return;
		}
		int position = eventPositions[i];
		if (position == 0)
		{
			instance.callbacks.post(new net.runelite.api.events.SoundEffectPlayed(eventIds[i], eventDelays[i]));
		}
		else
		{
			instance.callbacks.post(new net.runelite.api.events.AreaSoundEffectPlayed(eventIds[i], position >> 16, position >> 8 & 255, position & 255, eventDelays[i]));
		}
	}
	/** The scene layer of each location shape: walls 0-3 are 0, wall decorations 4-8 are 1, objects and roofs 9-21 are 2, ground decoration 22 is 3. */
	static final int[] objectLayers = {0, 0, 0, 0, 1, 1, 1, 1, 1, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 3};
	/** Scroll-bar colours (RGB) PathedWorldEntity.drawScrollbar paints with; black until set. */
	static int scrollbarTrackColor;
	static int scrollbarThumbColor;
	static int scrollbarLightColor;
	static int scrollbarDarkColor;

	// model lighting (Model.computeLighting)
	/** Render flags; bit 4 asks the lit models for their vertex colours. */
	static int renderFlags;
	/** Which of the interface root's chunks were drawn this frame (BaseModel.updateRegion). */
	static boolean[] loadedChunks = new boolean[100];
	/** A counter and its copy taken when loading is marked done (Overlay.markLoaded), the copy stored times 1741895253. */
	static int counter;
	static int savedCounter;
	// the camera ComponentCanvas.updateCamera moves (stored forms as its lines read them)
	/** 0 follows the camera target, 1 is steered by keys; read x26324039. */
	static int cameraMode;
	/** Index of the entity the camera follows, or -1; read x1592852041. */
	static int focusEntityIndex = -1 * 669996025;
	static int cameraMoveSpeed;
	static int cameraYawVelocity;
	static int cameraPitchVelocity;
	static int cameraFollowHeight;
	static int cameraPitch;
	static int cameraYaw;
	static int previousMouseX;
	static int previousMouseY;
	static int cameraVerticalDirection;
	static int cameraMoveDirection;
	static int fastCameraSpeed;
	static int cameraZOffset;
	static int cameraSpeed;
	/** Background loading the title screen waits for (SpriteFactory.allReady), null when none, and the first not yet done (read x1988557135). */
	static java.util.List<PendingTask> pendingTasks;
	static int taskIndex;
	/** Set to snap the camera to the local player once, in key mode. */
	static boolean snapCameraToPlayer;

	// Host hooks after each camera value changes: this host has nothing to be told.
	static void onCameraXChanged(int unused)
	{
	}

	static void onCameraYChanged(int unused)
	{
	}

	static void onCameraZChanged(int unused)
	{
	}

	static void onCameraPitchChanged(int unused)
	{
	}

	static void onPitchVelocityChanged(int unused)
	{
	}

	static void onFollowHeightChanged(int unused)
	{
	}
	// the screen (MainBuffer asks the host API for GPU mode and the draw callback)
	static Client clientApi;
	/** The object whose class signers LocationDef.initStores hashes: this applet. */
	Object handle = this;

	/** A fresh random token for the check values (LocationDef.initStores). */
	static long createToken()
	{
		return new java.security.SecureRandom().nextLong();
	}
	Callbacks callbacks;
	Canvas canvas;
	volatile boolean running;
	volatile Thread thread;
	/** Set once the cache and the sound streams have been opened. */
	private boolean opened;
	/** Held while a cycle runs, so that only one cycle thread works at a time. */
	private final Object cycleLock = new Object();
	// interfaces, menu and client scripts: state their code shares through client
	static int scriptPc;
	static int mouseCrossX;
	static int mouseCrossY;
	static int mouseCrossColor;
	static int mouseCrossState;
	static int destinationX;
	static int destinationY;
	static int selectedSpellItemId;
	static int selectedSpellChildIndex;
	static String selectedSpellActionName;
	static String selectedSpellName;
	static boolean isSpellSelected;
	static int isItemSelected;
	static int useState;
	static String useName;
	static boolean useDirectWalk;
	static boolean targeting;
	static String targetName;
	static String targetAction;
	static String[] playerOptions = new String[8];
	static boolean[] optionPriority = new boolean[8];
	static int[] optionOrders = new int[8];
	static int dragMargin;
	static boolean scrollbarDragging;
	static int wheelDelta;
	static Widget2 continueComponent;
	static EntryTable widgetTable = new EntryTable(8);
	static int itemCount;
	static int[] itemX = new int[100];
	static int[] itemY = new int[100];
	static int[] itemWidth = new int[100];
	static int[] itemHeight = new int[100];
	static boolean[] itemHovered = new boolean[100];
	/** ::z flips it; nothing reads it, so it changes nothing. */
	static boolean zCommandEnabled;
	/** ::mouseovertext: the top menu row's text is drawn at the top left (ClientHelper.drawTooltip). */
	static boolean showMouseOverText;
	/** ::renderself: while off, the local player is not submitted to be drawn (submitPlayers). */
	static boolean renderSelf = true;
	/** The staff level the login reply gives (PacketSender.login), stored times -1385960119: 2 or more runs the staff commands. */
	static int staffLevel;
	static boolean lowMemory;
	/** While set, no menu option is added (RenderUtil.sendRequest). */
	static boolean restricted;
	/** Objects whose model was not loaded yet (ColorUtil2 counts them). */
	static int missingModelCount;
	/** Values client scripts read by key (runScript opcode 76). */
	static IntLookup intValueCache = new IntLookup();
	/** The text component that has the keyboard. */
	static ComponentFocus selection = new ComponentFocus();

	/** The chat box's lines, one list per message type. */
	public java.util.Map getChatLineMap()
	{
		return DefinitionLoader.chatLineLists;
	}
	/** The depth-buffer switch (::zbuf); the renderer stand-in keeps it only. */
	boolean zBufferEnabled;

	void setZBufferEnabled(boolean enabled, byte guard)
	{
		this.zBufferEnabled = enabled;
	}
	static AttackOption optionMode = AttackOption.whenHigherLevel;

	/** Hooks the code calls when the mouse moves or a button changes; nothing else needs them. */
	static void onMouseActivity(int guard)
	{
	}

	// input: the keyboard listener on the canvas, feeding each key receiver
	static KeyInput keyInput = new KeyInput();

	/** Puts the input listeners on the canvas client holds. */
	void attachInput()
	{
		canvas.setFocusTraversalKeysEnabled(false);
		canvas.addKeyListener(keyInput);
		canvas.addFocusListener(keyInput);
		keyInput.add(keyboard);
		InputHandler.attachTo(canvas);
		wheel.addListenerChecked(canvas, 0);
	}

	// varps and the settings they drive (WidgetBase.applyConfigUpdates), varcs, service URL parts
	/** Read x913157539: 0 live; 1, 2, 3, 5 test servers (a suffix on the host name); 4 local. */
	static int environment;
	static String proxyHost;
	static String language = "en";
	/** Read x-1809519995. */
	static int affiliateId;
	static boolean oneMouseButton;
	/** Stored x432379243. */
	static int chatEffects;
	/** Stored x-1441515217. */
	static int followerIndex;
	/** Stored x-1275335311; -1 is none. */
	static int targetIndex = 1275335311;
	static AttackOption npcAttackOption = AttackOption.DEFAULT;
	/** A widget's load listener waits to run (AreaComparator.finishLoad): the child (read x-1656983683) and state. */
	static boolean pendingWidgetUpdate;
	static int pendingWidgetChild;
	static int pendingWidgetState;
	/** Loading stages (LoadStage) and the one under way (read x1988557135); total weight read x1265137461 (EntryCache.computeProgress). */
	static java.util.List stages;
	static int stageIndex;
	static int stageTotal;
	/** Stored x-521912969 (Constants.setClientLayer). */
	static int layer;
	/** Whether the window has the focus, and that it changed since last looked at (IntHashMap.markFocused). */
	static boolean focusChanged;
	boolean hasFocus;

	void handleFocusEvent(java.awt.event.FocusEvent event)
	{
		this.hasFocus = event.getID() == java.awt.event.FocusEvent.FOCUS_GAINED;
		focusChanged = true;
	}

	/**
	 * A varp changed (packet, script or button): the host is told.
	 */
	static void onVarChanged(int varp)
	{
		if (instance != null && instance.callbacks != null)
		{
			instance.callbacks.post(new net.runelite.api.events.VarbitChanged(varp));
		}
	}

	// the logger (shared), the disk-cache switches
	/** The scene's offset added to a spawned ground object's scene position (ObjectDefinition.addSceneObject), stored x-232790431. */
	static int regionBase;
	/** The interface root waiting for a redraw; ByteStore.sendLogout marks it and lets it go. */
	static Widget2 pendingRoot;

	/** Host hooks around a menu action run on a scene entity (UnsafeByteStore.handleAction); nothing to tell the host. */
	static void beginAction(int index, int action, int opcode, int id, int clickX, int clickY, int value)
	{
	}

	static void endAction(int index, int action, int opcode, int id, int clickX, int clickY, int value)
	{
	}
	public static final org.slf4j.Logger logger = org.slf4j.LoggerFactory.getLogger(client.class);
	static ClientSettings settings = new ClientSettings();
	static Archive[] resourceGroups = new Archive[21];
	// the minimap icons ResourceGroup.buildMinimap collects (count stored x716951925, read x1472706269)
	static int minimapIconCount;
	static int[] minimapIconX = new int[104 * 104];
	static int[] minimapIconY = new int[104 * 104];

	/** Called when the cache's disk worker thread is created; nothing to tell the host. */
	static void onThreadCreated(int guard)
	{
	}

	// the login screen (UiController)
	static boolean busy;
	static OptionType loginOption;
	/** Projected screen position of the camera target (UiController.updateCameraTarget), read times 1166640163 and -980117309 (-1 off screen). */
	static int camX;
	static int camY;
	/** The 3D view's scale and size, read times -1463071545, -1034761467 and 2037360197 (drawScene sets them to the renderer's). */
	static int cameraZoom;
	static int viewW;
	static int viewH;
	/** Read times -848356977. */
	static int ambientVolume;
	static LruCache interfaceCache = new LruCache(64);
	static LruCache interfaceModelCache = new LruCache(64);
	static ExpiringCache varpCache = new ExpiringCache(64, CodeType.ZERO);
	/** The address of the world picked on the world list (Direction.changeWorld). */
	static String worldAddress;

	/** The keyed nodes CollisionMap2.handleNodesWithId handles by id. */
	static final LinkedQueue keyedNodes = new LinkedQueue();

	/** The ::clientdrop command (WidgetDefinition.updateClient): packets still to process, and the task it cancels. */
	static int pendingCount;
	static Interaction activeTask = new Interaction();

	static void processPending(byte guard)
	{
		processConnection();
	}

	/** The client asked to refresh (ActionPacketHandler.checkClientState): logged for the host. */
	void refresh(int guard)
	{
		logger.debug("client refresh");
	}

	/** What ObjectCache.getClientState hands out; nothing sets one. */
	static ClientState currentState;

	/**
	 * The open interface is reset (Rectangle.handleAction, escape in CameraKeys): the root interface
	 * closes and its group is unloaded, so that the next IF_OPENTOP (packet 80) loads it afresh,
	 * without what scripts changed in it; the world-map view closes and forgets what they set.
	 */
	static void resetInterface(byte guard)
	{
		if (ClanChannelImpl.sharedState != null)
		{
			ClanChannelImpl.sharedState.unloadGroup(activeRootId * -1211154273);
		}
		activeRootId = -1 * -992879777;
		WorldMapManager.current.reset();
	}

	/** Tells the host that the typed username changed. */
	static void onUsernameChanged(int guard)
	{
		if (instance != null && instance.callbacks != null)
		{
			instance.callbacks.post(new net.runelite.api.events.UsernameChanged());
		}
	}

	// the key state every key reader shares (ColorUtil2 calls it keyHandler,
	// ObjectCache.get(int) hands it out), the wheel, the right-click menu, the script events
	static KeyboardBuffer keyboard = new KeyboardBuffer();
	static KeyboardBuffer keyHandler = keyboard;
	static WheelRotationTracker wheel = new WheelRotationTracker();
	static Menu2 menu = new Menu2(false);
	static LinkedQueue scriptQueue = new LinkedQueue();
	/** The area RenderUtil.createRegion fills and hands out. */
	static WidgetBase region;

	/** Input polled once a frame: the mouse state copied, this frame's keys and wheel taken. */
	static void pollInput()
	{
		InputHandler.snapshotState();
		KeyboardBuffer.resetAllStatic(keyboard, 0);
		wheelDelta = wheel.getZ() * 1768787669;
	}

	/** Runs the client-script events that wait on scriptQueue. */
	static void runScripts()
	{
		for (PacketFactory event; (event = (PacketFactory) LinkedQueue.poll(scriptQueue)) != null; )
		{
			FriendEntry.applyLayout(event, 0);
		}
		// the events the text fields' listeners queue (ItemAction, PacketHandler)
		for (PacketFactory event; (event = (PacketFactory) LinkedQueue.poll(networkQueue)) != null; )
		{
			FriendEntry.applyLayout(event, 0);
		}
	}

	/** Host hooks around script runs: nothing is skipped, nothing is prepared. */
	static void prepareScript(ClientScript script)
	{
	}

	static boolean skipOpcode(int opcode)
	{
		return false;
	}

	static void refreshMenu(int guard)
	{
		menu.refresh(guard);
	}

	/** The host's view of the menu row that matches every value given, or null. */
	static MenuEntryImpl findMenuEntry(Menu2 menu, int param0, int param1, int opcode, int identifier, int itemId, int worldViewId, String option, String target)
	{
		for (int i = menu.count * -851609407 - 1; i >= 0; --i)
		{
			if (menu.types[i] == opcode && menu.identifiers[i] == identifier && menu.param0s[i] == param0 && menu.param1s[i] == param1 && menu.itemIds[i] == itemId && menu.worldViewIds[i] == worldViewId && java.util.Objects.equals(menu.options[i], option) && java.util.Objects.equals(menu.targets[i], target))
			{
				if (menu.entries[i] == null)
				{
					menu.entries[i] = new MenuEntryImpl(menu, i);
				}
				return menu.entries[i];
			}
		}
		return null;
	}

	/** The interface component with this packed id (group << 16 | file), as the host sees it. */
	public net.runelite.api.widgets.Widget getWidget(int packedId)
	{
		return ClanChannelImpl.sharedState == null ? null : ClanChannelImpl.sharedState.findModel(packedId, 1962524701);
	}

	// the game connection: the login, the packets read and their decoders, the remote config, the world list
	/** The game connection (PacketSender.login makes it), null while there is none. */
	static PacketSender connection;
	/** Builds the SecureRandom the login seeds come from, on its own thread from the start. */
	static RandomSource randomSource;
	/** Set when a flush fails; the keepalive stops until the connection is made again. */
	static boolean networkError;
	/** The remote JSON config (setting "configUrl") and the fetcher that downloads it. */
	static ResourceLoader remoteConfig;



	/**
	 * On game state 20 the login exchange runs (PacketSender.login) with the username and
	 * password typed on the login screen and the server's public key from the settings "rsaExponent"
	 * and "rsaModulus"; the server is the world picked on the world list (worldAddress), else the
	 * setting "host", at the setting "port". Logged in, each cycle reads
	 * every incoming packet, sends KEEPALIVE on its period and flushes what was queued. A closed
	 * connection (the server closes it after LOGOUT) returns to the login form (Rectangle.handleAction).
	 * Game state 50 checks the typed date of birth (checkDateOfBirth).
	 */
	static void processConnection()
	{
		int state = gameState * -599201185;
		if (state == 20)
		{
			try
			{
				connection = PacketSender.login(null != worldAddress ? worldAddress : setting("host"), Integer.parseInt(setting("port")), DateFields.username, DateFields.password,
					new BigInteger(setting("rsaExponent")), new BigInteger(setting("rsaModulus")), RandomSource.getRandom(randomSource, 0));
				networkError = false;
				// logged in with Remember me ticked: the preferences keep the name (and save it)
				if (null != connection && GameContext.preferences.checkRememberUsername((byte) 0))
				{
					GameContext.preferences.setRememberedUsernameRaw(DateFields.username, (byte) 0);
				}
				// no connection: the server asked for a code or a date of birth on its login screen
				setGameState(connection == null ? 10 : 30, (byte) 0);
			}
			catch (IOException | RuntimeException e)
			{
				logger.warn("login failed: {}", e.toString());
				ConfigKeys.setResponse("", Constants3.loginFailedLine2, String.valueOf(e.getMessage()), (byte) 1);
				setGameState(10, (byte) 0);
			}
		}
		else if (state == 50)
		{
			checkDateOfBirth();
		}
		else if (state >= 25 && connection != null)
		{
			try
			{
				if (30 == state)
				{
					readPackets(connection); // none while a map loads (state 25)
				}
				ActiveProjectile.tickLocalPlayer(false, (byte) 0);
				connection.flush(0);
			}
			catch (IOException e)
			{
				connection.clear((short) 0);
				connection = null;
				// back on the login form: the interface reset, the default window mode, no message
				Rectangle.handleAction(1, 0);
				LoginFlow.proceed(true, (byte) 0);
				setGameState(10, (byte) 0);
			}
		}
	}

	/**
	 * Reads every packet that has arrived: its opcode, deciphered (one byte, or two when the first
	 * reads 128 or more), its size (two bytes) and its payload, which goes to handlePacket at
	 * offset 0.
	 */
	static void readPackets(PacketSender connection) throws IOException
	{
		BitBuffer in = connection.inBuffer;
		while (true)
		{
			connection.socket.setSoTimeout(1);
			int first;
			try
			{
				first = connection.in.read();
			}
			catch (java.net.SocketTimeoutException e)
			{
				return;
			}

			if (first < 0)
			{
				throw new IOException("closed");
			}

			connection.socket.setSoTimeout(10000);
			in.data[0] = (byte) first;
			in.offset = 0;
			if (BitBuffer.hasMoreSmall(in))
			{
				in.data[1] = connection.readFully(1)[0];
			}

			in.offset = 0;
			int opcode = in.readSmart();
			byte[] size = connection.readFully(2);
			int length = (size[0] & 0xff) << 8 | size[1] & 0xff;
			System.arraycopy(connection.readFully(length), 0, in.data, 0, length);
			in.offset = 0;
			if (!handlePacket(connection, in, opcode, length))
			{
				logger.warn("packet {} ({} bytes) has no decoder", opcode, length);
			}

			if (30 != gameState * -599201185)
			{
				return; // a map packet entered the loading state
			}
		}
	}

	/**
	 * Hands one incoming packet to the decoder for its type; false for a type none
	 * reads. Each type decoded has one case line.
	 */
	static boolean handlePacket(PacketSender connection, BitBuffer in, int opcode, int size)
	{
		switch (opcode)
		{
			case 50: // 50 VARP_SMALL: varp id (unsigned short), value (signed byte)
				setVarp(PacketBuffer2.readUnsignedShortStatic(in, (byte) 0), in.readByte3());
				return true;
			case 51: // 51 VARP_LARGE: varp id (unsigned short), value (int)
				setVarp(PacketBuffer2.readUnsignedShortStatic(in, (byte) 0), in.readInt((short) -19618));
				return true;
			case 52: // 52 SOUND_EFFECT: effect id (unsigned short), played at the sound-effect volume
				FrameSound.spawn(new FrameSound(PacketBuffer2.readUnsignedShortStatic(in, (byte) 0), 0, 0), 0, 0, true, 0);
				return true;
			case 53: // 53 MUSIC: track group (unsigned short): the song replaces what plays, fading over 100 cycles
			{
				java.util.ArrayList songs = new java.util.ArrayList();
				songs.add(new ActorSlot(resourceGroups[MUSIC_ARCHIVE], PacketBuffer2.readUnsignedShortStatic(in, (byte) 0), 0));
				LabelOption.replaceList(songs, 0, 100, 0, 100, 0);
				ActorUtils.resetEntries(resourceGroups[MUSIC_ARCHIVE], ((ActorSlot) songs.get(0)).groupId * 904938547, (byte) 2);
				return true;
			}

			case 60: // 60 LOCAL_PLAYER: the local player's index (short), then its full state in bits
				localPlayerIndex = PacketBuffer2.readUnsignedShortStatic(in, (byte) 0) * -1113589839;
				playerSync.readLocalPlayer(in);
				return true;
			case 61: // 61 PLAYER_INFO: player movement bits, then the extended blocks
				inboundPacket.size = size * -476605453;
				playerSync.readSync(in, size, (byte) 1);
				return true;
			case 62: // 62 NPC_INFO: NPCs in view, small offsets
			case 63: // 63 NPC_INFO_LARGE: NPCs in view, large offsets
				inboundPacket.size = size * -476605453;
				PacketHandler.readSync(SceneState.worldView, opcode == 63, in, 0);
				return true;
			case 64: // 64 ZONE_BASE: the zone (x byte, y byte, local tiles) the next zone updates apply to
				Network.baseX = in.readUnsignedByte() * 2011893009;
				Network.baseY = in.readUnsignedByte() * 1644587143;
				return true;
			case 65: case 66: case 67: case 68: case 69: case 70: case 71: case 72: case 73: case 74: case 75: case 76: case 77: case 78:
				// 65-78 ZONE_UPDATE: ActionType of id opcode - 65, in the order ActionType declares them
				ActionPacketHandler.handleActionPacket(ActionType.byId(opcode - 65), (byte) 0);
				return true;
			case 79: // 79 MAP_REGION: the map around a centre zone: its region ids, map/loc groups and keys
			case 59: // 59 MAP_REGION_TEMPLATES: the same, built from chunk templates
				FriendManager.readMapRegions(opcode == 59, in, 1634524342);
				return true;

			case 40: // 40 FRIENDS_LIST: the whole list or changed entries
				SocialState.instance.loadFriends(in, size, 0);
				return true;
			case 41: // 41 IGNORE_LIST
				SocialState.instance.loadIgnoreList(in, size);
				return true;
			case 42: // 42 FRIENDS_CHAT: the channel, or empty when the player left it
				if (size == 0)
				{
					Session2.active = null;
					return true;
				}
				if (Session2.active == null)
				{
					Session2.active = new FriendsChat(Definition3.DEFAULT, new StringTable());
				}
				Session2.active.readRefresh(in);
				return true;
			case 43: // 43 FRIENDS_CHAT_MEMBER: one member joined or left
				if (Session2.active != null)
				{
					Session2.active.readMemberUpdate(in, 0);
				}
				return true;
			case 44: // 44 CLAN_CHANNEL: channel index byte, then the full channel (none when only the index)
			{
				int index = PacketBuffer2.readUnsignedByteStatic(in, (byte) 0);
				clanChannels[index] = size > 1 ? new ClanChannelImpl(in) : null;
				return true;
			}
			case 45: // 45 CLAN_CHANNEL_DELTA: channel index byte, then the update records
			{
				int index = PacketBuffer2.readUnsignedByteStatic(in, (byte) 0);
				new UpdateBundle(in).applyBlocks(clanChannels[index]);
				return true;
			}
			case 46: // 46 CHAT_MESSAGE: type byte, name, text
			{
				int type = PacketBuffer2.readUnsignedByteStatic(in, (byte) 0);
				String name = in.readNullString((byte) 0);
				String text = in.readNullString((byte) 0);
				ClientScript.postChatMessage(type, name, text, null, 0);
				return true;
			}
			case 47: // 47 CONTAINER: container id, slot count, then per slot item id + 1 (0 empty) and quantity
			{
				int containerId = PacketBuffer2.readUnsignedShortStatic(in, (byte) 0);
				int count = PacketBuffer2.readUnsignedShortStatic(in, (byte) 0);
				ContainerStore.clearContainer(containerId);
				for (int slot = 0; slot < count; ++slot)
				{
					int id = PacketBuffer2.readUnsignedShortStatic(in, (byte) 0) - 1;
					int quantity = in.readInt((short) 0);
					ContainerStore.setSlot(containerId, slot, id, id < 0 ? 0 : quantity);
				}
				return true;
			}
			case 48: // 48 GE_OFFER: slot byte, then the offer
			{
				int slot = PacketBuffer2.readUnsignedByteStatic(in, (byte) 0);
				grandExchangeOffers[slot] = new GrandExchangeOfferData(in, false);
				return true;
			}
			case 80: // 80 IF_OPENTOP: the root interface group (unsigned short), drawn from the next frame
				activeRootId = PacketBuffer2.readUnsignedShortStatic(in, (byte) 0) * -992879777;
				return true;
			case 81: // 81 RUNCLIENTSCRIPT: a script id (int), queued as a script event that runScripts runs
			{
				PacketFactory event = new PacketFactory();
				event.args = new Object[] {in.readInt((short) 0)};
				LinkedQueue.addLast(scriptQueue, event);
				return true;
			}
			case 85: // 85 PLAYER_OPTION: a slot 0-7 (byte), whether it comes first (byte), its text (C string, empty: none); the slot's op is 44 + slot (OPPLAYER1-8)
			{
				int slot = PacketBuffer2.readUnsignedByteStatic(in, (byte) 0);
				optionPriority[slot] = PacketBuffer2.readUnsignedByteStatic(in, (byte) 0) == 1;
				String option = in.readCString();
				playerOptions[slot] = option.isEmpty() ? null : option;
				optionOrders[slot] = 44 + slot;
				return true;
			}
			case 82: // 82 WORLD_ENTITY_ADD: entity id (unsigned short), its view's size x and y (bytes, tiles), tile x, tile y (bytes, of the main view), orientation (unsigned short)
			{
				int id = PacketBuffer2.readUnsignedShortStatic(in, (byte) 0);
				int sizeX = PacketBuffer2.readUnsignedByteStatic(in, (byte) 0);
				int sizeY = PacketBuffer2.readUnsignedByteStatic(in, (byte) 0);
				WorldView view = SceneGraph.insertEntry(worldViews, id, 4, sizeX, sizeY, ToggleMode.SECOND);
				PathedWorldEntity entity = new PathedWorldEntity(id, view);
				entity.resetTo(readEntityTile(in), (byte) 0);
				SceneState.worldView.views[id] = entity;
				logger.info("world entity {} ({} by {} tiles) comes in at {},{}", id, sizeX, sizeY, entity.position.getTileX(), entity.position.getTileY((byte) 0));
				return true;
			}
			case 83: // 83 WORLD_ENTITY_MOVE: entity id (unsigned short), target tile x, tile y (bytes), orientation (unsigned short); off the map it jumps there
			{
				int id = PacketBuffer2.readUnsignedShortStatic(in, (byte) 0);
				PathedWorldEntity entity = SceneState.worldView.views[id];
				TileCoordinate target = readEntityTile(in);
				if (null != entity)
				{
					entity.handleMoveRequest(target, -1554046541);
					logger.info("world entity {} moves to {},{}", id, target.getTileX(), target.getTileY((byte) 0));
				}
				else
				{
					logger.warn("no world entity {}: its move is dropped", id);
				}
				return true;
			}
			case 84: // 84 WORLD_ENTITY_MAP: entity id, base x, base y, region count (unsigned shorts), its chunks' templates in bits, each region's four keys
				ClanChannelImpl.applyMapData(SceneState.worldView, in, 0);
				return true;
			default:
				return false;
		}
	}

	/** A world entity's tile (x and y bytes, at the tile's centre) and orientation (unsigned short), as packets 82 and 83 give them. */
	static TileCoordinate readEntityTile(BitBuffer in)
	{
		TileCoordinate tile = new TileCoordinate();
		tile.setCenter(PacketBuffer2.readUnsignedByteStatic(in, (byte) 0), PacketBuffer2.readUnsignedByteStatic(in, (byte) 0));
		tile.setIndex(PacketBuffer2.readUnsignedShortStatic(in, (byte) 0), 0);
		return tile;
	}

	/** Starts the download of the remote JSON config named by the setting "configUrl", if any. */
	static void startRemoteConfig()
	{
		remoteConfig = new ResourceLoader();
		remoteConfig.loadUrl(setting("configUrl"), "", UrlRequests.urlRequester, -545197436);
	}

	static void advanceRemoteConfig()
	{
		int before = remoteConfig.getState();
		remoteConfig.advanceFetch(UrlRequests.urlRequester);
		if (remoteConfig.getState() != before)
		{
			logger.info("remote config state {}", remoteConfig.getState());
		}
	}

	/**
	 * The world-list button (ResourceLoader.resetHudState) asks for the list: it is fetched from the
	 * setting "worldListUrl" (WorldEntry.loadWorldList, polled), then WorldListLoad is posted and the
	 * world-select screen opens.
	 */
	static void processWorldList()
	{
		if (DateFields.refreshRequested && WorldEntry.loadWorldList())
		{
			DateFields.refreshRequested = false;
			for (WorldEntry world : WorldEntry.worlds)
			{
				world.postWorldListLoad(0);
			}

			DateFields.dialogOpen = true;
		}
	}

	/** The loaded world list (WorldEntry.postWorldListLoad). */
	public WorldEntry[] getWorldList()
	{
		return WorldEntry.worlds;
	}

	// (ClientLoader.updateLoading) the load fields and hooks that name LoadTask/Mesh2
	static LoadTask pendingLoad;
	static LoadTask activeLoad;

	/** Makes a finished load the active one; the game state returns to 25 and no load is asked for. */
	static void applyLoad(LoadTask task)
	{
		activeLoad = task;
		loadRequested = false;
		setGameState(25, (byte) 0);
	}

	/** Takes over the model id counter the load was made with. */
	static void id(LoadTask task)
	{
		Mesh2.idCounter = task.idCounter;
	}

	/** The update-server request queue, the reference-table store (index 255) and the config archive id. */
	static SettingsType updateServer;
	static DataStore tableStore;
	static final int CONFIG_ARCHIVE = 2;
	/** Percentage of the cache loaded (every archive's table and groups), logged as it grows. */
	static int cacheProgress = -1;

	/**
	 * Opens the disk cache in the folder named by the setting "cacheDir" (default "cache"): one data
	 * file (cache.dat2) and an index file per archive (cache.idx<N>, cache.idx255 for the reference
	 * tables); connects the request queue to the update server at the settings "host" and
	 * "updatePort" (without that setting no cache is opened); makes one ResourceGroup per archive (they register with the queue and attach to
	 * resourceGroups) and hands the definition loaders their archive.
	 */
	static void openCache()
	{
		String port = setting("updatePort");
		if (null == port)
		{
			logger.warn("no update server (setting updatePort): the cache is not opened");
			return;
		}
		try
		{
			String dirName = setting("cacheDir");
			java.io.File dir = new java.io.File(dirName == null ? "cache" : dirName);
			dir.mkdirs();
			CacheWrapper data = new CacheWrapper(new CacheFile(new java.io.File(dir, "cache.dat2"), "rw", 1L << 31));
			tableStore = new DataStore(255, data, new CacheWrapper(new CacheFile(new java.io.File(dir, "cache.idx255"), "rw", 1L << 20)), 500000);
			String host = setting("host");
			updateServer = new SettingsType(host == null ? "127.0.0.1" : host, Integer.parseInt(port));
			for (int i = 0; i < resourceGroups.length; i++)
			{
				DataStore store = new DataStore(i, data, new CacheWrapper(new CacheFile(new java.io.File(dir, "cache.idx" + i), "rw", 1L << 20)), 1000000);
				new ResourceGroup(store, tableStore, updateServer, i, false, false, true, false, false);
			}
			Archive config = resourceGroups[CONFIG_ARCHIVE];
			VarBitDefinition.archive = config;
			VarpDefinition.archive = config;
			Definition.archive = config;
			Priority.setHandlers(config, resourceGroups[MODEL_ARCHIVE], 0); // spot-animation models
			ConditionNode.shapeCache = (ResourceGroup) config;
			FrameSource.current = new FrameSource(resourceGroups[SOUND_EFFECTS_ARCHIVE], resourceGroups[SAMPLES_ARCHIVE]);
			// music: the patches, effects and samples archives songs load from, and the songs playing
			SyncState.setSources(resourceGroups[PATCHES_ARCHIVE], resourceGroups[SOUND_EFFECTS_ARCHIVE], resourceGroups[SAMPLES_ARCHIVE], ActorRegistry.slots, 0);
			DbRowType.setLoader(config);
			ArrayDataTable.archive = config;
			ObjectDefinition.setArchive(config);
			Current.archive = resourceGroups[MAPS_ARCHIVE]; // the map and loc groups the region packet names
			LocDefinitions.archive = config; // the loc definitions zone updates spawn
			Overlay.archive = config; // the floor definitions (underlays, config group 1)
			HslColor.setLoader(config); // and overlays (group 4)
			SeqTypeLoader.archive = config; // the NPC definitions
			LocDefinition.secondaryStore = config; // body kits (group 3) and their models,
			LocDefinition.store = resourceGroups[MODEL_ARCHIVE];
			IdentKitTable.archive = resourceGroups[ITEMS_ARCHIVE]; // and the items players wear
			AnimationCache.archive = config; // the sequences actors and spot animations play,
			Layer.frameArchive = resourceGroups[FRAMES_ARCHIVE]; // their frame groups and frame maps,
			Layer.skeletonArchive = resourceGroups[SKELETONS_ARCHIVE];
			Curve2.setListeners(resourceGroups[FRAMES_ARCHIVE], resourceGroups[SKELETONS_ARCHIVE], true, 0); // and skeletal animations
			Archives.SPRITE_ARCHIVE = resourceGroups[SPRITE_ARCHIVE];
			updateServer.connect();
		}
		catch (java.io.IOException e)
		{
			logger.error("cache", e);
		}
	}

	/** Hands the update server's answers to their groups and logs the loading progress. */
	static void processCache()
	{
		if (null == updateServer)
		{
			return;
		}
		try
		{
			updateServer.process();
		}
		catch (java.io.IOException e)
		{
			logger.error("update server", e);
			updateServer = null;
			return;
		}
		if (null == updateServer.masterCrcs)
		{
			return;
		}
		// Archives past the master table's end are not served.
		int count = Math.min(resourceGroups.length, updateServer.masterCrcs.length);
		int total = 0;
		for (int i = 0; i < count; i++)
		{
			ResourceGroup archive = (ResourceGroup) resourceGroups[i];
			total += ResourceGroup.isStateReady(archive) && Archive.isReady(archive, 0) ? 100 : Math.min(99, archive.getPercentReady((byte) 0));
		}
		int progress = count == 0 ? 100 : total / count;
		if (progress != cacheProgress)
		{
			cacheProgress = progress;
			logger.info("cache {}%", progress);
		}
	}

	/** Reports an error the client caught and went on from (CacheManager.createStream): logged and told to the host. */
	static void reportError(Throwable error)
	{
		ClientUtil.logClientError(null, error, 0);
	}

	// login screen: its fonts, and the archives of the sprites and of the fonts' metrics
	static final int SPRITE_ARCHIVE = 8;
	static final int FONT_ARCHIVE = 13;
	/** The chat text compressor's table: group 0, one code bit length per byte value (HuffmanCodec). */
	static final int HUFFMAN_ARCHIVE = 11;
	static Font3 smallFont;
	static Font3 boldFont;

	/**
	 * On the login screen (game state 10 or 11) the keys and clicks of the cycle go to its input
	 * (UiController.handleMouseInput): the username and password fields, its buttons and the
	 * world-select screen. Font 0 is the small font, 1 the bold one. The chat text compressor is
	 * built from its archive's table here too, once that is in.
	 */
	static void processLoginScreen()
	{
		int state = gameState * -599201185;
		if (state == 10 || state == 11)
		{
			smallFont = null == smallFont ? loadFont(0) : smallFont;
			boldFont = null == boldFont ? loadFont(1) : boldFont;
			if (null == PacketStrings.source && null != resourceGroups[HUFFMAN_ARCHIVE])
			{
				byte[] lengths = resourceGroups[HUFFMAN_ARCHIVE].getFile(0, 0, (byte) 0);
				PacketStrings.setSource(null == lengths ? null : new HuffmanCodec(lengths));
			}
			if (null == TitleSprites.left)
			{
				// the title screen's background pieces, redrawn when the world select closes: no
				// file names them, so they stand blank
				TitleSprites.left = new SpriteImage(0, 0);
				ChatState.sharedCache = new SpriteImage(0, 0);
				DateFields.panel = new LoadedEntry();
			}
			UiController.handleMouseInput(null, smallFont, boldFont, (short) 0);
		}
	}

	/**
	 * Game state 50 (the date-of-birth screen's submit): the eight digits are read as a date
	 * (WidgetGroup.parseDateInput, which says itself when one is missing); a date that does not
	 * exist or falls before ClientScript.getBaseDate gets the client's invalid-date message and the
	 * screen again (state 10), a good one is kept for the login (DateFields.dateOfBirth, state 20).
	 */
	static void checkDateOfBirth()
	{
		java.util.Date date;
		try
		{
			date = WidgetGroup.parseDateInput(1000000000);
			if (date == null)
			{
				setGameState(10, (byte) 0);
				return;
			}
		}
		catch (java.text.ParseException e)
		{
			date = null;
		}
		if (date == null || date.before(ClientScript.getBaseDate(0)))
		{
			ConfigKeys.setResponse(MathUtil.DATE_INVALID_MESSAGE, "", "", (byte) 1);
			setGameState(10, (byte) 0);
			return;
		}
		DateFields.dateOfBirth = date;
		ConfigKeys.setResponse(GameStrings.connectingLine1, GameStrings.connectingLine2, GameStrings.connectingLine3, (byte) 1);
		setGameState(20, (byte) 0);
	}

	/**
	 * A font as LocationDef builds one: its glyphs are the frames of sprite group id, its advances
	 * and ascent the group id of the font archive. Null while either is not there.
	 */
	static Font3 loadFont(int id)
	{
		Archive fonts = resourceGroups[FONT_ARCHIVE];
		byte[] metrics = null == fonts ? null : fonts.getFile(id, 0, (byte) 0);
		if (null == metrics || !SpriteLoader.loadSpriteData(Archives.SPRITE_ARCHIVE, id, 0, 0))
		{
			return null;
		}
		return new Font3(metrics, ModelLoader2.offsetsX, CacheManager.offsets, OffsetDefaults.widths, ModelLoader2.heights, Settings.palette, ParamUtil.tables);
	}

	/** Archives of the sound effects, the music tracks and the Vorbis samples. */
	static final int SOUND_EFFECTS_ARCHIVE = 4;
	static final int MUSIC_ARCHIVE = 6;
	static final int SAMPLES_ARCHIVE = 14;
	/** The instrument patches archive: one patch (TileData) per group, its id the patch id. */
	static final int PATCHES_ARCHIVE = 15;
	/**
	 * Opens the PCM streams: 22050 Hz mono, slot 0 for the sound effects and slot 1 for the songs
	 * playing, run every 10 ms by the shared audio task; without an audio device the AudioDevice
	 * stand-in takes the bytes.
	 */
	static void startAudio()
	{
		PcmPlayer.rate = 22050 * 1380510697;
		PcmPlayer.stereo = false;
		ClientHelper.counter = 2025640333;
		CacheManager.createStream(null, 0, 2048, (byte) 0);
		CacheManager.createStream(null, 1, 2048, (byte) 0).songs = ActorRegistry.slots;
	}

	/** Makes the varcs once their definitions are there, saves them when due, and runs the music's tasks. */
	static void processVars()
	{
		// the varcs (GlobalVars.varcs, which the script ops read and write): made once the config
		// archive's varc definitions (group 19) are in, saved within a minute of a change
		if (GlobalVars.varcs == null && ConditionNode.shapeCache != null && ResourceGroup.isStateReady(ConditionNode.shapeCache) && Archive.isReady(ConditionNode.shapeCache, 0))
		{
			GlobalVars.varcs = new VarcStore();
		}
		if (GlobalVars.varcs != null)
		{
			GlobalVars.varcs.flushIfDue();
		}
		ActorRegistry.runCommands();
	}

	/** A varp set by the server: both copies take the value, the host is told, and the setting it drives is applied. */
	static void setVarp(int id, int value)
	{
		VarBits.varBitValues[id] = value;
		VarBits.varBitStore[id] = value;
		onVarChanged(id);
		WidgetBase.applyConfigUpdates(id, -1359357041);
	}

	/** The world views: the main one (id -1, current) and those of moving world entities. */
	static SceneGraph worldViews;
	/** Player sync state: the 2048 player records and the lists player-info packets update. */
	static PlayerSync playerSync;
	/** The incoming packet being decoded: its payload size, read times -554681029. */
	static final PooledBuffer inboundPacket = new PooledBuffer();

	/** The main world view (4 levels of 104 by 104 tiles) becomes the current one. */
	static void initWorld()
	{
		worldViews = new SceneGraph();
		SceneState.worldView = SceneGraph.addEntry(worldViews, 4, 104, 104);
		playerSync = new PlayerSync();
	}

	/**
	 * One cycle of every world view: players and NPCs move, turn and animate
	 * (ScaleFactor.refreshWidget), projectiles fly, tile spot animations play (RestThreadFactory.drainQueue), moving world entities step along their
	 * queued moves, and the NPCs are submitted to the scene for drawing.
	 */
	static void processWorld()
	{
		sceneCycle += 2139904085; // a new draw cycle: each tile takes one centred NPC again
		loadRegionLocs(); // the map the last region packet named, once its files are in
		for (Object o : worldViews)
		{
			WorldView view = (WorldView) o;
			view.scene.reset();
			for (int i = 0; i < 2048; ++i)
			{
				if (null != view.players[i])
				{
					ScaleFactor.refreshWidget(view, view.players[i], 1, 0);
				}
			}

			for (int i = 0; i < view.npcCount * 1239693991; ++i)
			{
				Npc npc = view.npcs[view.npcIndices[i]];
				if (null != npc)
				{
					ScaleFactor.refreshWidget(view, npc, 1, 0);
				}
			}

			ActiveProjectile.tickProjectiles(view);
			RestThreadFactory.drainQueue(view, 65536);
			for (PathedWorldEntity entity : view.views)
			{
				if (null != entity)
				{
					entity.stepPath(cycle * -449024203, (byte) 0);
				}
			}

			SyncState.queueEntities(view, false, -1520132460);
			SyncState.queueEntities(view, true, -1520132460);
			submitPlayers(view);
			ParticleSpawner.expire(view.scene, cycle * -449024203);
		}
	}

	/**
	 * Each player with an appearance is submitted as the NPCs are (SyncState.queueEntities),
	 * on its fine position at the ground's height, tagged as kind 0 with its index and view.
	 */
	static void submitPlayers(WorldView view)
	{
		int level = view.level * 2049252501;
		for (int i = 0; i < 2048; ++i)
		{
			SceneNode player = view.players[i];
			if (null != player && null != player.attachedLoc && player.attachedLoc.endCycle <= cycle * -449024203)
			{
				player.attachedLoc = null;
			}
			if (null != player && null != player.appearance && (renderSelf || player != Selection.localPlayer))
			{
				int x = player.tileX * 1044338629;
				int y = player.tileY * -44433783;
				long tag = ActiveProjectile.packKey(0, 0, 0, true, i, -654168689 * view.id, 959258606);
				ClientCache.submitEntity(view.scene, level, x, y, ComponentCanvas.sampleHeight(view, x, y, level, (byte) 10), 60, player, player.currentOrientation * 1109153491, tag, 0);
			}
		}
	}

	// regions: the locs of the regions the last region packet named (FriendManager.readMapRegions)
	/**
	 * Once every region's loc file (its group named in NavigationData.locArchiveIds, read with the
	 * region's keys) and map file are in and ColorUtil2.readRegionFlags finds its locs' models
	 * loaded, builds the view the packet named (NavigationData.view): the terrain from the map
	 * files (placeTerrain), then each region's locs (NavigationData.placeLocs; the packet cleared
	 * the old ones); then drops the files, so that this runs once a packet, has the minimap drawn
	 * again and ends the loading state (game state 25, in which no packet is read, so that zone
	 * updates find the map's locs). A region whose loc group the archive lacks has no locs. A
	 * template-built map (NavigationData.chunks) takes each chunk's locs from the region its
	 * template names, and its loc file's models are all waited for.
	 */
	static void loadRegionLocs()
	{
		byte[][] files = NavigationData.locFiles;
		if (null == files)
		{
			return;
		}

		WorldView view = NavigationData.view;
		int[][][] chunks = NavigationData.chunks;
		int[] regionX = new int[files.length];
		int[] regionY = new int[files.length];
		boolean ready = true;
		for (int i = 0; i < files.length; ++i)
		{
			regionX[i] = null != chunks ? 10 : (TextureCache.buffer[i] >> 8) * 64 - view.baseX * -1670285575;
			regionY[i] = null != chunks ? 10 : (TextureCache.buffer[i] & 255) * 64 - view.baseY * 1186505997;
			int group = NavigationData.locArchiveIds[i];
			if (group < 0)
			{
				continue;
			}

			// Archive splits a group (here with the region's keys) before loadFileBytes can read it
			if (null == files[i] && Current.archive.hasGroup(group, 0) && Overlay.decodeGroup(Current.archive, group, NavigationData.regionKeys[i]))
			{
				files[i] = Overlay.loadFileBytes(Current.archive, group, 0, NavigationData.regionKeys[i]);
			}

			ready = null != files[i] && ColorUtil2.readRegionFlags(files[i], regionX[i], regionY[i], -1208445413) && ready;
		}

		// each region's map file (no keys), asked for beside its loc file
		for (int i = 0; i < files.length; ++i)
		{
			int group = NavigationData.mapArchiveIds[i];
			if (group >= 0 && null == NavigationData.mapFiles[i])
			{
				NavigationData.mapFiles[i] = Current.archive.getFile(group, 0, (byte) 0);
			}

			ready = (group < 0 || null != NavigationData.mapFiles[i]) && ready;
		}

		if (!ready)
		{
			return;
		}

		placeTerrain(view, chunks);
		for (int i = 0; i < files.length; ++i)
		{
			if (null != files[i] && null == chunks)
			{
				NavigationData.placeLocs(view, files[i], regionX[i], regionY[i], 0, -1);
			}

			for (int chunk = 0; chunk < 676 && null != files[i] && null != chunks; ++chunk)
			{
				int template = chunks[chunk / 169][chunk / 13 % 13][chunk % 13];
				if (-1 != template && TextureCache.buffer[i] == (template >> 3 & 2047) / 8 + ((template >> 14 & 1023) / 8 << 8))
				{
					NavigationData.placeLocs(view, files[i], chunk / 13 % 13 * 8, chunk % 13 * 8, chunk / 169, template);
				}
			}
		}

		NavigationData.locFiles = null;
		NavigationData.mapFiles = null;
		mapReloaded = true;
		setGameState(30, (byte) 0);
	}

	/**
	 * The terrain of the regions the last region packet named, from their map files, before their
	 * locs go in: a plain map takes each region's tiles where the region lies in the view; a
	 * template-built map (chunks) takes each chunk's tiles from its template, and a chunk of the
	 * view whose template names no map file takes its heights from the edges of the chunks beside
	 * it (HslColor.copyTileEdges). Then the minimap's tile colours.
	 */
	static void placeTerrain(WorldView view, int[][][] chunks)
	{
		byte[][] maps = NavigationData.mapFiles;
		for (int i = 0; i < maps.length && null == chunks; ++i)
		{
			if (null != maps[i])
			{
				NavigationData.placeTerrain(view, maps[i], (TextureCache.buffer[i] >> 8) * 64 - view.baseX * -1670285575, (TextureCache.buffer[i] & 255) * 64 - view.baseY * 1186505997, 0, -1);
			}
		}

		for (int chunk = 0; chunk < 676 && null != chunks; ++chunk)
		{
			if (chunk / 13 % 13 * 8 >= view.tileFlags[0].length || chunk % 13 * 8 >= view.tileFlags[0][0].length)
			{
				continue;
			}

			int template = chunks[chunk / 169][chunk / 13 % 13][chunk % 13];
			int region = -1 == template ? -1 : (template >> 3 & 2047) / 8 + ((template >> 14 & 1023) / 8 << 8);
			boolean placed = false;
			for (int i = 0; i < maps.length; ++i)
			{
				if (null != maps[i] && TextureCache.buffer[i] == region)
				{
					NavigationData.placeTerrain(view, maps[i], chunk / 13 % 13 * 8, chunk % 13 * 8, chunk / 169, template);
					placed = true;
				}
			}

			if (!placed)
			{
				HslColor.copyTileEdges(view.tileHeights, chunk / 169, chunk / 13 % 13 * 8, chunk % 13 * 8, 0);
			}
		}

		NavigationData.paintMinimap(view);
	}

	/**
	 * Called before an NPC-info packet is read: NPCs are placed relative to the local player's
	 * tile in the view, so that tile becomes the base the packet's offsets are added to.
	 */
	static void beginNpcSync(WorldView view, boolean large, BitBuffer buffer)
	{
		SceneNode local = view.players[localPlayerIndex * -574230191];
		if (null != local)
		{
			Config2.baseX = local.pathX[0] * -795590819;
			Session.baseY = local.pathY[0] * -882402551;
		}
	}

	/** Called when an NPC-info packet has been read, or left early. */
	static void endNpcSync(WorldView view, boolean large, BitBuffer buffer)
	{
		Config2.baseX = 0;
		Session.baseY = 0;
	}

	/**
	 * Reads the preferences file the client saves (PreferencesStore.sendSettings); without one, or
	 * when it can't be read, the preferences start at their defaults. Client2.current is made then.
	 */
	static void loadPreferences()
	{
		CacheFile file = null;
		try
		{
			file = AppUtils.openPreferences("", DefinitionLoader2.current.name, true, (byte) -85);
			byte[] data = new byte[(int) file.length()];
			int read = 0;
			while (read < data.length)
			{
				int n = file.read(data, read, data.length - read);
				if (n < 0)
				{
					break;
				}
				read += n;
			}
			GameContext.preferences = data.length > 0 ? new PreferencesStore(new PacketBuffer2(data)) : new PreferencesStore();
		}
		catch (Exception e)
		{
			GameContext.preferences = new PreferencesStore();
		}
		try
		{
			if (file != null)
			{
				CacheFile.close(file, false, 0);
			}
		}
		catch (Exception e)
		{
			logger.debug("preferences file", e);
		}
		// the running client takes the preferences' draw distance, now and at each change
		Client2.current = new Client2();
		FrameManager.processFrame(737624929);
		// the form takes the username Remember me kept (NodeIterator.nameOf: none, an empty field)
		String remembered = NodeIterator.nameOf(GameContext.preferences);
		DateFields.username = null == remembered ? "" : remembered;
	}

	/** The stored options (GameContext.preferences), as the host API's Client gives them. */
	public PreferencesStore getPreferences()
	{
		return GameContext.preferences;
	}

	/** Writes encoded preferences to the preferences file, as PreferencesStore.sendSettings does; failures are dropped. */
	static void savePreferences(PacketBuffer2 buffer)
	{
		CacheFile file = null;
		try
		{
			file = AppUtils.openPreferences("", DefinitionLoader2.current.name, true, (byte) 0);
			file.write(buffer.data, 0, buffer.offset * -1399283481, 833290154);
		}
		catch (Exception e)
		{
			logger.warn("preferences not saved: {}", e.toString());
		}
		finally
		{
			try
			{
				if (null != file)
				{
					CacheFile.close(file, true, -1237143800);
				}
			}
			catch (Exception e)
			{
				logger.warn("preferences file not closed: {}", e.toString());
			}
		}
	}

	static WorldViewManager worldViewManager;

	@Override
	public WorldView getTopLevelWorldView()
	{
		return SceneState.worldView;
	}

	/** The look the appearance designer edits (FriendList.runClientCommand) and sends. */
	static PlayerAppearance playerAppearance;
	/** The clan channels the player is in, by index (EntryBlock.sendInterfaceAction reads them). */
	static ClanChannelImpl[] clanChannels = new ClanChannelImpl[2];
	/** The Grand Exchange offer slots, as the last offer packets gave them. */
	static GrandExchangeOfferData[] grandExchangeOffers = new GrandExchangeOfferData[8];

	@Override
	public GrandExchangeOffer[] getGrandExchangeOffers()
	{
		return grandExchangeOffers;
	}

	static void beforeRegionLoad(boolean dynamic, BitBuffer packet)
	{
		logger.debug("region packet (dynamic {})", dynamic);
	}

	static void afterRegionLoad(boolean dynamic, BitBuffer packet)
	{
		logger.debug("region packet read (dynamic {})", dynamic);
	}

	static void beforeMapDataRead(WorldView view, BitBuffer packet)
	{
		logger.debug("world entity map data for view {}", view.id);
	}

	static void afterMapDataRead(WorldView view, BitBuffer packet)
	{
		WorldView area = CurrentWorldView.view;
		logger.info("world entity view {} carries its map: base tile {},{}, {} region(s)", area.id * -654168689, area.baseX * -1670285575, area.baseY * 1186505997, NavigationData.mapArchiveIds.length);
	}

	static MathUtil activeDialog;

	/** The frame buffer each cycle draws into and shows on the canvas. */
	static MainBuffer mainBuffer;
	static final int FRAME_WIDTH = 765;
	static final int FRAME_HEIGHT = 503;

	@Override
	public Callbacks getCallbacks()
	{
		return callbacks;
	}

	public void setCallbacks(Callbacks callbacks)
	{
		this.callbacks = callbacks;
	}

	/** This host draws with the software renderer. */
	@Override
	public boolean isGpu()
	{
		return false;
	}

	@Override
	public int getGameCycle()
	{
		return cycle * -449024203;
	}

	// the world map as the host sees it
	@Override
	public net.runelite.api.worldmap.WorldMap getWorldMap()
	{
		return () -> null == worldMap ? 1.0F : worldMap.clampedZoom(WorldMapManager.current.getZoom((byte) 0), 100);
	}

	@Override
	public void init()
	{
		instance = this;
		clientApi = this;
		// the links (AppUtils.launchBrowser) go to this applet's context and pick their way by the OS
		AppUtils.setApplet(this, System.getProperty("os.name").toLowerCase());
		setLayout(new BorderLayout());
		canvas = new ComponentCanvas(this);
		canvas.setBackground(Color.BLACK);
		add(canvas, BorderLayout.CENTER);
		mainBuffer = new MainBuffer(FRAME_WIDTH, FRAME_HEIGHT, canvas, false);
		attachInput();
		// the window limits and what scene loads take their size from
		gameFrame = new GameFrame(this);
		loadPreferences();
		randomSource = new RandomSource();
		startRemoteConfig();
		setGameState(10, (byte) 0);
		initWorld();
		SocialState.instance = new FriendManager(Definition3.DEFAULT);
		resources = canvas;
	}

	@Override
	public synchronized void start()
	{
		if (thread == null)
		{
			if (!opened)
			{
				opened = true;
				openCache();
				startAudio();
			}
			startCycle();
		}
	}

	/** The cycle's thread; ::clientreload (ClientReloader) starts it again with the cache and the sound streams left open. */
	synchronized void startCycle()
	{
		running = true;
		thread = new Thread(this, "client");
		thread.start();
	}

	@Override
	public synchronized void stop()
	{
		running = false;
		thread = null;
	}

	/** The host stops the client: the caches are cleared and the archives released (UiController.shutdown). */
	@Override
	public void destroy()
	{
		stop();
		UiController.shutdown((byte) 1);
		instance = null;
	}

	@Override
	public void run()
	{
		Thread self = Thread.currentThread();
		while (running)
		{
			try
			{
				synchronized (cycleLock)
				{
					if (!running || thread != self)
					{
						return;
					}
					cycle();
				}
				Thread.sleep(CYCLE_MILLIS);
			}
			catch (InterruptedException e)
			{
				return;
			}
			catch (Throwable t)
			{
				if (callbacks != null)
				{
					callbacks.error("client cycle", t);
				}
				else
				{
					logger.error("client cycle", t);
				}
			}
		}
	}

	/** One cycle: input polled, the counter advanced and the frame drawn and shown. */
	void cycle()
	{
		cycle += 860072733;
		pollInput();
		processLoginScreen();
		runScripts();
		processCache();
		processVars();
		processConnection();
		processWorld();
		SoundEffects.playQueued();
		if (SocialState.instance != null)
		{
			SocialState.instance.pruneStaleEntries(0);
		}
		advanceRemoteConfig();
		processWorldList();
		if (Selection.localPlayer != null && SceneState.worldView != null)
		{
			// the camera follows the local player
			LazyValue.cameraTarget.setPosition(Selection.localPlayer.tileX * 1044338629, Selection.localPlayer.tileY * -44433783, (byte) 0);
			ComponentCanvas.updateCamera(0);
		}
		if (gameState * -599201185 == 30)
		{
			processGameInput();
		}
		draw();
	}

	void draw()
	{
		mainBuffer.present();
		Rasterizer2.fillRect(0, 0, FRAME_WIDTH, FRAME_HEIGHT, 0);
		int state = gameState * -599201185;
		if (10 == state && DateFields.dialogOpen && null != boldFont && null != smallFont)
		{
			LevelSelect.drawLevelSelect(boldFont, smallFont, (byte) 0);
		}
		else if ((state == 10 || state == 11 || state == 20 || state == 50) && null != boldFont && null != smallFont)
		{
			LoginLayout.draw(smallFont, boldFont);
		}
		if (gameState * -599201185 == 30)
		{
			drawScene();
			drawGame();
		}
		if (canvas.isDisplayable() || callbacks != null)
		{
			mainBuffer.fillSpan(0, 0, 0);
		}
	}

	// game state 30 (logged in). The interface store and the script archive are made once
	// their reference tables are in; each cycle a click goes to the open menu, a text field, or
	// the menu's top row, a right click opens the menu, the layers under the mouse scroll
	// (processGameInput); the root interface, the mouse-over text and the open menu are drawn
	// (drawGame).
	static final int INTERFACES_ARCHIVE = 3;
	static final int SCRIPTS_ARCHIVE = 12;
	/** Whether the right-click menu is open, and its top left corner. */
	static boolean menuOpen;
	static int menuX;
	static int menuY;

	static void processGameInput()
	{
		Archive interfaces = resourceGroups[INTERFACES_ARCHIVE];
		if (ClanChannelImpl.sharedState == null && interfaces != null && ResourceGroup.isStateReady((ResourceGroup) interfaces))
		{
			ClanChannelImpl.sharedState = new ModelCache2(interfaces, null, null, null, null);
		}
		CacheManager.fileStore = resourceGroups[SCRIPTS_ARCHIVE];
		// the menu is written in the bold font, the mouse-over text and text fields in the small one
		MenuFont.font = null == MenuFont.font ? boldFont : MenuFont.font;
		Bounds.fonts = null == Bounds.fonts ? smallFont : Bounds.fonts;
		int button = InputHandler.heldButtonCopy * 820326979;
		int x = InputHandler.pressXCopy * 107791339;
		int y = InputHandler.pressYCopy * 54128059;
		int mouseX = InputHandler.mouseXCopy * 1010925675;
		int mouseY = InputHandler.mouseYCopy * -1325943563;
		Widget2[] root = rootGroup();
		if (selection.component != null && selection.component.editor != null)
		{
			// the selected field's caret blinks, and its double-click time runs out
			TextEditor.tickBlinkStatic(selection.component.editor);
		}
		SortComparator.fireListeners(root, menuOpen ? 0 : button, x, y, mouseX, mouseY, keyboard);
		if (menuOpen)
		{
			if (button != 0)
			{
				// A click anywhere closes the menu; a left click on a row runs it.
				menuOpen = false;
				int row = menu.count * -851609407 - 1 - (y - menuY - 19) / 15;
				if (button == 1 && x >= menuX && x < menuX + menu.width * 413062201 && y >= menuY + 19 && row >= 0)
				{
					runMenuRow(row, x, y);
				}
			}
			else if (mouseX < menuX - 10 || mouseX > menuX + menu.width * 413062201 + 10 || mouseY < menuY - 10 || mouseY > menuY + menu.height * 1569719871 + 10)
			{
				menuOpen = false;
			}
		}
		else
		{
			if (root != null)
			{
				// Each layer taller inside than outside scrolls by its bar and by the wheel.
				for (Widget2 layer : root)
				{
					if (layer != null && layer.type * -307708893 == 0 && layer.scrollHeight * -1895978207 > layer.height * -1528330031)
					{
						WidgetDefinition.handleDrag(layer, layer.x * -448464889 + layer.width * 238570419, layer.y * 424966339, layer.height * -1528330031, layer.scrollHeight * -1895978207, mouseX, mouseY, (byte) 0);
					}
				}
			}
			Widget2 clicked = Renderer.componentAt(root, -1, x, y);
			if (button == 1 && clicked != null && (clicked.type * -307708893 == 12 || clicked.type * -307708893 == 11))
			{
				// A click in a text field selects it and puts its caret there; a type-11
				// component opens its address or sends its tile.
				RouteSegment.processInteraction(new ConditionNode(0, x - Renderer.foundX, y - Renderer.foundY, clicked), (short) 192);
			}
			else if (button == 1)
			{
				// A left click runs the top row of the menu the last cycle made.
				runMenuRow(menu.count * -851609407 - 1, x, y);
			}
			else if (button == 2 && MenuFont.font != null)
			{
				DescriptorReader.computeLayout(menu);
				menuX = Math.max(0, Math.min(x - menu.width * 413062201 / 2, FRAME_WIDTH - menu.width * 413062201));
				menuY = Math.max(0, Math.min(y, FRAME_HEIGHT - menu.height * 1569719871));
				menuOpen = true;
			}
			else if (InputHandler.heldButtonSnap * 1366721987 == 1 && selection.component != null && selection.component.type * -307708893 == 12)
			{
				// Held down after the click, the drag extends the text field's selection.
				Widget2 field = selection.component;
				RouteSegment.processInteraction(new ConditionNode(1, mouseX - field.x * -448464889, mouseY - field.y * 424966339, field), (short) 192);
			}
		}
		if (!menuOpen)
		{
			// The menu is made again for the next click: Cancel, then the rows of what the last
			// frame picked under the mouse.
			PreferencesStore.resetNpcState((byte) 0);
			addSceneRows(SceneState.worldView);
		}
	}

	/**
	 * "Walk here" (op 23) when the last frame picked a tile, then the rows of each player it
	 * picked (tag kind 0: LazyValue.drawOverlayText, which also names the player on Walk here),
	 * so that the first player's rows come on top.
	 */
	static void addSceneRows(WorldView view)
	{
		if (null == view)
		{
			return;
		}
		if (view.tileSelector.picked)
		{
			RenderUtil.sendRequest(Constants3.walkHereText, "", 23, 0, view.tileSelector.tileX, view.tileSelector.tileY, -1, false, -1, 1729681012);
		}
		for (int i = Model2.pickedCount - 1; i >= 0; --i)
		{
			long tag = Model2.pickedTags[i];
			int index = ObjectIdCodec.idOf(tag);
			if (0 == (tag >>> 14 & 3) && index >= 0 && index < 2048 && null != view.players[index])
			{
				SceneNode player = view.players[index];
				LazyValue.drawOverlayText(player, index, player.tileX * 1044338629 >> 7, player.tileY * -44433783 >> 7, -1, 0);
			}
		}
	}

	/** The root interface's components (group activeRootId), loaded when it is there, or null. */
	static Widget2[] rootGroup()
	{
		int group = activeRootId * -1211154273;
		if (group < 0 || ClanChannelImpl.sharedState == null || group >= ClanChannelImpl.sharedState.models.length || !ModelCache2.ensureLoaded(ClanChannelImpl.sharedState, group, 0))
		{
			return null;
		}
		return ClanChannelImpl.sharedState.models[group];
	}

	/** Runs a menu row as it was clicked at x, y. */
	static void runMenuRow(int row, int x, int y)
	{
		ColorUtil2.handleMenuAction(menu.param0s[row], menu.param1s[row], menu.types[row], menu.identifiers[row], menu.itemIds[row], menu.worldViewIds[row], menu.options[row], menu.targets[row], x, y, 0);
	}

	/** The frames drawGame made in the last whole second and the collector's share of it, and the count and second of the running one. */
	static int fps;
	static int framesCounted;
	static int gcPercent;
	static long fpsSecond;

	static void drawGame()
	{
		if (rootGroup() != null)
		{
			BaseModel.updateRegion(activeRootId * -1211154273, 0, 0, FRAME_WIDTH, FRAME_HEIGHT, 0, 0, -1, (byte) 1);
		}
		int rows = menu.count * -851609407;
		if (!menuOpen && rows > 1)
		{
			// The top row's text, which a left click runs, and how many rows other than Cancel
			// the menu has besides it.
			ClientHelper.drawTooltip(menu.optionText(rows - 1, 0) + (rows > 2 ? " / " + (rows - 2) + " more options" : ""), false, 0);
		}
		else if (menuOpen)
		{
			int width = menu.width * 413062201;
			int height = menu.height * 1569719871;
			// a plain box: the title in its top 19 pixels, then a 15-pixel row per option (as the
			// clicks above count them)
			Rasterizer2.fillRect(menuX, menuY, width, height, 0x404040);
			Rasterizer2.drawRect(menuX, menuY, width, height, 0xffffff);
			if (MenuFont.font != null)
			{
				MenuFont.font.drawText(Constants3.title, menuX + 3, menuY + 14, 0xffffff, -1);
				for (int i = 0; i < rows; ++i)
				{
					MenuFont.font.drawText(menu.optionText(rows - 1 - i, 0), menuX + 3, menuY + 31 + i * 15, 0xffffff, 0);
				}
			}
		}
		// ::displayfps: the frames drawn in the last whole second, and the share of that second the
		// garbage collector took (Level.sampleGcPercent), at the bottom left
		long second = System.currentTimeMillis() / 1000L;
		if (second != fpsSecond)
		{
			fps = framesCounted;
			gcPercent = Level.sampleGcPercent(-866296781);
			framesCounted = 0;
			fpsSecond = second;
		}
		++framesCounted;
		if (null != GameContext.preferences && GameContext.preferences.displayFps && null != smallFont)
		{
			smallFont.drawText("Fps:" + fps + " GC:" + gcPercent + "%", 5, FRAME_HEIGHT - 20, 0xffff00, 0);
		}
		WorldView view = SceneState.worldView;
		if (DebugState.overlay.showCoordinates && null != Selection.localPlayer && null != view && null != smallFont)
		{
			// ::showcoord: the local player's tile (x, y, plane) under the frames per second
			smallFont.drawText("Tile: " + (view.baseX * -1670285575 + (Selection.localPlayer.tileX * 1044338629 >> 7)) + ", " + (view.baseY * 1186505997 + (Selection.localPlayer.tileY * -44433783 >> 7)) + ", " + view.level * 2049252501, 5, FRAME_HEIGHT - 5, 0xffff00, 0);
		}
	}

	// friends, ignores, friends chat, clan channels, chat
	/** The world this client is logged in to, stored times 1956596325 (read times -981379219). */
	static int currentWorld;
	/** The account's type from the login reply, stored times 1875618637 (read times -1787460219); 1 lifts the list limits. */
	static int accountType;
	/** The cycle the chat box last changed, stored times -2054220305. */
	static int chatCycle;
	/** Set by the appearance designer's confirm button (content type 205). */
	static int widgetActionState;
	/** Whether the last region packet built the map from chunk templates (FriendManager.readMapRegions). */
	static boolean dynamicRegion;
	/** The chunk templates of a template-built map, [plane][chunkX][chunkY], -1 for none. */
	static int[][][] regionChunks = new int[4][13][13];
	/** The chunk templates of a world entity's map (ClanChannelImpl.applyMapData), -1 for none. */
	static int[][][] templateChunks = new int[4][13][13];
	/** Set when a map has been read and its regions are to be (re)loaded. */
	static boolean mapReloaded;
	/** The client ids the server named (Sorter.containsClientId), the count stored times 1433706343. */
	static int clientIdCount;
	static int[] clientIds = new int[100];
	/** The table (plane) of a client script's last database query, stored times 1006099085. */
	static int pendingKey;
	/** Sprites by group id that stand in for the cache's own (ChatLineList.loadSprite looks here first). */
	static java.util.Map<Integer, net.runelite.api.SpritePixels> spriteCache = new java.util.HashMap<>();

	// the minimap's display and zoom state (WorldMapElement.drawMinimapIcon) and the
	// menu's player priorities (WorldMapElement.isTargetActionAllowed)
	/** The minimap's display mode, read times -1326480137: in modes 2 and 5 the map is blacked out. */
	static int ta;
	/** Set when the host asks for a zoomed minimap, drawn at minimapZoom pixels a tile. */
	static boolean minimapZoomEnabled;
	/** The minimap's state; in the default state with no zoom the plain minimap image is drawn. */
	static int minimapState;
	static final int defaultMinimapState = 0;
	/** Pixels a tile on a zoomed minimap; 4 is the plain image's scale. */
	static double minimapZoom = 4.0D;
	/** The zoomed minimap before it is turned, square, reallocated when the mask's size changes. */
	static SpriteImage minimapBuffer;
	static ActionRules playerPriorities = new ActionRules();

	/** The camera's yaw (0..2047), which turns the minimap. */
	@Override
	public int getCameraYawTarget()
	{
		return cameraYaw * -975398401;
	}

	// the minimap's map-element icons (ResourceGroup.buildMinimap), by minimapIconCount
	static SpriteImage[] minimapIcons = new SpriteImage[104 * 104];

	// the cycles a tile spot animation advances per RestThreadFactory.drainQueue (read x903298571): one
	static int cycleStep = -1465066077;

	// the item definition MenuEntryImpl reads an item's shift-click op from (IdentKitTable)
	net.runelite.api.ItemComposition lookupItemDefinition(int id) {
		return IdentKitTable.get(id, (short) 0);
	}

	// the zoomed minimap's renderer (WorldMapElement.drawMinimapIcon)
	static MinimapRenderer minimapRenderer;

	static MinimapRenderer createMinimapRenderer()
	{
		return new MinimapRenderer();
	}

	static void drawMinimapRegion(WorldView view, SpriteImage buffer, double zoom, int plane, int startTileX, int startTileY, int offsetX, int offsetY)
	{
		minimapRenderer.draw(view, buffer, zoom, plane, startTileX, startTileY, offsetX, offsetY);
	}

	static void drawMinimapOverlay(Widget2 widget, int x, int y, float scale, SceneNode focus)
	{
		minimapRenderer.drawOverlay(widget, x, y, scale, focus);
	}

	// the logged-in frame (game state 30): what is drawn of the world.
	// The textures are made for the renderer once their archive is in, and
	// the renderables are the projectiles in flight (ActiveProjectile,
	// whose model comes from its spot-animation definition and the model archive) and what the world
	// cycle submitted to the scene (ClientCache: players, NPCs, tile spot animations), drawn through the
	// renderer stand-in at their place from the camera's focal point. Then the minimap image is
	// rebuilt when the plane changes or a map is read (ResourceGroup.buildMinimap; it is shown by
	// the minimap component, WorldMapElement.drawMinimapIcon), the markers at its edge are drawn
	// (ChainedComparator.drawMinimapMarkers), and the world map loads once its files are in and is
	// drawn while the world-map view shows an area, with its icons, the flashing ones and the
	// elements under the mouse.
	static final int MODEL_ARCHIVE = 7;
	/** The item definitions, one group each (IdentKitTable). */
	static final int ITEMS_ARCHIVE = 10;
	static final int TEXTURE_ARCHIVE = 9;
	static final int WORLD_MAP_TILES_ARCHIVE = 18;
	static final int WORLD_MAP_ARCHIVE = 19;
	static final int WORLD_MAP_COLOURS_ARCHIVE = 20;
	/** The name of the world map's files in the world-map archive's groups. */
	static final String WORLD_MAP_NAME = "main";
	static int minimapPlane = -1;
	static WorldMap worldMap;
	/** The element categories whose icons flash on the world map (the host may set them). */
	static final java.util.HashSet<Integer> worldMapFlashing = new java.util.HashSet<>();
	/** The world-map elements under the mouse in the last frame. */
	static java.util.List worldMapHovered = java.util.Collections.emptyList();

	// the camera's eye and the mouse's pick box. The eye stands EYE_DISTANCE back from the
	// focal point (ComponentCanvas.updateCamera) along the view's pitch and yaw, as
	// UiController.updateCameraTarget projects from it (Camera); the pick box is the part of the
	// mouse's ray from depth 50 to the view distance (ItemAction.updateCamera, made again each frame
	// from the inverse turns).
	static final int EYE_DISTANCE = 1200;

	static void placeCamera(int pitch, int yaw)
	{
		long pitchSin = ColorUtil.sinTable[pitch];
		long pitchCos = ColorUtil.cosTable[pitch];
		long yawSin = ColorUtil.sinTable[yaw];
		long yawCos = ColorUtil.cosTable[yaw];
		Camera.cameraX = (int) (ClientInit.cameraX * 1927519643 + (EYE_DISTANCE * yawSin * pitchCos >> 32)) * 489933871;
		Camera.cameraY = (int) (ColorDefaults.cameraY * -199280175 - (EYE_DISTANCE * yawCos * pitchCos >> 32)) * -145785969;
		Camera.cameraZ = (int) (PacketType.cameraZ * -1846480423 - (EYE_DISTANCE * pitchSin >> 16)) * 1904316563;
		Camera.cameraPitch = pitch * 157478187;
		Camera.yaw = yaw * -1159608387;
		Model2.pickedCount = 0;
		Counter.initialized = false;
		Counter.targetX = InputHandler.mouseXCopy * 1010925675 * 963342911;
		Counter.targetY = InputHandler.mouseYCopy * -1325943563 * -449885951;
		TriangleRasterizer.setAngle(TriangleRasterizer.VIEW_DISTANCE);
		ItemAction.updateCamera(ColorUtil.cosTable[-pitch & 2047], ColorUtil.sinTable[-pitch & 2047], ColorUtil.sinTable[yaw], ColorUtil.cosTable[yaw], (byte) 0);
	}

	/** The model an entity the scene holds is drawn with: a player's appearance, an NPC's definition, a spot animation's. */
	static Model2 entityModel(Object entity)
	{
		// an actor is posed by its queued sequence once its delay has run out, at the frame
		// ModelDefinition2.updateActorAnimation keeps (secondFrame)
		Actor3 actor = entity instanceof Actor3 ? (Actor3) entity : null;
		AnimationSequence sequence = null == actor || -1 == actor.queuedAnim * 692374621 || 0 != actor.queueDelay * -55010777 ? null : AnimationCache.loadAnimation(actor.queuedAnim * 692374621, -329710063);
		sequence = null == sequence || null == sequence.frameIds && !sequence.isSkeletal(0) ? null : sequence; // no definition: its next update drops it
		int frame = null == sequence ? 0 : actor.secondFrame * 1052118849;
		if (entity instanceof SceneNode)
		{
			PlayerAppearance appearance = ((SceneNode) entity).appearance;
			return null == appearance ? null : appearance.getModel(sequence, frame, null, 0, 0);
		}
		if (entity instanceof Npc)
		{
			Npc npc = (Npc) entity;
			Palette definition = null == npc.definition ? null : npc.definition.transform((byte) 0);
			return null == definition ? null : definition.render(sequence, frame, null, 0, npc.modelOverride, (byte) 0);
		}
		if (entity instanceof PendingEvent)
		{
			PendingEvent event = (PendingEvent) entity;
			return ModelDefinition2.getModel(ModelDefinition2.getInstance(event.id), event.frame);
		}
		return null;
	}

	/**
	 * The tile under the mouse: where the pick box's segment comes down to the ground under the
	 * focal point, in the view's tiles (the view's tile selector keeps it; off the view or a ray that
	 * does not come down leaves no tile picked).
	 */
	static void pickTile(WorldView view)
	{
		TileSelector selector = view.tileSelector;
		selector.picked = false;
		long startX = Counter.midX * -1882311153 - Counter.halfX * 1552819489;
		long startY = LocalPlayer.midY * -1458099025 - CameraBox.halfY * -1791953063;
		long startZ = CounterSync.midZ * 875404857 - CollisionMap2.halfZ * -300118987;
		long stepY = 2L * (CameraBox.halfY * -1791953063);
		long ground = PacketType.cameraZ * -1846480423 + cameraZOffset * 149837393 - Camera.cameraZ * -1531834981;
		if (stepY <= 0 || ground < startY || ground > startY + stepY)
		{
			return;
		}
		int x = (int) (Camera.cameraX * 130611919 + startX + 2L * (Counter.halfX * 1552819489) * (ground - startY) / stepY) >> 7;
		int y = (int) (Camera.cameraY * -2011348113 + startZ + 2L * (CollisionMap2.halfZ * -300118987) * (ground - startY) / stepY) >> 7;
		if (x >= 0 && y >= 0 && x < view.sizeX * -1436000011 && y < view.sizeY * 780525675)
		{
			selector.tileX = x;
			selector.tileY = y;
			selector.picked = true;
		}
	}

	static void drawScene()
	{
		WorldView view = SceneState.worldView;
		if (null == view)
		{
			return;
		}
		// The textures the renderer asks for (TextureCache, at the client's brightness) come once
		// their archive is in; those drawn since the last frame scroll one step.
		ResourceGroup textures = (ResourceGroup) resourceGroups[TEXTURE_ARCHIVE];
		if (null == ColorUtil.rasterizer.textureLoader && null != textures && null != Archives.SPRITE_ARCHIVE && ResourceGroup.isStateReady(textures) && Archive.isReady(textures, 0))
		{
			ColorUtil.rasterizer.textureLoader = new TextureCache(textures, Archives.SPRITE_ARCHIVE, 20, ColorUtil.getBrightness(), 128);
		}
		if (ColorUtil.rasterizer.textureLoader instanceof TextureCache)
		{
			((TextureCache) ColorUtil.rasterizer.textureLoader).releaseUnused(1, -1451779619);
		}
		int now = cycle * -449024203;
		int pitch = cameraPitch * 921200069 & 2047;
		int yaw = cameraYaw * -975398401 & 2047;
		placeCamera(pitch, yaw);
		cameraZoom = ColorUtil.getScale() * -2143570697;
		viewW = FRAME_WIDTH * 130238925;
		viewH = FRAME_HEIGHT * 278428813;
		int eyeX = Camera.cameraX * 130611919;
		int eyeY = Camera.cameraY * -2011348113;
		int eyeZ = Camera.cameraZ * -1531834981;
		// the draw distance the preferences hand the running client (Client2.current, in tiles):
		// actors farther from the camera's focal point along either axis are not drawn
		int reach = (null == Client2.current ? 25 : Client2.current.frame.value) * 128;
		int focusX = ClientInit.cameraX * 1927519643;
		int focusY = ColorDefaults.cameraY * -199280175;
		for (Object o : worldViews)
		{
			for (ActiveProjectile projectile : ((WorldView) o).projectiles)
			{
				if (projectile.getStartCycle() <= now)
				{
					projectile.drawFaceTexturedAt(projectile.yaw * 1609779233 & 2047, pitch, yaw, (int) projectile.getX(), (int) projectile.getZ(), (int) projectile.getY(),
						eyeX, eyeZ, eyeY, -1L, 0, 0, false);
				}
			}
			// what the world cycle submitted (players, NPCs, tile spot animations), with
			// their pick tags
			for (ClientCache.Entity entity : ((WorldView) o).scene.entities)
			{
				Model2 model = Math.abs(entity.x - focusX) > reach || Math.abs(entity.y - focusY) > reach ? null : entityModel(entity.entity);
				if (null != model)
				{
					model.drawFaceTexturedAt(entity.orientation & 2047, pitch, yaw, entity.x, entity.height, entity.y, eyeX, eyeZ, eyeY, entity.tag, 0, 0, false);
				}
			}
			// over the scene: each actor drawn has its overhead text, health bars and hitsplats
			// at its model's top (its highest vertex: the lit model keeps no height of its own)
			for (ClientCache.Entity entity : ((WorldView) o).scene.entities)
			{
				Model2 model = !(entity.entity instanceof Actor3) || Math.abs(entity.x - focusX) > reach || Math.abs(entity.y - focusY) > reach ? null : entityModel(entity.entity);
				if (null != model)
				{
					int top = 0;
					for (int v = 0; v < model.vertexCount; ++v)
					{
						top = Math.min(top, (int) model.vertexY[v]);
					}
					drawOverhead((WorldView) o, (Actor3) entity.entity, entity.x, entity.y, -top, now);
				}
			}
		}
		if (!menuOpen)
		{
			pickTile(view); // the open menu's Walk here keeps the tile it was made with
		}

		// The minimap's and the world map's icons are map elements (config group 35).
		if (null == MapElementDefinition.instances && null != Archives.SPRITE_ARCHIVE)
		{
			MapElementDefinition.init(resourceGroups[CONFIG_ARCHIVE], Archives.SPRITE_ARCHIVE);
		}
		int plane = view.level * 2049252501;
		if ((plane != minimapPlane || mapReloaded) && null != MapElementDefinition.instances)
		{
			mapReloaded = false;
			minimapPlane = plane;
			ResourceGroup.buildMinimap(plane, 0);
		}
		ChainedComparator.drawMinimapMarkers(0);
		drawWorldMap();
	}

	/**
	 * Over an actor's head (its point height above its tile, placed in the frame by
	 * UiController.updateCameraTarget; nothing where that is off the scene or behind the camera):
	 * its overhead text (a player's, an NPC's spoken text) in yellow, each health bar from its
	 * start cycle (health moving to its target over its duration, of 255: green, the rest red) and
	 * each hitsplat's value (and second value) from its start until its end cycle.
	 */
	static void drawOverhead(WorldView view, Actor3 actor, int x, int y, int height, int now)
	{
		UiController.updateCameraTarget(view, x, y, x, y, height, -1554022962);
		int screenX = camX * 1166640163;
		int screenY = camY * -980117309;
		if (-1 == screenX || null == smallFont || null == boldFont)
		{
			return;
		}
		String text = actor instanceof SceneNode ? ((SceneNode) actor).overheadText : ((Npc) actor).spokenText;
		if (null != text)
		{
			boldFont.drawTextCentered(text, screenX, screenY - 16, 0xffff00, 0);
		}
		for (int i = 0; i < 4; ++i)
		{
			int start = actor.barStartCycles[i];
			int duration = actor.barDurations[i];
			if (-1 != actor.barIds[i] && start <= now)
			{
				int health = now < start + duration ? actor.barHealths[i] + (actor.barTargets[i] - actor.barHealths[i]) * (now - start) / duration : actor.barTargets[i];
				Rasterizer2.fillRect(screenX - 15, screenY - 12 + i * 6, health * 30 / 255, 5, 0x00ff00);
				Rasterizer2.fillRect(screenX - 15 + health * 30 / 255, screenY - 12 + i * 6, 30 - health * 30 / 255, 5, 0xff0000);
			}
			if (-1 != actor.hitTypes[i] && actor.hitEndCycles[i] > now && actor.hitEndCycles[i] - 70 <= now)
			{
				smallFont.drawTextCentered(actor.hitValues[i] + (-1 == actor.hitTypes2[i] ? "" : " " + actor.hitValues2[i]), screenX, screenY + 24 + i * 12, 0xff0000, 0);
			}
		}
	}

	/** Loads the world map once its archives are in, and draws it while the world-map view shows an area. */
	static void drawWorldMap()
	{
		DebugOverlay mapView = WorldMapManager.current;
		if (null == worldMap)
		{
			ResourceGroup map = (ResourceGroup) resourceGroups[WORLD_MAP_ARCHIVE];
			if (null == map || null == MapElementDefinition.instances || !ResourceGroup.isStateReady(map) || !Archive.isReady(map, 0))
			{
				return;
			}
			worldMap = new WorldMap(new LoadedEntry[0], new java.util.HashMap(), resourceGroups[WORLD_MAP_TILES_ARCHIVE], resourceGroups[WORLD_MAP_COLOURS_ARCHIVE]);
			worldMap.loadWorldMap(map, WORLD_MAP_NAME, false);
			if (worldMap.loaded)
			{
				mapView.areas.put(worldMap.data.id, worldMap.data);
				mapView.loaded = true;
				for (Object elements : worldMap.getElementLists(0).values())
				{
					mapView.elements.addAll((java.util.List) elements);
				}
			}
		}
		// The view's tile sits in the middle of the frame, at the host's zoom (pixels a tile); its
		// size in tiles is the view's (script op 6622), shown or not.
		float zoom = client.instance == null ? 1.0F : client.instance.getWorldMap().getWorldMapZoom();
		int tilesWide = mapView.viewWidth = (int) (FRAME_WIDTH / zoom);
		int tilesHigh = mapView.viewHeight = (int) (FRAME_HEIGHT / zoom);
		if (!worldMap.loaded || null == mapView.getCurrentArea((byte) 0))
		{
			return;
		}
		int startX = mapView.tileX - worldMap.originX * -245797833 - tilesWide / 2;
		int startY = mapView.tileY - worldMap.originY * -716092027 - tilesHigh / 2;
		worldMap.drawRegion(startX, startY, startX + tilesWide, startY + tilesHigh, 0, 0, FRAME_WIDTH, FRAME_HEIGHT, (short) 227);
		// What the view hides: the drawing's set is checked against a list icon's element id and a
		// tile icon's category, so a hidden category's list icons go in by their ids (all that
		// have a category while categories are disabled).
		java.util.HashSet hidden = new java.util.HashSet(mapView.hiddenCategories);
		hidden.addAll(mapView.hiddenElements);
		hidden.addAll(mapView.disabledElementIds);
		for (WorldMapElement element : mapView.elements)
		{
			int category = AppUtils.getImage(element.getElementId(468922444), (byte) 0).getCategory();
			if (mapView.isCategoryHidden(category, 0) || mapView.categoriesDisabled && -1 != category)
			{
				hidden.add(element.getElementId(468922444));
			}
		}
		if (!mapView.areElementsDisabled(0))
		{
			worldMap.drawRegionWithSets(startX, startY, startX + tilesWide, startY + tilesHigh, 0, 0, FRAME_WIDTH, FRAME_HEIGHT, hidden, worldMapFlashing, cycle * -449024203, 40, false, (byte) 33);
		}
		WorldMap.drawHighlighted(worldMap, 0, 0, FRAME_WIDTH / 4, FRAME_HEIGHT / 4, worldMapFlashing, cycle * -449024203, 40);
		worldMapHovered = worldMap.findElements(startX, startY, startX + tilesWide, startY + tilesHigh, 0, 0, FRAME_WIDTH, FRAME_HEIGHT, InputHandler.mouseXCopy * 1010925675, InputHandler.mouseYCopy * -1325943563, 0);
	}
}
