package unnamed;

public class ActionUtils {

   public static final int ACTION_MOVE = 1;
   public static final int ACTION_ATTACK = 2;
   public static final int ACTION_TALK = 5;
   public static final int ACTION_USE = 6;
   public static final int PACKET_CHAT_OPEN = 43;

   /**
    * Script op 3200's sound effect (id, repeats param1, parameter param2) joins the one sound
    * queue (client.eventIds) only while the sound-effect volume is nonzero and param1 is nonzero.
    * The queue holds at most 50 entries and drops any further ones. The effect, position and delay
    * of each new slot are reset so nothing carries over from an earlier entry: it is heard at the
    * sound-effect volume from the next cycle.
    */
   static void enqueueClientAction(int actionId, int param1, int param2, int flags) {
      try {
         if (GameContext.preferences.getSoundEffectVolumeRaw(-822587632) != 0) {
            if (flags >= 765425234) {
               return;
            }

            if (param1 != 0 && client.eventCount * 744192101 < 50) {
               client.eventIds[744192101 * client.eventCount] = actionId;
               client.eventRepeats[744192101 * client.eventCount] = param1;
               client.eventParams[client.eventCount * 744192101] = param2;
               client.eventSources[744192101 * client.eventCount] = null;
               client.eventPositions[client.eventCount * 744192101] = 0;
               client.eventDelays[client.eventCount * 744192101] = 0;
               client.eventCount -= 751928979;
               client.onEventQueued(-1);
            }
         }

      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "ob.hy(" + ')');
      }
   }

	static final void sendNameAction(String name, int unused) {
		try {
			PooledBuffer packet = PooledBuffer.create(PacketType.NAME_INPUT, client.connection.cipher, (byte) 18);
			// The length byte comes before the string itself.
			packet.buffer.putByte(PacketBuffer2.stringLength(name), (short) -17564);
			packet.buffer.putCStringSafe(name, (byte) -108);
			PacketSender.send(client.connection, packet, 781839122);
		} catch (RuntimeException ex) {
			throw ErrorWrapper.wrap(ex, "ob.al(" + ')');
		}
	}

	public static SpriteImage[] loadSpriteArray(Archive archive, String spriteName, String groupName, byte guard) {
        try {
            // When the file is missing, the method returns null only if the last argument is
            // positive; otherwise it throws IllegalStateException.
            if (!archive.hasFile(spriteName, groupName, (short)-8087)) {
                if (guard <= 0) {
                    throw new IllegalStateException();
                } else {
                    return null;
                }
            } else {
                int groupIndex = archive.getGroupId(spriteName, (byte)-124);
                return ModelLoader2.loadFrameSetA(archive, groupIndex, Archive.getFileId(archive, groupIndex, groupName, (byte)53));
            }
        } catch (RuntimeException cause) {
            throw ErrorWrapper.wrap(cause, "ob.an(" + ')');
        }
    }

	/**
	 * The constructor always throws, so this class is only used through its static members.
	 */
	ActionUtils() throws Throwable {
		throw new Error();
	}
}
