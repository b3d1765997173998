package app.resources;

/**
 * Resource identifier constants.
 */
public abstract class SetupIds {
	/**
	 * Generated resource id for a setup resource; the value must match the packaged resource
	 * table, so it should not be edited by hand.
	 */
	public static int setupId = 2130968848;
}
