/*
 * Two fixed flag instances with ids 3 and 1, each id kept scaled by a constant factor.
 */
package unnamed;

public class ModeFlag
{

	static final ModeFlag typeThree = new ModeFlag(3);
	static final ModeFlag typeOne = new ModeFlag(1);
	static Task cache;
	final int id;

	ModeFlag(int id)
	{
		this.id = -276101085 * id;
	}
}
