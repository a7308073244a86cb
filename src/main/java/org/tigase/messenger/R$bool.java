/*
 * Boolean resource IDs for the four flags below, all sharing package 0x7f and type byte 0x05.
 */
package org.tigase.messenger;

public final class R$bool
{
	public static final int abc_action_bar_embed_tabs=	0x7f050000;
	public static final int abc_config_actionMenuItemAllCaps=	0x7f050001;
	public static final int mtrl_btn_textappearance_all_caps=	0x7f050002;
	public static final int pickerview_customTextSize=	0x7f050003;
}
