package messager.app.im.ui.view.keyboard;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import app.ui.keyboard2.KeyboardAdapter;

/**
 * Number pad for money amounts: a "collapse" bar on top and a 4x3 key grid below, built in code.
 * Keys 0-8 are "1"-"9", key 9 is "." (empty in the count layout), key 10 is "0" and key 11 is
 * backspace; each key is a map whose "name" is its label. The screen handles key clicks through
 * getGridView() and hiding through getLayoutBack().
 */
public class VirtualKeyboardView extends RelativeLayout {

    private final ArrayList<Map<String, String>> amountValueList = buildKeys(".");
    private final ArrayList<Map<String, String>> countValueList = buildKeys("");
    private RelativeLayout layoutBack;
    private GridView gridView;
    private KeyboardAdapter keyBoardAdapter;

    public VirtualKeyboardView(Context context) {
        this(context, null);
    }

    public VirtualKeyboardView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VirtualKeyboardView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LinearLayout column = new LinearLayout(context);
        column.setOrientation(LinearLayout.VERTICAL);
        column.setBackgroundColor(Color.parseColor("#F2F2F2"));

        layoutBack = new RelativeLayout(context);
        TextView arrow = new TextView(context);
        arrow.setText("\u25BC");
        arrow.setTextColor(Color.GRAY);
        arrow.setGravity(Gravity.CENTER);
        layoutBack.addView(arrow, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        column.addView(layoutBack, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, dp(36)));

        gridView = new GridView(context);
        gridView.setNumColumns(3);
        gridView.setHorizontalSpacing(1);
        gridView.setVerticalSpacing(1);
        gridView.setBackgroundColor(Color.parseColor("#DDDDDD"));
        keyBoardAdapter = new KeyboardAdapter(context, amountValueList);
        gridView.setAdapter(keyBoardAdapter);
        column.addView(gridView, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        lp.addRule(ALIGN_PARENT_BOTTOM);
        addView(column, lp);
    }

    private static ArrayList<Map<String, String>> buildKeys(String dot) {
        ArrayList<Map<String, String>> keys = new ArrayList<>();
        String[] names = {"1", "2", "3", "4", "5", "6", "7", "8", "9", dot, "0", ""};
        for (String name : names) {
            Map<String, String> key = new HashMap<>();
            key.put("name", name);
            keys.add(key);
        }
        return keys;
    }

    /** The keys currently used for input labels: the amount layout. */
    public ArrayList<Map<String, String>> getValueList() {
        return amountValueList;
    }

    public ArrayList<Map<String, String>> getAmountValueList() {
        return amountValueList;
    }

    /** Keys for whole counts: no decimal point. */
    public ArrayList<Map<String, String>> getCountValueList() {
        return countValueList;
    }

    public KeyboardAdapter getKeyBoardAdapter() {
        return keyBoardAdapter;
    }

    public GridView getGridView() {
        return gridView;
    }

    /** The collapse bar above the keys. */
    public RelativeLayout getLayoutBack() {
        return layoutBack;
    }

    private int dp(float v) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, v, getResources().getDisplayMetrics());
    }
}
