/*
 * Builds static lookup tables at class load, mapping localized emoji key strings to drawable
 * resource IDs, along with the lists of chat function entries. Two static blocks run in the order
 * they appear, and each reads strings from the application context that AppHolder returns.
 * getEmojiResource and getEmojiMap pick a table by a language type code, and getChatFunctions
 * picks a function list by level and contact flag. The maps and lists handed out are the shared
 * static objects themselves, apart from the fresh empty list getChatFunctions gives for levels
 * other than 2.
 */
package app.util;

import android.content.Context;

import java.util.ArrayList;
import java.util.LinkedHashMap;

import messager.app.R;
import messager.app.im.pojo.EmojiFunction;

import app.core.AppHolder;

public class EmojiRegistry {

	/**
	 * Nothing in this class adds entries to this map; getEmojiMap returns it for any type other
	 * than 1 or 3, including 0.
	 */
	public static LinkedHashMap<String, Integer> defaultEmojiMap = new LinkedHashMap<>();
	/**
	 * LinkedHashMap keeps insertion order, so iterating either table yields entries from 001 up to
	 * 050.
	 */
	public static LinkedHashMap<String, Integer> daihEmojiMap = new LinkedHashMap<>();
	/**
	 * Keys come from the sdaih_ string resources, but the values reuse the same daih_ drawables as
	 * daihEmojiMap, so both tables resolve to identical images.
	 */
	public static LinkedHashMap<String, Integer> sdaihEmojiMap = new LinkedHashMap<>();

	static {
		// Class loading calls getString on this context at once, so the class must not be first
		// touched before AppHolder has an application; a null context makes class initialization
		// fail with an exception.
		Context context = AppHolder.getApplication();
		// If two string resources resolve to the same text in the current locale, the later put
		// wins and the earlier drawable can no longer be reached by key.
		sdaihEmojiMap.put(context.getString(R.string.sdaih_001), R.drawable.daih_001);
		sdaihEmojiMap.put(context.getString(R.string.sdaih_002), R.drawable.daih_002);
		sdaihEmojiMap.put(context.getString(R.string.sdaih_003), R.drawable.daih_003);
		sdaihEmojiMap.put(context.getString(R.string.sdaih_004), R.drawable.daih_004);
		// Putting an existing key again only replaces its value and keeps its first position, so
		// this map ends with at most 50 entries.
		sdaihEmojiMap.put(context.getString(R.string.sdaih_004), R.drawable.daih_004);
		sdaihEmojiMap.put(context.getString(R.string.sdaih_005), R.drawable.daih_005);
		sdaihEmojiMap.put(context.getString(R.string.sdaih_006), R.drawable.daih_006);
		sdaihEmojiMap.put(context.getString(R.string.sdaih_007), R.drawable.daih_007);
		sdaihEmojiMap.put(context.getString(R.string.sdaih_008), R.drawable.daih_008);
		sdaihEmojiMap.put(context.getString(R.string.sdaih_009), R.drawable.daih_009);
		sdaihEmojiMap.put(context.getString(R.string.sdaih_010), R.drawable.daih_010);
		sdaihEmojiMap.put(context.getString(R.string.sdaih_011), R.drawable.daih_011);
		sdaihEmojiMap.put(context.getString(R.string.sdaih_012), R.drawable.daih_012);
		sdaihEmojiMap.put(context.getString(R.string.sdaih_013), R.drawable.daih_013);
		sdaihEmojiMap.put(context.getString(R.string.sdaih_014), R.drawable.daih_014);
		sdaihEmojiMap.put(context.getString(R.string.sdaih_015), R.drawable.daih_015);
		sdaihEmojiMap.put(context.getString(R.string.sdaih_016), R.drawable.daih_016);
		sdaihEmojiMap.put(context.getString(R.string.sdaih_017), R.drawable.daih_017);
		sdaihEmojiMap.put(context.getString(R.string.sdaih_018), R.drawable.daih_018);
		sdaihEmojiMap.put(context.getString(R.string.sdaih_019), R.drawable.daih_019);
		sdaihEmojiMap.put(context.getString(R.string.sdaih_020), R.drawable.daih_020);
		sdaihEmojiMap.put(context.getString(R.string.sdaih_021), R.drawable.daih_021);
		sdaihEmojiMap.put(context.getString(R.string.sdaih_022), R.drawable.daih_022);
		sdaihEmojiMap.put(context.getString(R.string.sdaih_023), R.drawable.daih_023);
		sdaihEmojiMap.put(context.getString(R.string.sdaih_024), R.drawable.daih_024);
		sdaihEmojiMap.put(context.getString(R.string.sdaih_025), R.drawable.daih_025);
		sdaihEmojiMap.put(context.getString(R.string.sdaih_026), R.drawable.daih_026);
		sdaihEmojiMap.put(context.getString(R.string.sdaih_027), R.drawable.daih_027);
		sdaihEmojiMap.put(context.getString(R.string.sdaih_028), R.drawable.daih_028);
		sdaihEmojiMap.put(context.getString(R.string.sdaih_029), R.drawable.daih_029);
		sdaihEmojiMap.put(context.getString(R.string.sdaih_030), R.drawable.daih_030);
		sdaihEmojiMap.put(context.getString(R.string.sdaih_031), R.drawable.daih_031);
		sdaihEmojiMap.put(context.getString(R.string.sdaih_032), R.drawable.daih_032);
		sdaihEmojiMap.put(context.getString(R.string.sdaih_033), R.drawable.daih_033);
		sdaihEmojiMap.put(context.getString(R.string.sdaih_034), R.drawable.daih_034);
		sdaihEmojiMap.put(context.getString(R.string.sdaih_035), R.drawable.daih_035);
		sdaihEmojiMap.put(context.getString(R.string.sdaih_036), R.drawable.daih_036);
		sdaihEmojiMap.put(context.getString(R.string.sdaih_037), R.drawable.daih_037);
		sdaihEmojiMap.put(context.getString(R.string.sdaih_038), R.drawable.daih_038);
		sdaihEmojiMap.put(context.getString(R.string.sdaih_039), R.drawable.daih_039);
		sdaihEmojiMap.put(context.getString(R.string.sdaih_040), R.drawable.daih_040);
		sdaihEmojiMap.put(context.getString(R.string.sdaih_041), R.drawable.daih_041);
		sdaihEmojiMap.put(context.getString(R.string.sdaih_042), R.drawable.daih_042);
		sdaihEmojiMap.put(context.getString(R.string.sdaih_043), R.drawable.daih_043);
		sdaihEmojiMap.put(context.getString(R.string.sdaih_044), R.drawable.daih_044);
		sdaihEmojiMap.put(context.getString(R.string.sdaih_045), R.drawable.daih_045);
		sdaihEmojiMap.put(context.getString(R.string.sdaih_046), R.drawable.daih_046);
		sdaihEmojiMap.put(context.getString(R.string.sdaih_047), R.drawable.daih_047);
		sdaihEmojiMap.put(context.getString(R.string.sdaih_048), R.drawable.daih_048);
		sdaihEmojiMap.put(context.getString(R.string.sdaih_049), R.drawable.daih_049);
		sdaihEmojiMap.put(context.getString(R.string.sdaih_050), R.drawable.daih_050);

		// Keys are read in the locale active when the class loads, and the tables are built only
		// once, so a later locale change does not rebuild them.
		daihEmojiMap.put(context.getString(R.string.daih_001), R.drawable.daih_001);
		daihEmojiMap.put(context.getString(R.string.daih_002), R.drawable.daih_002);
		daihEmojiMap.put(context.getString(R.string.daih_003), R.drawable.daih_003);
		daihEmojiMap.put(context.getString(R.string.daih_004), R.drawable.daih_004);
		daihEmojiMap.put(context.getString(R.string.daih_005), R.drawable.daih_005);
		daihEmojiMap.put(context.getString(R.string.daih_006), R.drawable.daih_006);
		daihEmojiMap.put(context.getString(R.string.daih_007), R.drawable.daih_007);
		daihEmojiMap.put(context.getString(R.string.daih_008), R.drawable.daih_008);
		daihEmojiMap.put(context.getString(R.string.daih_009), R.drawable.daih_009);
		daihEmojiMap.put(context.getString(R.string.daih_010), R.drawable.daih_010);
		daihEmojiMap.put(context.getString(R.string.daih_011), R.drawable.daih_011);
		daihEmojiMap.put(context.getString(R.string.daih_012), R.drawable.daih_012);
		daihEmojiMap.put(context.getString(R.string.daih_013), R.drawable.daih_013);
		daihEmojiMap.put(context.getString(R.string.daih_014), R.drawable.daih_014);
		daihEmojiMap.put(context.getString(R.string.daih_015), R.drawable.daih_015);
		daihEmojiMap.put(context.getString(R.string.daih_016), R.drawable.daih_016);
		daihEmojiMap.put(context.getString(R.string.daih_017), R.drawable.daih_017);
		daihEmojiMap.put(context.getString(R.string.daih_018), R.drawable.daih_018);
		daihEmojiMap.put(context.getString(R.string.daih_019), R.drawable.daih_019);
		daihEmojiMap.put(context.getString(R.string.daih_020), R.drawable.daih_020);
		daihEmojiMap.put(context.getString(R.string.daih_021), R.drawable.daih_021);
		daihEmojiMap.put(context.getString(R.string.daih_022), R.drawable.daih_022);
		daihEmojiMap.put(context.getString(R.string.daih_023), R.drawable.daih_023);
		daihEmojiMap.put(context.getString(R.string.daih_024), R.drawable.daih_024);
		daihEmojiMap.put(context.getString(R.string.daih_025), R.drawable.daih_025);
		daihEmojiMap.put(context.getString(R.string.daih_026), R.drawable.daih_026);
		daihEmojiMap.put(context.getString(R.string.daih_027), R.drawable.daih_027);
		daihEmojiMap.put(context.getString(R.string.daih_028), R.drawable.daih_028);
		daihEmojiMap.put(context.getString(R.string.daih_029), R.drawable.daih_029);
		daihEmojiMap.put(context.getString(R.string.daih_030), R.drawable.daih_030);
		daihEmojiMap.put(context.getString(R.string.daih_031), R.drawable.daih_031);
		daihEmojiMap.put(context.getString(R.string.daih_032), R.drawable.daih_032);
		daihEmojiMap.put(context.getString(R.string.daih_033), R.drawable.daih_033);
		daihEmojiMap.put(context.getString(R.string.daih_034), R.drawable.daih_034);
		daihEmojiMap.put(context.getString(R.string.daih_035), R.drawable.daih_035);
		daihEmojiMap.put(context.getString(R.string.daih_036), R.drawable.daih_036);
		daihEmojiMap.put(context.getString(R.string.daih_037), R.drawable.daih_037);
		daihEmojiMap.put(context.getString(R.string.daih_038), R.drawable.daih_038);
		daihEmojiMap.put(context.getString(R.string.daih_039), R.drawable.daih_039);
		daihEmojiMap.put(context.getString(R.string.daih_040), R.drawable.daih_040);
		daihEmojiMap.put(context.getString(R.string.daih_041), R.drawable.daih_041);
		daihEmojiMap.put(context.getString(R.string.daih_042), R.drawable.daih_042);
		daihEmojiMap.put(context.getString(R.string.daih_043), R.drawable.daih_043);
		daihEmojiMap.put(context.getString(R.string.daih_044), R.drawable.daih_044);
		daihEmojiMap.put(context.getString(R.string.daih_045), R.drawable.daih_045);
		daihEmojiMap.put(context.getString(R.string.daih_046), R.drawable.daih_046);
		daihEmojiMap.put(context.getString(R.string.daih_047), R.drawable.daih_047);
		daihEmojiMap.put(context.getString(R.string.daih_048), R.drawable.daih_048);
		daihEmojiMap.put(context.getString(R.string.daih_049), R.drawable.daih_049);
		daihEmojiMap.put(context.getString(R.string.daih_050), R.drawable.daih_050);
	}



	/**
	 * These fields have no initializer, so the assignment in the later static block stands. Both
	 * lists hold the same five entries in the same order; chatFunctions (the one-to-one panel, whose
	 * taps go through handleFunctionSend) also holds transfer and the voice and video calls.
	 */
	public static ArrayList<EmojiFunction> chatFunctions;

	/**
	 * Returned by getChatFunctions only for level 2 with isMyContact true; chatFunctions is
	 * returned for level 2 otherwise.
	 */
	public static ArrayList<EmojiFunction> chatFunctionsAlt;



	/**
	 * Only level 2 has lists: getChatFunctions(2, true) gives the five-entry chatFunctionsAlt, (2,
	 * false) gives the eight-entry chatFunctions, and any other level, such as 1, gives a new
	 * empty raw list. The level-2 results are the static lists themselves, so adding or removing
	 * entries there changes them for every later caller.
	 */
	public static ArrayList getChatFunctions(int level, boolean isMyContact) {

		switch (level) {
			case 2:
				if (isMyContact) {
					return chatFunctionsAlt;
				} else {
					return chatFunctions;
				}
		}

		return new ArrayList();
	}


	static {

		Context context = AppHolder.getApplication();

		chatFunctions = new ArrayList<>();
		chatFunctionsAlt = new ArrayList<>();

		// The first constructor argument is a string identifier, written the same way in both
		// lists; the order of the adds is the order callers get back.
		chatFunctions.add(new EmojiFunction("camera", R.drawable.chat_takepic_selector, context.getString(R.string.chat_takepic)));
		chatFunctions.add(new EmojiFunction("image", R.drawable.chat_image_selector, context.getString(R.string.chat_image)));
		chatFunctions.add(new EmojiFunction("location", R.drawable.chat_location_selector, context.getString(R.string.chat_location)));
		chatFunctions.add(new EmojiFunction("redpackt", R.drawable.chat_red_packet_selector, context.getString(R.string.chat_red_packet)));
		chatFunctions.add(new EmojiFunction("file", R.drawable.chat_file_selector, context.getString(R.string.chat_file)));
		chatFunctions.add(new EmojiFunction("transfer", R.drawable.chat_transfer_selector, context.getString(R.string.chat_transfer)));
		chatFunctions.add(new EmojiFunction("voiceCall", R.drawable.chat_voice_call_selector, context.getString(R.string.chat_voice_call)));
		chatFunctions.add(new EmojiFunction("videoCall", R.drawable.chat_video_call_selector, context.getString(R.string.chat_video_call)));

		// This list gets its own EmojiFunction objects, built separately even where they match
		// chatFunctions, so changing an entry in one list never touches the other.
		chatFunctionsAlt.add(new EmojiFunction("camera", R.drawable.chat_takepic_selector, context.getString(R.string.chat_takepic)));
		chatFunctionsAlt.add(new EmojiFunction("image", R.drawable.chat_image_selector, context.getString(R.string.chat_image)));
		chatFunctionsAlt.add(new EmojiFunction("location", R.drawable.chat_location_selector, context.getString(R.string.chat_location)));
		chatFunctionsAlt.add(new EmojiFunction("redpackt", R.drawable.chat_red_packet_selector, context.getString(R.string.chat_red_packet)));
		chatFunctionsAlt.add(new EmojiFunction("file", R.drawable.chat_file_selector, context.getString(R.string.chat_file)));
	}



	/**
	 * Maps a key string to a drawable resource ID for a language type, returning -1 when nothing
	 * matches. Type 1 reads sdaihEmojiMap, type 3 reads daihEmojiMap, and type 0 tries
	 * sdaihEmojiMap and then falls back to daihEmojiMap. Any other type, for example 2, matches no
	 * case and yields -1 even for a known key. Example: with type 0 and a key found only in
	 * daihEmojiMap, the first lookup gives null, the fallback finds the key, and its ID is
	 * returned.
	 */
	public static int getEmojiResource(int languageType, String keyStr) {

		Integer resouce = null;
		// jpKey is the same reference as keyStr, so every case looks up the same key.
		String jpKey = keyStr;

		switch (languageType) {
			case 1:
				resouce = sdaihEmojiMap.get(jpKey);
				break;
			case 3:
				resouce = daihEmojiMap.get(keyStr);
				break;
			case 0:
				resouce = sdaihEmojiMap.get(keyStr);

				// A missing key or a stored negative value both trigger the second lookup.
				if (resouce == null || resouce < 0) {
					resouce = daihEmojiMap.get(keyStr);
				}

				break;
		}

		// The value is unboxed only after the null check; -1 is the not-found result callers
		// receive.
		return resouce == null ? -1 : resouce;
	}

	/**
	 * Returns the live static map, not a copy. For type 0 this gives defaultEmojiMap, not the two
	 * tables that getEmojiResource searches for type 0, so a key that resolves with
	 * getEmojiResource(0, key) need not appear in getEmojiMap(0).
	 */
	public static LinkedHashMap<String, Integer> getEmojiMap(int languageType) {

		switch (languageType) {
			case 1:
				return sdaihEmojiMap;
			case 3:
				return daihEmojiMap;
			default:
				return defaultEmojiMap;
		}
	}
}
