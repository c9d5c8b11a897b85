package unnamed;

/**
 * A non-player character in a world view's npcs table.
 */
public class Npc extends Actor3
{
}
