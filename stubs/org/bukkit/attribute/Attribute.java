// Stand-in for the Paper server's API: only what ChairSMP calls (see README).
package org.bukkit.attribute;

public enum Attribute { GENERIC_MAX_HEALTH }
