/*
 * Resource IDs for the rte toolbar font color and size arrays, all with type byte 0x03.
 */
package org.tigase.messenger;

public final class R$array
{
	public static final int rte_toolbar_fontcolors_values=	0x7f03000e;
	public static final int rte_toolbar_fontsizes_entries=	0x7f03000f;
	public static final int rte_toolbar_fontsizes_values=	0x7f030010;
}
