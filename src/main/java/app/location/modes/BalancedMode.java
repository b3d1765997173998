/*
 * Declares an empty final subclass; all behaviour comes from PriorityBase.
 */
package app.location.modes;

import app.location.priority.PriorityBase;

public final class BalancedMode extends PriorityBase {}
