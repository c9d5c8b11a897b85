package unnamed;

/**
 * A 3x4 affine transform: rows m0?..m2? are the rotation and scale, row m3? the translation.
 * Points are row vectors multiplied on the left, as in Mat4, and each rotate or translate call
 * applies after what the matrix already holds.
 */
public class TransformMatrix {
	float m00 = 1.0F;
	float m01;
	float m02;
	float m10;
	float m11 = 1.0F;
	float m12;
	float m20;
	float m21;
	float m22 = 1.0F;
	float m30;
	float m31;
	float m32;

	/**
	 * Turns every row's (y, z) pair by the angle, in radians.
	 */
	void rotateX(float angle, int guard) {
		float cos = (float) Math.cos(angle);
		float sin = (float) Math.sin(angle);
		float v01 = this.m01;
		float v11 = this.m11;
		float v21 = this.m21;
		float v31 = this.m31;
		this.m01 = cos * v01 - sin * this.m02;
		this.m02 = sin * v01 + cos * this.m02;
		this.m11 = cos * v11 - sin * this.m12;
		this.m12 = sin * v11 + cos * this.m12;
		this.m21 = cos * v21 - sin * this.m22;
		this.m22 = sin * v21 + cos * this.m22;
		this.m31 = cos * v31 - sin * this.m32;
		this.m32 = sin * v31 + cos * this.m32;
	}

	/**
	 * Turns every row's (z, x) pair by the angle, in radians.
	 */
	void rotateY(float angle, int guard) {
		float cos = (float) Math.cos(angle);
		float sin = (float) Math.sin(angle);
		float v02 = this.m02;
		float v12 = this.m12;
		float v22 = this.m22;
		float v32 = this.m32;
		this.m02 = cos * v02 - sin * this.m00;
		this.m00 = sin * v02 + cos * this.m00;
		this.m12 = cos * v12 - sin * this.m10;
		this.m10 = sin * v12 + cos * this.m10;
		this.m22 = cos * v22 - sin * this.m20;
		this.m20 = sin * v22 + cos * this.m20;
		this.m32 = cos * v32 - sin * this.m30;
		this.m30 = sin * v32 + cos * this.m30;
	}

	/**
	 * Turns every row's (x, y) pair by the angle, in radians (the same turn as
	 * ScriptOpcodeHandler.rotateMatrix).
	 */
	void rotateZ(float angle, int guard) {
		float cos = (float) Math.cos(angle);
		float sin = (float) Math.sin(angle);
		float v00 = this.m00;
		float v10 = this.m10;
		float v20 = this.m20;
		float v30 = this.m30;
		this.m00 = cos * v00 - sin * this.m01;
		this.m01 = sin * v00 + cos * this.m01;
		this.m10 = cos * v10 - sin * this.m11;
		this.m11 = sin * v10 + cos * this.m11;
		this.m20 = cos * v20 - sin * this.m21;
		this.m21 = sin * v20 + cos * this.m21;
		this.m30 = cos * v30 - sin * this.m31;
		this.m31 = sin * v30 + cos * this.m31;
	}

	/**
	 * Makes this a pure turn about Z by the angle, in radians.
	 */
	void setAngle(float angle) {
		this.m00 = 1.0F;
		this.m01 = 0.0F;
		this.m02 = 0.0F;
		this.m10 = 0.0F;
		this.m11 = 1.0F;
		this.m12 = 0.0F;
		this.m20 = 0.0F;
		this.m21 = 0.0F;
		this.m22 = 1.0F;
		this.m30 = 0.0F;
		this.m31 = 0.0F;
		this.m32 = 0.0F;
		this.rotateZ(angle, 0);
	}

	void translate(float x, float y, float z, int guard) {
		this.m30 += x;
		this.m31 += y;
		this.m32 += z;
	}
}
