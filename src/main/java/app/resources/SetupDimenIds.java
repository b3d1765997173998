/*
 * Holds three integer resource identifiers as public static fields, nothing else.
 */
package app.resources;

/**
 * Resource identifier constants.
 */
public abstract class SetupDimenIds {
	public static int setupDimenFirst = 2131165294;
	public static int setupDimenSecond = 2131165295;
	public static int setupDimenThird = 2131165296;
}
