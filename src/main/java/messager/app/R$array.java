/*
 * Holds int identifiers for array resources under the 0x7f03 prefix, one public static final
 * constant each, with values rising but not consecutive, for example from 0x7f030003 to
 * 0x7f030005.
 */
package messager.app;

public final class R$array {
  public static final int contact_add_tab = 0x7f030001;
  public static final int contact_tab = 0x7f030002;
  public static final int contatc_invitation = 0x7f030003;
  public static final int group_chat_invite = 0x7f030005;
  public static final int new_chat_tab = 0x7f03000b;
  public static final int qq_tips = 0x7f03000d;
  public static final int rte_toolbar_fontcolors_values = 0x7f03000e;
  public static final int rte_toolbar_fontsizes_entries = 0x7f03000f;
  public static final int rte_toolbar_fontsizes_values = 0x7f030010;
  public static final int solution = 0x7f030013;
  public static final int video_fps = 0x7f030014;
  public static final int weixin_tips = 0x7f030015;
}
