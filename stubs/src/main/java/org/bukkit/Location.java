// Stand-in of the Bukkit API, written from what the plugins call.
package org.bukkit;

public class Location {
	private World world;
	private double x, y, z;
	private float pitch, yaw;

	public Location(World world, double x, double y, double z) {
		this.world = world;
		this.x = x;
		this.y = y;
		this.z = z;
	}

	public World getWorld() {
		return world;
	}

	public double getX() {
		return x;
	}

	public double getY() {
		return y;
	}

	public double getZ() {
		return z;
	}

	public float getPitch() {
		return pitch;
	}

	public float getYaw() {
		return yaw;
	}

	public void setPitch(float pitch) {
		this.pitch = pitch;
	}

	public void setYaw(float yaw) {
		this.yaw = yaw;
	}

	/**
	 * Gives only "x y z", unlike Bukkit, which also shows world, pitch and yaw.
	 */
	@Override
	public String toString() {
		return x + " " + y + " " + z;
	}
}
