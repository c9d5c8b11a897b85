package unnamed;

import java.applet.Applet;
import java.awt.BorderLayout;
import java.awt.Canvas;
import java.awt.Color;
import java.awt.Graphics;
import net.runelite.api.Client;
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
	// worldmap: world-map and animation state (MapRegion2, ...)
	/** The world's access flags, stored times the inverse of -845287713. */
	static int accessFlags;
	/** The world map's zoom, as the host reads it (getWorldMap) and the map draws at. */
	static float worldMapZoom = 1.0F;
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
	// buffers: connection, login, lobby and remote config (BitBuffer, TextCodec, PriorityComparator3, RandomSource, ...)
	/** The game state (10 title screen, 20 logging in, 30 logged in), stored times -1530007137 (read times -599201185). */
	static int gameState;
	static boolean resizable;
	static long resizeTimestamp;
	static boolean flagOverride;
	static boolean flagEnabled;
	/** Flag overrides of interface components by (id << 32) + index, as IntKeys. */
	static EntryTable componentFlags = new EntryTable(512);
	static int activeRootId;
	static boolean[] redrawFlags = new boolean[100];
	static int localLevel;
	static int targetLevel;
	static int selectedIndex;
	/** The window's size limits, set when the layout changes (BitBuffer.refreshClientView). */
	static GameFrame gameFrame;
	// buffers: scene reloads for the host's draw callbacks (ClientLoader.updateLoading)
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
		String value = instance == null ? null : instance.getParameter(name);
		return value != null ? value : System.getProperty(name);
	}
	// worldsync: players, NPCs, zones and world views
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
	/** Area sounds queued by zone updates (at most 50; count read times 744192101): id, source, packed x/y/range, repeats, delay, parameter. */
	/** The cycle the minimap markers were last drawn, stored times 857019819. */
	static int minimapCycle;
	static int eventCount;
	static final int[] eventIds = new int[50];
	static final Object[] eventSources = new Object[50];
	static final int[] eventPositions = new int[50];
	static final int[] eventRepeats = new int[50];
	static final int[] eventDelays = new int[50];
	static final int[] eventParams = new int[50];
	/** Called when a zone update queued an area sound (client.eventIds); the sound mixer picks the queue up. */
	static void onEventQueued(int check)
	{
	}
	/** The scene layer of each location shape: walls 0-3 are 0, wall decorations 4-8 are 1, objects and roofs 9-21 are 2, ground decoration 22 is 3. */
	static final int[] objectLayers = {0, 0, 0, 0, 1, 1, 1, 1, 1, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 3};
	/** Scroll-bar colours (RGB) PathedWorldEntity.drawScrollbar paints with; black until set. */
	static int scrollbarTrackColor;
	static int scrollbarThumbColor;
	static int scrollbarLightColor;
	static int scrollbarDarkColor;

	// models: model lighting (Model.computeLighting)
	/** Render flags; bit 4 asks the lit models for their vertex colours. */
	static int renderFlags;
	/** Which of the interface root's chunks were drawn this frame (BaseModel.updateRegion). */
	static boolean[] loadedChunks = new boolean[100];
	/** A counter and its copy taken when loading is marked done (Overlay.markLoaded), the copy stored times 1741895253. */
	static int counter;
	static int savedCounter;
	// models: the camera ComponentCanvas.updateCamera moves (stored forms as its lines read them)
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
	/** The window mode scripts read and set (opcodes 5306/5307): 1 fixed, 2 resizable. */
	static int windowMode = 1;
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
	// models: the screen (MainBuffer asks the host API for GPU mode and the draw callback)
	static Client clientApi;
	/** Set when the client draws at double scale (TextureCache.getScale). */
	static boolean doubleScale;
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
	Thread thread;
	// interfaces, menu and client scripts (ui): state their code shares through client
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
	static boolean tooltipEnabled;
	static boolean optionEnabled;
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
	static int actionQueueSize;
	static int[] actionQueueIds = new int[50];
	static int[] actionQueueParam1 = new int[50];
	static int[] actionQueueParam2 = new int[50];
	static int[] actionQueueFlags = new int[50];
	static int[] actionQueueDelays = new int[50];
	static Object[] actionQueueData = new Object[50];
	static boolean zCommandEnabled;
	static boolean showMouseOverText;
	static boolean renderSelf = true;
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
	/** Minimap rotation, read as mapAngle * -975398401. */
	static int mapAngle;

	/** Hooks the code calls when the mouse moves or a button changes; nothing else needs them. */
	static void onMouseActivity(int guard)
	{
	}

	static void onActionQueued(int guard)
	{
	}

	// input (ui): the keyboard listener on the canvas, feeding each key receiver
	static KeyInput keyInput = new KeyInput();

	/** Puts the input listeners on the canvas client holds. */
	void attachInput()
	{
		canvas.setFocusTraversalKeysEnabled(false);
		canvas.addKeyListener(keyInput);
		canvas.addFocusListener(keyInput);
	}

	// nodes: varps and the settings they drive (WidgetBase.applyConfigUpdates), varcs, service URL parts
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
	/** Sound effects waiting to play, read x744192101 (Area.spawnRandomEntry stops at 50). */
	static int queuedEffectCount;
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

	// cache: the logger (shared), the disk-cache switches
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
	// cache: the minimap icons ResourceGroup.buildMinimap collects (count stored x716951925, read x1472706269)
	static int minimapIconCount;
	static int[] minimapIconX = new int[104 * 104];
	static int[] minimapIconY = new int[104 * 104];

	/** Called when the cache's disk worker thread is created; nothing to tell the host. */
	static void onThreadCreated(int guard)
	{
	}

	@Override
	public Callbacks getCallbacks()
	{
		return callbacks;
	}

	public void setCallbacks(Callbacks callbacks)
	{
		this.callbacks = callbacks;
	}

	/** This host draws with the software renderer (models). */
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

	// worldmap: the world map as the host sees it
	@Override
	public net.runelite.api.worldmap.WorldMap getWorldMap()
	{
		return () -> worldMapZoom;
	}

	@Override
	public void init()
	{
		instance = this;
		clientApi = this;
		setLayout(new BorderLayout());
		canvas = new Canvas();
		canvas.setBackground(Color.BLACK);
		add(canvas, BorderLayout.CENTER);
		attachInput();
		// buffers: the window limits and what scene loads take their size from
		gameFrame = new GameFrame(this);
		resources = canvas;
	}

	@Override
	public synchronized void start()
	{
		if (thread == null)
		{
			running = true;
			thread = new Thread(this, "client");
			thread.start();
		}
	}

	@Override
	public synchronized void stop()
	{
		running = false;
		thread = null;
	}

	@Override
	public void destroy()
	{
		stop();
		instance = null;
	}

	@Override
	public void run()
	{
		while (running)
		{
			try
			{
				cycle();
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
			}
		}
	}

	/** One cycle: input polled, the counter advanced and the frame drawn and shown. */
	void cycle()
	{
		cycle += 860072733;
		draw();
	}

	void draw()
	{
		Graphics g = canvas.getGraphics();
		if (g != null)
		{
			g.dispose();
		}
	}

	// social: friends, ignores, friends chat, clan channels, chat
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

	// worldmap2: the minimap's display and zoom state (WorldMapElement.drawMinimapIcon) and the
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

	/** The minimap's turn (0..2047), which the camera's yaw sets. */
	@Override
	public int getCameraYawTarget()
	{
		return mapAngle * -975398401;
	}

	// worldmap2: the minimap's map-element icons (ResourceGroup.buildMinimap), by minimapIconCount
	static SpriteImage[] minimapIcons = new SpriteImage[104 * 104];

	// cache2: the cycles a tile spot animation advances per RestThreadFactory.drainQueue (read x903298571): one
	static int cycleStep = -1465066077;

	// cache2: the item definition MenuEntryImpl reads an item's shift-click op from. The first commit decodes
	// no item definitions, so none names a shift-click op (-1: the menu keeps its default op).
	net.runelite.api.ItemComposition lookupItemDefinition(int id) {
		return () -> -1;
	}
}
