package unnamed;

/**
 * Holds the camera focal point's x (ComponentCanvas.updateCamera), stored times -252870509 and
 * read times 1927519643.
 */
public class ClientInit
{
	static int cameraX;

	// the Current BufferFactoryImpl.setCurrent keeps
	static Current current;

	// the socket the ::clientdrop command detaches (WidgetDefinition.updateClient)
	static java.net.Socket savedHandle;

	// called when ScaleFactor's kinds are made; the client needs nothing set up then
	static void initClient(int guard)
	{
	}
}
