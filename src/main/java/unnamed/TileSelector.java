package unnamed;

/**
 * The tile of a view that the mouse is over, as the last frame picked it (client.pickTile), which
 * "Walk here" walks to: the move request names the tile (the view's base added) and whether to
 * run.
 */
public class TileSelector {
	int tileX;
	int tileY;
	boolean picked;

	/** Walks to the picked tile, running while the control key (code 82) is held. */
	void walkHere() {
		walk(KeyboardBuffer.checkHeldStatic(client.keyHandler, 82, (byte) 8));
	}

	/** Sends the move request to the picked tile, when there is one and the game connection is open. */
	void walk(boolean run) {
		if (!picked || null == client.connection) {
			return;
		}
		WorldView view = SceneState.worldView;
		client.destinationX = -1610291587 * tileX;
		client.destinationY = 1753461001 * tileY;
		PooledBuffer packet = PooledBuffer.create(PacketType.MOVE_GAMECLICK, client.connection.cipher, (byte) 18);
		packet.buffer.putShort(tileX + view.baseX * -1670285575, 1680087208);
		packet.buffer.putShort(tileY + view.baseY * 1186505997, 1680087208);
		packet.buffer.putByte(run ? 1 : 0, (short) -14703);
		PacketSender.send(client.connection, packet, 1890667246);
	}
}
