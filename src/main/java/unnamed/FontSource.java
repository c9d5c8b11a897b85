package unnamed;

/**
 * Where BaseModel.createFont takes a font from: by name, or by archive, group and file. (Not the
 * cache's container Source.)
 */
public interface FontSource
{
	Linkable loadByName(String name, int id);

	Linkable load(int archive, int id, int file, String name, int guard);
}
