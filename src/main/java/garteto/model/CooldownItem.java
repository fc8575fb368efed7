package garteto.model;

public class CooldownItem {
	/**
	 * Kept in GameSettings.cooldowns, grouped by integer key.
	 */
	public int cooldown;
}
