/*
 * Holds int IDs, all with type byte 0x03, for three array resources read through Android resource
 * lookups.
 */
package com.shop.app.merchants;

public final class R$array {
  public static final int rte_toolbar_fontcolors_values = 0x7f03000e;
  public static final int rte_toolbar_fontsizes_entries = 0x7f03000f;
  public static final int rte_toolbar_fontsizes_values = 0x7f030010;
}
