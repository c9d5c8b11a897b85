package unnamed;

/**
 * Moves the client to another game state (client.gameState, read x-599201185): 10 the login
 * screen, 20 logging in, 30 logged in, 50 after the date of birth was sent.
 */
public class ObjectIdCodec {

	static void setGameState(int state, byte guard) {
		client.setGameState(state, guard);
	}

	// the id in a scene tag, laid out as ActiveProjectile.packKey builds it (id in bits
	// 17-48); FriendManager, ResourceGroup and TileSync read it.
	static int idOf(long tag) {
		return (int) (tag >>> 17);
	}
}
