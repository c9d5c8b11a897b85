package unnamed;

/**
 * The check values LocationDef.initStores derives when the stores are set: a hash of the running
 * client class's signers and a token made right after it.
 */
public class AuthState
{
	static final AuthState current = new AuthState();
	int signerHash;
	long token;
}
