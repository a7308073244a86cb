package app.util;

import android.text.TextUtils;

import common.app.im.model.entity.Friends;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

/**
 * Turns a loaded friends list into one sorted emission for the letter-indexed lists: null entries
 * are dropped and the rest ordered by index letter, then pinyin, with "#" and other non-letters
 * last. The list is emitted on the subscribing thread.
 */
public final class FriendsObservables {

    private static final Comparator<Friends> BY_PINYIN = new Comparator<Friends>() {
        @Override
        public int compare(Friends a, Friends b) {
            String la = letter(a);
            String lb = letter(b);
            if (!la.equals(lb)) {
                boolean aLetter = la.length() == 1 && Character.isLetter(la.charAt(0));
                boolean bLetter = lb.length() == 1 && Character.isLetter(lb.charAt(0));
                if (aLetter != bLetter) {
                    return aLetter ? -1 : 1;
                }
                return la.compareTo(lb);
            }
            return nonNull(a.pinyin).compareToIgnoreCase(nonNull(b.pinyin));
        }
    };

    private FriendsObservables() {
    }

    public static Observable<List<Friends>> of(List<Friends> friends) {
        List<Friends> list = new ArrayList<>();
        if (friends != null) {
            for (Friends f : friends) {
                if (f != null) {
                    list.add(f);
                }
            }
        }
        return Observable.fromIterable(list).toSortedList(BY_PINYIN).toObservable();
    }

    public static Observable<List<Friends>> fromList(List<Friends> friends) {
        return of(friends);
    }

    private static String letter(Friends f) {
        String first = f.firstPinyin;
        if (TextUtils.isEmpty(first)) {
            first = TextUtils.isEmpty(f.pinyin) ? "#" : f.pinyin.substring(0, 1);
        }
        return first.toUpperCase();
    }

    private static String nonNull(String s) {
        return s == null ? "" : s;
    }
}
