package unnamed;

/**
 * An animated actor: the state of its current sequence (frame, timer, loops), of its queued
 * sequence and of its spot animations. Players (SceneNode) and NPCs (Npc) are Actor3s.
 */
public class Actor3 extends Actor2
{
	boolean animating;
	// The pose sequence's frame, its timer and the loops done.
	int frame;
	int frameTimer;
	int loopCounter;
	// The queued (action) sequence, its frame, timer, loops and delay.
	int queuedAnim = -129722357;
	int secondFrame;
	int secondTimer;
	int secondLoop;
	int queueDelay;
	// The timer of a spot animation.
	int queueTimer;
	int spotAnimCount;
}
