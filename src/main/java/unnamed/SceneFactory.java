package unnamed;

/**
 * The type of TileSync.sceneFactory; nothing reads or sets that field, so the class has no
 * members.
 */
public class SceneFactory
{
}
