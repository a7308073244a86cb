/*
 * Holds integer IDs for animation resources, one public static final int per animation, so code
 * can pass a constant such as R$anim.fade_in to Android APIs that load an animation by resource
 * ID. Each value follows the Android 0xPPTTEEEE resource ID layout: package byte 0x7f, a type byte
 * of 0x01 shared by all fields here, and a 16-bit entry index. Nothing is computed at run time,
 * and as constant expressions the values are inlined into the classes that refer to them.
 */
package org.tigase.messenger;

/**
 * The class is final and holds only static constants, so it cannot be subclassed. Each value must
 * stay unique and must match the ID the packaged animation resource carries, or a lookup loads the
 * wrong animation or finds none.
 */
public final class R$anim
{
	/**
	 * Worked example: 0x7f010000 splits into package 0x7f, type 0x01 and entry 0x0000, which is
	 * the lowest entry in this class.
	 */
	public static final int abc_fade_in=	0x7f010000;
	public static final int abc_fade_out=	0x7f010001;
	public static final int abc_grow_fade_in_from_bottom=	0x7f010002;
	public static final int abc_popup_enter=	0x7f010003;
	public static final int abc_popup_exit=	0x7f010004;
	public static final int abc_shrink_fade_out_from_bottom=	0x7f010005;
	public static final int abc_slide_in_bottom=	0x7f010006;
	public static final int abc_slide_in_top=	0x7f010007;
	public static final int abc_slide_out_bottom=	0x7f010008;
	public static final int abc_slide_out_top=	0x7f010009;
	public static final int abc_tooltip_enter=	0x7f01000a;
	public static final int abc_tooltip_exit=	0x7f01000b;
	public static final int anim_marquee_in=	0x7f01000c;
	public static final int anim_marquee_out=	0x7f01000d;
	public static final int anim_round_rotate1=	0x7f01000e;
	public static final int anim_round_rotate2=	0x7f01000f;
	public static final int authsdk_anim_loading=	0x7f010010;
	public static final int big_anim=	0x7f010011;
	public static final int bs_list_item_in=	0x7f010012;
	public static final int bs_list_layout_anim_in=	0x7f010013;
	public static final int btn_checkbox_to_checked_box_inner_merged_animation=	0x7f010014;
	public static final int btn_checkbox_to_checked_box_outer_merged_animation=	0x7f010015;
	public static final int btn_checkbox_to_checked_icon_null_animation=	0x7f010016;
	public static final int btn_checkbox_to_unchecked_box_inner_merged_animation=	0x7f010017;
	public static final int btn_checkbox_to_unchecked_check_path_merged_animation=	0x7f010018;
	public static final int btn_checkbox_to_unchecked_icon_null_animation=	0x7f010019;
	public static final int btn_radio_to_off_mtrl_dot_group_animation=	0x7f01001a;
	public static final int btn_radio_to_off_mtrl_ring_outer_animation=	0x7f01001b;
	public static final int btn_radio_to_off_mtrl_ring_outer_path_animation=	0x7f01001c;
	public static final int btn_radio_to_on_mtrl_dot_group_animation=	0x7f01001d;
	public static final int btn_radio_to_on_mtrl_ring_outer_animation=	0x7f01001e;
	public static final int btn_radio_to_on_mtrl_ring_outer_path_animation=	0x7f01001f;
	public static final int buttom_dialog_in_anim=	0x7f010020;
	public static final int buttom_dialog_out_anim=	0x7f010021;
	public static final int cp_push_bottom_in=	0x7f010022;
	public static final int cp_push_bottom_out=	0x7f010023;
	public static final int design_bottom_sheet_slide_in=	0x7f010024;
	public static final int design_bottom_sheet_slide_out=	0x7f010025;
	public static final int design_snackbar_in=	0x7f010026;
	public static final int design_snackbar_out=	0x7f010027;
	public static final int dock_bottom_enter=	0x7f010028;
	public static final int dock_bottom_exit=	0x7f010029;
	/**
	 * fade_in and fade_out are separate entries from abc_fade_in and abc_fade_out above, with
	 * their own IDs 0x7f01002c and 0x7f01002d, so the two pairs are not interchangeable.
	 */
	public static final int fade_in=	0x7f01002c;
	public static final int fade_out=	0x7f01002d;
	public static final int fragment_close=	0x7f01002e;
	public static final int fragment_fast_out_extra_slow_in=	0x7f01002f;
	public static final int fragment_open=	0x7f010030;
	public static final int friendcircleeditpop_in=	0x7f010031;
	public static final int friendcircleeditpop_out=	0x7f010032;
	public static final int mtrl_bottom_sheet_slide_in=	0x7f010033;
	public static final int mtrl_bottom_sheet_slide_out=	0x7f010034;
	public static final int mtrl_card_lowers_interpolator=	0x7f010035;
	/**
	 * pop (entry 0x0038) and pops (entry 0x003b) are distinct resources despite their similar
	 * names.
	 */
	public static final int pop=	0x7f010038;
	public static final int pop_from_bottom_anim_in=	0x7f010039;
	public static final int pop_from_bottom_anim_out=	0x7f01003a;
	public static final int pops=	0x7f01003b;
	public static final int push_left_in=	0x7f010040;
	public static final int push_left_out=	0x7f010041;
	public static final int push_right_in=	0x7f010044;
	public static final int push_right_out=	0x7f010045;
	public static final int reverse_anim=	0x7f010046;
	public static final int rotating=	0x7f010047;
	public static final int slide_in_bottom=	0x7f01004c;
	public static final int slide_in_from_bottom=	0x7f01004d;
	public static final int slide_out_bottom=	0x7f01004e;
	public static final int slide_out_to_bottom=	0x7f01004f;
	public static final int zoom_enter=	0x7f010058;
	public static final int zoom_exit=	0x7f010059;
	/**
	 * These four fields come after zoom_exit, although their entry numbers fall between pops and
	 * push_left_in. Field order in the class has no effect, because only the assigned value
	 * identifies the resource.
	 */
	public static final int push_l2r_in=0x7f01003e;
	public static final int push_l2r_out=0x7f01003f;
	public static final int push_r2l_in=0x7f010042;
	public static final int push_r2l_out=0x7f010043;
}
