/*
 * Ids for three array resources, consecutive from 2130903054.
 */
package common.app;

public final class R$array {
   public static final int rte_toolbar_fontcolors_values = 2130903054;
   public static final int rte_toolbar_fontsizes_entries = 2130903055;
   public static final int rte_toolbar_fontsizes_values = 2130903056;
}
