package unnamed;

/** Holds whether assertions are off for the client's classes (LocationDef's check value reads it). */
public class Owner
{
	static final boolean $assertionsOff = !Owner.class.desiredAssertionStatus();
}
