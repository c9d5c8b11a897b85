/*
 * Runs a two-step load through shared static fields on client: a first call builds a LoadTask from
 * the current draw callbacks, resources and settings, stores it in client.pendingLoad and starts
 * it. Later calls do nothing until that task reports completion, then clear the pending slot,
 * apply the task and copy its mode back into settings.
 */
package unnamed;

public class ClientLoader {
    public static final int DEFAULT_LIMIT = 35;
    public static final int INITIAL_STATE = 0;
    static SpriteImage cacheStore;
    public float[] bounds;
    final RemoteConfig configData;
    public FetchTask state;

    ClientLoader(RemoteConfig configData) {
        this.configData = configData;
        // Four slots, zero-filled until written elsewhere.
        this.bounds = new float[4];
    }

    // Starts a pending load if none is running, otherwise applies it once it has completed.
    static final void updateLoading(int dummy) {
        // With assertions enabled, callers must have set loadRequested first.
        if (!client.$assertionsOff && !client.loadRequested) {
            throw new AssertionError();
        }

        LoadTask task = null;
        if (client.pendingLoad == null) {
            task = new LoadTask(client.drawCallbacks, client.resources, ClientHolder.settings, LoadSettings.create(true));
            // Each copied value is scaled by a fixed multiplier, and mode is scaled back on
            // completion.
            task.width = task.canvas.width * -1670285575;
            task.height = task.canvas.height * 1186505997;
            task.displayFlags = ClientHolder.displayFlags * -934221379;
            task.idCounter = Mesh2.idCounter * 1178667793;
            task.mode = ClientHolder.settings.mode * 2049252501;
            if (!client.$assertionsOff && client.activeLoad != null) {
                throw new AssertionError();
            }

            // Storing before start makes later calls take the completion branch instead of
            // creating another task.
            client.pendingLoad = task;
            task.start();
        } else if (client.pendingLoad.isComplete()) {
            task = client.pendingLoad;
            if (!client.$assertionsOff && client.activeLoad != null) {
                throw new AssertionError();
            }

            client.pendingLoad = null;
            client.loading = false;
            ClientHolder.settings.mode = task.mode * 1051905725;
            client.applyLoad(task);
            client.id(task);
            if (!client.$assertionsOff && client.gameState * -599201185 != 25) {
                throw new AssertionError();
            }

            if (!client.$assertionsOff && client.loadRequested) {
                throw new AssertionError();
            }

            // Callbacks replaced mid-load with a non-null value trigger a fresh request.
            if (client.drawCallbacks != task.drawCallbacks && client.drawCallbacks != null) {
                client.logger.info("Reloading due to draw callbacks change while loading!");
                client.loadRequested = true;
            }
        }

    }
}
