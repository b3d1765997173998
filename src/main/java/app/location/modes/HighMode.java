/*
 * Empty final PriorityBase subclass that adds no state or behaviour.
 */
package app.location.modes;

import app.location.priority.PriorityBase;

public final class HighMode extends PriorityBase {}
