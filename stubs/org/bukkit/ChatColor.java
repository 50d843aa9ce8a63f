// Stand-in for the Paper server's API: only what ChairSMP calls (see README).
package org.bukkit;

public enum ChatColor {
    RED('c'), GOLD('6'), GREEN('a'), YELLOW('e'), BOLD('l'), GRAY('7'), LIGHT_PURPLE('d'), DARK_GRAY('8'), WHITE('f');

    private final char code;

    ChatColor(char code) { this.code = code; }

    @Override public String toString() { return "§" + code; }

    public static String stripColor(String text) {
        return text == null ? null : text.replaceAll("(?i)§[0-9a-fk-or]", "");
    }
}
