/*
 * Lists the banks to restock at, each as a WorldArea of tiles that counts as being at that bank.
 */
package app.combat.bluedragon.task;

import lombok.Getter;
import lombok.RequiredArgsConstructor;

import net.runelite.api.coords.WorldArea;

@Getter
@RequiredArgsConstructor
public enum BankLocation {
	FALADOR_WEST(new WorldArea(2943, 3368, 5, 6, 0));

	private final WorldArea area;
}
