/*
 * Lists the combat styles that the attack style setting chooses from.
 */
package app.combat.bluedragon.task;

public enum AttackStyle {
	MELEE,
	RANGE,
	MAGE
}
