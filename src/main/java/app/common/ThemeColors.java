/*
 * Holds app-wide static values: a palette of 19 hex color strings and a mutable flag.
 */
package app.common;

public class ThemeColors {
    /**
     * Entries are "#RRGGBB" strings, and index 0 is white, "#ffffff".
     */
    public static final String[] colors = {
            "#ffffff",
            "#FFC107",
            "#2196F3",
            "#607D8B",
            "#795548",
            "#00BCD4",
            "#FF5722",
            "#673AB7",
            "#4CAF50",
            "#9E9E9E",
            "#3F51B5",
            "#03A9F4",
            "#8BC34A",
            "#CDDC39",
            "#FF9800",
            "#9C27B0",
            "#F44336",
            "#009688",
            "#FFEB3B"
    };

    /**
     * Static and mutable: any code can set it, and it resets to false only when the process
     * restarts.
     */
    public static boolean closeEditor = false;
}
