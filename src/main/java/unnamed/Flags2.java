package unnamed;

/** Holds the world flag SpriteTexture.hasFlag tests a world's type mask against. */
public class Flags2
{
	static BitFlag flagSet;
}
