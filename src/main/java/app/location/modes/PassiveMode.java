/*
 * Another empty final PriorityBase subclass with no members of its own.
 */
package app.location.modes;

import app.location.priority.PriorityBase;

public final class PassiveMode extends PriorityBase {}
