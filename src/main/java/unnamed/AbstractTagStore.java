/*
 * Stores typed slots keyed by an integer id and decodes tagged values from a PacketBuffer2. Every
 * method that reaches a slot does so through the abstract findEntry, which subclasses supply. The
 * readers take an unsigned-short id from the buffer, look up its slot, and choose the payload
 * format from the slot definition's declared type: Integer, Long, String, or an EventHandler
 * subclass that reads its own data. The lookup methods return a slot's value only when the slot
 * reports itself present, and null otherwise. The three count methods all return the inherited
 * size field times the same fixed multiplier.
 */
package unnamed;

public abstract class AbstractTagStore extends BaseStore implements ValueSource {

    /**
     * The id is read before the slot is looked up, so the id is consumed from the buffer whichever
     * branch follows. The slot is dereferenced without a null check, so the id read must already
     * have a slot or slot.definition throws NullPointerException.
     */
    public TypedKey readValue(PacketBuffer2 buffer) {
        int id = PacketBuffer2.readUnsignedShortStatic(buffer, (byte) 112);
        Slot slot = this.findEntry(id, (byte) -1);

        TypedKey typedKey = new TypedKey(id);
        // Integer, Long and String are matched by class identity, while EventHandler is matched
        // with isAssignableFrom, so any subclass of EventHandler takes the handler branch.
        Class type = slot.definition.type;
        if (type == Integer.class) {
            typedKey.value = buffer.readInt((short) -24605);
        } else if (Long.class == type) {
            typedKey.value = buffer.readLong(-1252049838);
        } else if (String.class == type) {
            typedKey.value = PacketBuffer2.readNullStringStatic(buffer, 1635141646);
        } else if (EventHandler.class.isAssignableFrom(type)) {
            // The handler is built through its no-argument constructor by reflection and then
            // fills itself from the buffer. If instantiation fails, the exception is swallowed and
            // typedKey.value keeps whatever the TypedKey constructor left there.
            try {
                EventHandler handler = (EventHandler) type.newInstance();
                handler.onChanged(buffer, 1739134001);
                typedKey.value = handler;
            } catch (InstantiationException | IllegalAccessException e) {
            }
        } else {
            // Any other declared type ends the read with IllegalStateException, after the id has
            // already been taken from the buffer.
            throw new IllegalStateException();
        }
        return typedKey;
    }

    protected AbstractTagStore(StoreContext pContext, Direction pDirection, int pType) {
        super(pContext, pDirection, pType);
    }

    /**
     * Static form of getCount, and it returns the same result for the same store.
     */
    public static int sizeOf(AbstractTagStore $this) {
        return $this.size * 1974898491;
    }

    /**
     * Static form of readValue with the store passed explicitly. It follows the same branches and
     * has the same precondition that the id read must have a slot.
     */
    public static TypedKey readTypedValue(AbstractTagStore $this, PacketBuffer2 buffer) {
        if ($this == null) {
            $this.getCount();
        }
        int id = PacketBuffer2.readUnsignedShortStatic(buffer, (byte) 58);
        Slot slot = $this.findEntry(id, (byte) -1);

        TypedKey typedKey = new TypedKey(id);
        Class type = slot.definition.type;
        if (type == Integer.class) {
            typedKey.value = buffer.readInt((short) -12360);
        } else if (Long.class == type) {
            typedKey.value = buffer.readLong(-682979478);
        } else if (String.class == type) {
            typedKey.value = PacketBuffer2.readNullStringStatic(buffer, 1537564143);
        } else if (EventHandler.class.isAssignableFrom(type)) {
            try {
                EventHandler handler = (EventHandler) type.newInstance();
                handler.onChanged(buffer, 1739134001);
                typedKey.value = handler;
            } catch (InstantiationException | IllegalAccessException e) {
            }
        } else {
            throw new IllegalStateException();
        }
        return typedKey;
    }

    /**
     * Static form of readPayloadChecked. The type argument is checked only on the Integer and
     * String branches, which throw unless it equals 1; the Long and EventHandler branches ignore
     * it. For example, type 0 with an Integer slot throws after the id is read, while type 0 with
     * a Long slot returns normally.
     */
    public static TypedKey readTypedValueChecked(AbstractTagStore $this, PacketBuffer2 buffer, byte type) {
        if ($this == null) {
            $this.readPayloadChecked(buffer, type);
        }
        try {
            int id = PacketBuffer2.readUnsignedShortStatic(buffer, (byte) 4);
            Slot slot = $this.findEntry(id, (byte) -1);

            TypedKey typedKey = new TypedKey(id);
            Class type1 = slot.definition.type;
            if (type1 == Integer.class) {
                if (type != 1) {
                    throw new IllegalStateException();
                }
                typedKey.value = buffer.readInt((short) -1996);
            } else if (Long.class == type1) {
                typedKey.value = buffer.readLong(-1429921001);
            } else if (String.class == type1) {
                if (type != 1) {
                    throw new IllegalStateException();
                }
                typedKey.value = PacketBuffer2.readNullStringStatic(buffer, 1911552324);
            } else if (EventHandler.class.isAssignableFrom(type1)) {
                try {
                    EventHandler handler = (EventHandler) type1.newInstance();
                    handler.onChanged(buffer, 1739134001);
                    typedKey.value = handler;
                } catch (InstantiationException | IllegalAccessException e) {
                }
            } else {
                throw new IllegalStateException();
            }
            return typedKey;
        } catch (RuntimeException runtimeException) {
            // Every RuntimeException raised above, including the IllegalStateExceptions and a
            // failed slot access, is rethrown through ErrorWrapper.wrap. The label is the same one
            // readPayloadChecked uses.
            throw ErrorWrapper.wrap(runtimeException, "tr.ao(" + ')');
        }
    }

    /**
     * The argument is ignored; the result equals getCount().
     */
    public int countOf(int unused) {
        try {
            return this.size * 1974898491;
        } catch (RuntimeException runtimeException) {
            throw ErrorWrapper.wrap(runtimeException, "tr.ah(" + ')');
        }
    }

    /**
     * Returns null both for an id with no slot and for a slot that is not present, so a caller
     * cannot tell these two cases apart from the result.
     */
    @Override
    public Object getValueAt(int id) {
        Slot slot = this.findEntry(id, (byte) -1);
        if (slot != null && slot.isPresent((byte) -12)) {
            return slot.getValue(-623330044);
        } else {
            return null;
        }
    }

    /**
     * Abstract lookup for subclasses. Of the abstract lookups declared here, findEntry is the only
     * one the methods of this class call.
     */
    protected abstract Slot getEntry(int id);

    protected abstract Slot getBucket(int id);

    protected abstract Slot getSlot(int id);

    /**
     * Same decoding as readValue: the id comes first, and then the payload format follows the
     * slot's declared type.
     */
    public TypedKey readTaggedValue(PacketBuffer2 buffer) {
        int id = PacketBuffer2.readUnsignedShortStatic(buffer, (byte) 13);
        Slot slot = this.findEntry(id, (byte) -1);

        TypedKey typedKey = new TypedKey(id);
        Class type = slot.definition.type;
        if (type == Integer.class) {
            typedKey.value = buffer.readInt((short) -3445);
        } else if (Long.class == type) {
            typedKey.value = buffer.readLong(-441602913);
        } else if (String.class == type) {
            typedKey.value = PacketBuffer2.readNullStringStatic(buffer, 1821392199);
        } else if (EventHandler.class.isAssignableFrom(type)) {
            try {
                EventHandler handler = (EventHandler) type.newInstance();
                handler.onChanged(buffer, 1739134001);
                typedKey.value = handler;
            } catch (InstantiationException | IllegalAccessException e) {
            }
        } else {
            throw new IllegalStateException();
        }
        return typedKey;
    }

    public int getCount() {
        return this.size * 1974898491;
    }

    @Override
    public Object getValueOrNull(int id) {
        Slot slot = this.findEntry(id, (byte) -1);
        if (slot != null && slot.isPresent((byte) -115)) {
            return slot.getValue(-1742338709);
        } else {
            return null;
        }
    }

    /**
     * Returns the slot for an id or null. The value getters check for null, but the readers do
     * not.
     */
    protected abstract Slot findEntry(int id, byte check);

    /**
     * Assigns bit flags (lower 3 bits) to this offer data.
     */
    public static void setFlagBits(GrandExchangeOfferData data, int flags) {
        if (data == null) {
            data.setSell(flags);
        }
        // The low three bits are cleared before the OR, so the new value replaces them instead of
        // merging with them, and the higher bits are kept. Example: flags 13 (0b1101) with an
        // argument of 10 gives 13 & ~7 = 8, then 8 | (10 & 7 = 2) = 10.
        data.flags &= ~7;
        data.flags |= (flags & 7);
    }

    protected abstract Slot getNode(int id);

    /**
     * The null-slot path returns before guard is checked. So guard == 277961958 throws only for
     * ids that have a slot, whether or not the slot is present.
     */
    @Override
    public Object getValueChecked(int id, int guard) {
        try {
            // A missing slot returns null before the guard is checked, as the method's comment
            // states.
            Slot slot = this.findEntry(id, (byte) -1);
            if (slot == null) {
                return null;
            } else {
                if (guard == 277961958) {
                    throw new IllegalStateException();
                }
                if (slot.isPresent((byte) -72)) {
                    return slot.getValue(1060776712);
                } else {
                    if (guard == 277961958) {
                        throw new IllegalStateException();
                    }
                    return null;
                }
            }
        } catch (RuntimeException runtimeException) {
            throw ErrorWrapper.wrap(runtimeException, "tr.az(" + ')');
        }
    }

    /**
     * Same decoding and the same preconditions as readValue.
     */
    public TypedKey readPayload(PacketBuffer2 buffer) {
        int id = PacketBuffer2.readUnsignedShortStatic(buffer, (byte) 123);
        Slot slot = this.findEntry(id, (byte) -1);

        TypedKey typedKey = new TypedKey(id);
        Class type = slot.definition.type;
        if (type == Integer.class) {
            typedKey.value = buffer.readInt((short) -5245);
        } else if (Long.class == type) {
            typedKey.value = buffer.readLong(-1329107763);
        } else if (String.class == type) {
            typedKey.value = PacketBuffer2.readNullStringStatic(buffer, 1518811907);
        } else if (EventHandler.class.isAssignableFrom(type)) {
            try {
                EventHandler handler = (EventHandler) type.newInstance();
                handler.onChanged(buffer, 1739134001);
                typedKey.value = handler;
            } catch (InstantiationException | IllegalAccessException e) {
            }
        } else {
            throw new IllegalStateException();
        }
        return typedKey;
    }

    /**
     * Instance form of readTypedValueChecked: Integer and String slots require type == 1, and any
     * RuntimeException is wrapped with the same label.
     */
    public TypedKey readPayloadChecked(PacketBuffer2 buffer, byte type) {
        try {
            int id = PacketBuffer2.readUnsignedShortStatic(buffer, (byte) 4);
            Slot slot = this.findEntry(id, (byte) -1);

            TypedKey typedKey = new TypedKey(id);
            Class type1 = slot.definition.type;
            if (type1 == Integer.class) {
                if (type != 1) {
                    throw new IllegalStateException();
                }
                typedKey.value = buffer.readInt((short) -1996);
            } else if (Long.class == type1) {
                typedKey.value = buffer.readLong(-1429921001);
            } else if (String.class == type1) {
                if (type != 1) {
                    throw new IllegalStateException();
                }
                typedKey.value = PacketBuffer2.readNullStringStatic(buffer, 1911552324);
            } else if (EventHandler.class.isAssignableFrom(type1)) {
                try {
                    EventHandler handler = (EventHandler) type1.newInstance();
                    handler.onChanged(buffer, 1739134001);
                    typedKey.value = handler;
                } catch (InstantiationException | IllegalAccessException e) {
                }
            } else {
                throw new IllegalStateException();
            }
            return typedKey;
        } catch (RuntimeException runtimeException) {
            throw ErrorWrapper.wrap(runtimeException, "tr.ao(" + ')');
        }
    }
}
