/*
 * Keeps item containers as pairs of parallel arrays, item ids and quantities, stored in a static
 * EntryTable keyed by container id. A slot whose id is -1 is empty. The static helpers look up a
 * container by id and return -1 or 0 when the container or slot is missing; setSlot and putSlot
 * create a container and grow its arrays on demand. The instance methods implement RuneLite's
 * ItemContainer over the same arrays. The file also holds unrelated helpers: a Config value
 * update, a cached struct loader that posts a PostStructComposition event, a coordinate key packer
 * and a widget lookup with fallback.
 */
package unnamed;

import javax.annotation.Nonnull;

import net.runelite.api.Item;
import net.runelite.api.ItemContainer;
import net.runelite.api.events.PostStructComposition;

public class ContainerStore extends Node3 implements ItemContainer
{
	/**
	 * Shared by every static helper here; resetCache and reinitCache replace it with a fresh
	 * table, which discards every stored container.
	 */
	static EntryTable cache = new EntryTable(32);
	/**
	 * Kept the same length as quantities, since the only code that resizes them replaces both
	 * arrays together.
	 */
	int[] ids;
	int[] quantities;
	public static final int CAPACITY = 19;

	public static void updateSlot(Config config, int slot)
	{
		// The value read is added to the slot rather than replacing it, so repeated reads
		// accumulate.
		int value = PacketBuffer2.readCompressedInt(config.buffer, (byte) -60);
		config.values[slot] += value;
	}

	@Override
	public Item getItem(int index)
	{
		if (index < 0 || index >= this.ids.length)
		{
			return null;
		}
		// An empty slot yields null rather than an Item with id -1, unlike getItems.
		if (this.ids[index] == -1)
		{
			return null;
		}
		return new Item(this.ids[index], this.quantities[index]);
	}

	/**
	 * Returns -1 both for a missing container or an out-of-range slot and for an empty slot, so
	 * callers cannot tell these apart. peekItemId and findItemId have the same body.
	 */
	static int getItemId(int containerId, int slot)
	{
		ContainerStore container = (ContainerStore) cache.get(containerId);
		if (null == container)
		{
			return -1;
		}
		if (slot < 0)
		{
			return -1;
		}
		if (slot >= container.ids.length)
		{
			return -1;
		}
		return container.ids[slot];
	}

	ContainerStore()
	{
		// A new container starts with one empty slot, so size() is 1, not 0.
		this.ids = new int[]{-1};
		this.quantities = new int[]{0};
	}

	static void removeContainer(int containerId)
	{
		ContainerStore container = (ContainerStore) cache.get(containerId);
		if (container == null)
		{
			return;
		}
		// Passing a missing id is a no-op. evictContainer and releaseContainer do the same.
		Node3.unlinkStaticB(container);
	}

	@Override
	public boolean contains(int id)
	{
		int[] ids = this.ids;
		for (int id1 : ids)
		{
			// contains(-1) is true whenever the container has an empty slot.
			if (id1 == id)
			{
				return true;
			}
		}
		return false;
	}

	static int peekItemId(int containerId, int slot)
	{
		ContainerStore container = (ContainerStore) cache.get(containerId);
		if (null == container)
		{
			return -1;
		}
		if (slot < 0)
		{
			return -1;
		}
		if (slot >= container.ids.length)
		{
			return -1;
		}
		return container.ids[slot];
	}

	@Override
	@Nonnull
	public Item[] getItems()
	{
		// Empty slots are included as Item(-1, 0), so the array length always equals size().
		Item[] items = new Item[this.ids.length];

		for (int i = 0; i < this.ids.length; ++i)
		{
			items[i] = new Item(this.ids[i], this.quantities[i]);
		}

		return items;
	}

	static void clearContainer(int containerId)
	{
		ContainerStore container = (ContainerStore) cache.get(containerId);
		if (container == null)
		{
			return;
		}
		// Keeps the array length and marks every slot empty instead of removing the container.
		for (int slot = 0; slot < container.ids.length; ++slot)
		{
			container.ids[slot] = -1;
			container.quantities[slot] = 0;
		}
	}

	/**
	 * Returns 0 for a missing container or a slot out of range; peekQuantity is identical.
	 */
	static int getQuantityAt(int containerId, int slot)
	{
		ContainerStore container = (ContainerStore) cache.get(containerId);
		if (container == null)
		{
			return 0;
		}
		if (slot < 0)
		{
			return 0;
		}
		if (slot >= container.quantities.length)
		{
			return 0;
		}
		return container.quantities[slot];
	}

	@Override
	public int getId()
	{
		return (int) this.getHash();
	}

	@Override
	public int find(int id)
	{
		// Returns the lowest matching index, or -1.
		for (int i = 0; i < this.ids.length; ++i)
		{
			if (this.ids[i] == id)
			{
				return i;
			}
		}
		return -1;
	}

	@Override
	public int size()
	{
		return this.ids.length;
	}

	static int peekQuantity(int containerId, int slot)
	{
		ContainerStore container = (ContainerStore) cache.get(containerId);
		if (container == null)
		{
			return 0;
		}
		if (slot < 0)
		{
			return 0;
		}
		if (slot >= container.quantities.length)
		{
			return 0;
		}
		return container.quantities[slot];
	}

	public static boolean isLoaded(Frame frame)
	{
		if (frame == null)
		{
			frame.load();
		}
		return frame.data != null;
	}

	static int getTotalQuantity(int containerId, int itemId)
	{
		ContainerStore container = (ContainerStore) cache.get(containerId);
		if (container == null)
		{
			return 0;
		}
		// Returning early for -1 keeps empty slots from being summed as an item.
		if (-1 == itemId)
		{
			return 0;
		}
		int total = 0;
		// Sums every slot holding the item: ids {4, -1, 4} with quantities {3, 0, 2} give 5 for
		// item 4. sumQuantity and getQuantityOf have the same body.
		for (int i = 0; i < container.quantities.length; ++i)
		{
			if (itemId == container.ids[i])
			{
				total += container.quantities[i];
			}
		}
		return total;
	}

	@Override
	public int count(int id)
	{
		// A stacked slot reports its stack size; otherwise matching slots are counted
		int count = 0;
		for (int i = 0; i < this.ids.length; ++i)
		{
			if (this.ids[i] == id)
			{
				int quantity = this.quantities[i];
				// The first slot with a quantity above 1 ends the scan and discards the count so
				// far: for slots of this id with quantities 1, 1 and 10 the result is 10, not 12.
				if (quantity > 1)
				{
					return quantity;
				}
				count += 1;
			}
		}
		return count;
	}

	static int sumQuantity(int containerId, int itemId)
	{
		ContainerStore container = (ContainerStore) cache.get(containerId);
		if (container == null)
		{
			return 0;
		}
		if (-1 == itemId)
		{
			return 0;
		}
		int total = 0;
		for (int i = 0; i < container.quantities.length; ++i)
		{
			if (itemId == container.ids[i])
			{
				total += container.quantities[i];
			}
		}
		return total;
	}

	static void setSlot(int containerId, int slot, int itemId, int quantity)
	{
		ContainerStore container = (ContainerStore) cache.get(containerId);
		if (container == null)
		{
			container = new ContainerStore();
			cache.put(container, containerId);
		}
		// Grows both arrays to exactly slot + 1. Old slots are copied and any gap is filled as
		// empty: a length-1 container written at slot 3 becomes length 4, with slots 1 and 2 set
		// to -1 and 0. A negative slot skips the growth and fails on the indexed writes below.
		if (container.ids.length <= slot)
		{
			int[] newIds = new int[1 + slot];
			int[] newQuantities = new int[slot + 1];
			for (int j = 0; j < container.ids.length; ++j)
			{
				newIds[j] = container.ids[j];
				newQuantities[j] = container.quantities[j];
			}
			for (int k = container.ids.length; k < slot; ++k)
			{
				newIds[k] = -1;
				newQuantities[k] = 0;
			}
			container.ids = newIds;
			container.quantities = newQuantities;
		}
		// Writes the slot whether or not it grew, overwriting any earlier item there; putSlot
		// behaves the same.
		container.ids[slot] = itemId;
		container.quantities[slot] = quantity;
	}

	@Override
	public int count()
	{
		// Counts slots that are not empty, unlike size(), which counts every slot.
		int count = 0;
		int[] ids = this.ids;
		for (int id : ids)
		{
			if (id != -1)
			{
				count++;
			}
		}
		return count;
	}

	static void putSlot(int containerId, int slot, int itemId, int quantity)
	{
		ContainerStore container = (ContainerStore) cache.get(containerId);
		if (container == null)
		{
			container = new ContainerStore();
			cache.put(container, containerId);
		}
		if (container.ids.length <= slot)
		{
			int[] newIds = new int[1 + slot];
			int[] newQuantities = new int[slot + 1];
			for (int j = 0; j < container.ids.length; ++j)
			{
				newIds[j] = container.ids[j];
				newQuantities[j] = container.quantities[j];
			}
			for (int k = container.ids.length; k < slot; ++k)
			{
				newIds[k] = -1;
				newQuantities[k] = 0;
			}
			container.ids = newIds;
			container.quantities = newQuantities;
		}
		container.ids[slot] = itemId;
		container.quantities[slot] = quantity;
	}

	static void resetCache()
	{
		cache = new EntryTable(32);
	}

	static void evictContainer(int containerId)
	{
		ContainerStore container = (ContainerStore) cache.get(containerId);
		if (container == null)
		{
			return;
		}
		Node3.unlinkStaticB(container);
	}

	static void releaseContainer(int containerId)
	{
		ContainerStore container = (ContainerStore) cache.get(containerId);
		if (container == null)
		{
			return;
		}
		Node3.unlinkStaticB(container);
	}

	static int getQuantityOf(int containerId, int itemId)
	{
		ContainerStore container = (ContainerStore) cache.get(containerId);
		if (container == null)
		{
			return 0;
		}
		if (-1 == itemId)
		{
			return 0;
		}
		int total = 0;
		for (int i = 0; i < container.quantities.length; ++i)
		{
			if (itemId == container.ids[i])
			{
				total += container.quantities[i];
			}
		}
		return total;
	}

	static int findItemId(int containerId, int slot)
	{
		ContainerStore container = (ContainerStore) cache.get(containerId);
		if (null == container)
		{
			return -1;
		}
		if (slot < 0)
		{
			return -1;
		}
		if (slot >= container.ids.length)
		{
			return -1;
		}
		return container.ids[slot];
	}

	static void reinitCache()
	{
		cache = new EntryTable(32);
	}

	public static StructDefinition loadStructComposition(int id, int unused) {
		int checkValue = -769851822;
		StructDefinition loaded;
		try {
			// A cached struct is returned as is; otherwise the bytes are fetched, decoded if
			// present, post-decoded and cached. checkValue is a fixed local below 709438628, so
			// its two throws never run.
			StructDefinition cached = (StructDefinition)LruCache.get(StructDefinition.definitionCache, id);
			if(null != cached) {
				if(checkValue >= 709438628) {
					throw new IllegalStateException();
				}
				loaded = cached;
			} else {
				byte[] data = StructDefinition.archive.getFile(34, id, (byte)0);
				StructDefinition created = new StructDefinition();
				// When the archive has no file, a blank struct is still post-decoded and cached,
				// so the next lookup for this id hits the cache.
				if(null != data) {
					if(checkValue >= 709438628) {
						throw new IllegalStateException();
					}
					StructDefinition.decode(created, new PacketBuffer2(data), (byte)5);
				}

				StructDefinition.postDecode(created, 1529643123);
				LruCache.put(StructDefinition.definitionCache, created, id);
				loaded = created;
			}
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "do.ay(" + ')');
		}

		StructDefinition struct = loaded;
		// Writes the requested id and posts PostStructComposition to RuneLite's callbacks when
		// getId() still reports -1 after loading.
		if(struct.getId() == -1) {
			struct.id = id;

			PostStructComposition structCompositionChanged = new PostStructComposition();

			structCompositionChanged.setStructComposition(struct);
			client.instance.getCallbacks().post(structCompositionChanged);
		}

		return struct;
	}


	static long packKey(final int amount, final int x, final int y, final int z)
	{
		try {
			// Packs y from bit 16, amount from bit 8 and x in the low bits, computed as an int and
			// widened to long: amount 2, x 3 and y 1 give 65536 | 512 | 3 = 66051.
			return y << 16 | amount << 8 | x;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "do.ay(" + ')');
		}
	}

	static Widget2 getWidgetOrParent(Widget2 widget, int guard) {
		try {
			// The chained lookup is tried first; the parent lookup is used only when it yields
			// null, and then only with a guard above 1984445586.
			Widget2 resolved = IntToken.followChain(widget, (short)7849);
			if(null == resolved) {
				if(guard <= 1984445586) {
					throw new IllegalStateException();
				}

				resolved = ClanChannelImpl.sharedState.lookup(2112209473 * widget.parentId, 1962524701);
			}

			return resolved;
		}
		catch (RuntimeException exception) {
			throw ErrorWrapper.wrap(exception, "do.mh(" + ')');
		}
	}
}
