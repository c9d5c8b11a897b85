package unnamed;

/**
 * A placement: a rotation and a position, turned into a matrix by Mat4.setFromQuaternion.
 */
public class Transform {
	final Quaternion rotation = new Quaternion();
	final Vector3 position = new Vector3();

	/**
	 * Back to no rotation at the origin.
	 */
	void reset(int guard) {
		this.rotation.resetIdentity();
		this.position.setXYZ(0.0F, 0.0F, 0.0F);
	}
}
