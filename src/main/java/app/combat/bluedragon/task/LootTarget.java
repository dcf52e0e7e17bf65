/*
 * Holds a quantity and a world tile for one loot target. Lombok's @Data supplies the accessors,
 * equals and hashCode, while toString is written by hand.
 */
package app.combat.bluedragon.task;

import lombok.Data;
import net.runelite.api.coords.WorldPoint;

@Data
public class LootTarget {
    private int amount;
    private WorldPoint location;

    @Override
    public String toString() {
        return "LootTarget(location=" + getLocation() + "" + getAmount() + ")";
    }
}
