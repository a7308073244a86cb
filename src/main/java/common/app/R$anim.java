/*
 * Holds int constants that identify animation resources, one field per resource, for Android APIs
 * that take a resource id instead of a file. The class has no methods or state. Each field is a
 * compile-time constant, so any class that reads it stores the number itself when it is compiled
 * and must be rebuilt if the value changes here.
 */
package common.app;

/**
 * All members are static, so nothing here needs an instance.
 */
public final class R$anim {
   /**
    * Values start at 2130771968 and rise by one per field, following the alphabetical order of the
    * names. For example, abc_fade_out is 2130771969.
    */
   public static final int abc_fade_in = 2130771968;
   public static final int abc_fade_out = 2130771969;
   public static final int abc_grow_fade_in_from_bottom = 2130771970;
   public static final int abc_popup_enter = 2130771971;
   public static final int abc_popup_exit = 2130771972;
   public static final int abc_shrink_fade_out_from_bottom = 2130771973;
   public static final int abc_slide_in_bottom = 2130771974;
   public static final int abc_slide_in_top = 2130771975;
   public static final int abc_slide_out_bottom = 2130771976;
   public static final int abc_slide_out_top = 2130771977;
   public static final int abc_tooltip_enter = 2130771978;
   public static final int abc_tooltip_exit = 2130771979;
   public static final int anim_marquee_in = 2130771980;
   public static final int anim_marquee_out = 2130771981;
   public static final int anim_round_rotate1 = 2130771982;
   public static final int anim_round_rotate2 = 2130771983;
   public static final int authsdk_anim_loading = 2130771984;
   public static final int big_anim = 2130771985;
   public static final int bs_list_item_in = 2130771986;
   public static final int bs_list_layout_anim_in = 2130771987;
   public static final int btn_checkbox_to_checked_box_inner_merged_animation = 2130771988;
   public static final int btn_checkbox_to_checked_box_outer_merged_animation = 2130771989;
   public static final int btn_checkbox_to_checked_icon_null_animation = 2130771990;
   public static final int btn_checkbox_to_unchecked_box_inner_merged_animation = 2130771991;
   public static final int btn_checkbox_to_unchecked_check_path_merged_animation = 2130771992;
   public static final int btn_checkbox_to_unchecked_icon_null_animation = 2130771993;
   public static final int btn_radio_to_off_mtrl_dot_group_animation = 2130771994;
   public static final int btn_radio_to_off_mtrl_ring_outer_animation = 2130771995;
   public static final int btn_radio_to_off_mtrl_ring_outer_path_animation = 2130771996;
   public static final int btn_radio_to_on_mtrl_dot_group_animation = 2130771997;
   public static final int btn_radio_to_on_mtrl_ring_outer_animation = 2130771998;
   public static final int btn_radio_to_on_mtrl_ring_outer_path_animation = 2130771999;
   public static final int buttom_dialog_in_anim = 2130772000;
   public static final int buttom_dialog_out_anim = 2130772001;
   public static final int cp_push_bottom_in = 2130772002;
   public static final int cp_push_bottom_out = 2130772003;
   public static final int design_bottom_sheet_slide_in = 2130772004;
   public static final int design_bottom_sheet_slide_out = 2130772005;
   public static final int design_snackbar_in = 2130772006;
   public static final int design_snackbar_out = 2130772007;
   public static final int dock_bottom_enter = 2130772008;
   public static final int dock_bottom_exit = 2130772009;
   /**
    * The sequence is not contiguous: dock_bottom_exit is 2130772009 and fade_in is 2130772012, so
    * two values are skipped. Never work out an id by adding an offset to another one; always refer
    * to the field by name.
    */
   public static final int fade_in = 2130772012;
   public static final int fade_out = 2130772013;
   public static final int fragment_close = 2130772014;
   public static final int fragment_fast_out_extra_slow_in = 2130772015;
   public static final int fragment_open = 2130772016;
   public static final int friendcircleeditpop_in = 2130772017;
   public static final int friendcircleeditpop_out = 2130772018;
   public static final int mtrl_bottom_sheet_slide_in = 2130772019;
   public static final int mtrl_bottom_sheet_slide_out = 2130772020;
   public static final int mtrl_card_lowers_interpolator = 2130772021;
   /**
    * There is another gap here: pop is 2130772024, three above mtrl_card_lowers_interpolator at
    * 2130772021.
    */
   public static final int pop = 2130772024;
   public static final int pop_from_bottom_anim_in = 2130772025;
   public static final int pop_from_bottom_anim_out = 2130772026;
   public static final int pops = 2130772027;
   public static final int push_l2r_in = 2130772030;
   public static final int push_l2r_out = 2130772031;
   public static final int push_left_in = 2130772032;
   public static final int push_left_out = 2130772033;
   public static final int push_r2l_in = 2130772034;
   public static final int push_r2l_out = 2130772035;
   public static final int push_right_in = 2130772036;
   public static final int push_right_out = 2130772037;
   public static final int reverse_anim = 2130772038;
   public static final int rotating = 2130772039;
   /**
    * The jump from rotating at 2130772039 to 2130772044 skips four values. The code never uses the
    * skipped numbers.
    */
   public static final int slide_in_bottom = 2130772044;
   public static final int slide_in_from_bottom = 2130772045;
   public static final int slide_out_bottom = 2130772046;
   public static final int slide_out_to_bottom = 2130772047;
   /**
    * The last gap is the widest, from 2130772047 to 2130772056, so zoom_exit at 2130772057 is not
    * 89 above the first value even though it is the final field.
    */
   public static final int zoom_enter = 2130772056;
   public static final int zoom_exit = 2130772057;
}
