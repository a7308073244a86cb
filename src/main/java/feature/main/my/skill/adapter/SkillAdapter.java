package feature.main.my.skill.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.app.my.skill.bean.SkillBean;

import app.core.util.DensityUtil;

import java.util.List;

/**
 * Grid of skill tags: a picked skill (isHas 1) is drawn highlighted. After the last skill comes a
 * "+" cell; the screen opens its add row when that position (skills.size()) is tapped. Cells are
 * built in code, so the adapter needs no layout.
 */
public class SkillAdapter extends BaseAdapter {

    public Context context;
    public List<SkillBean> skills;

    public SkillAdapter(Context context, List<SkillBean> skills) {
        this.context = context;
        this.skills = skills;
    }

    @Override
    public int getCount() {
        return (skills == null ? 0 : skills.size()) + 1;
    }

    @Override
    public Object getItem(int position) {
        return position < skills.size() ? skills.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView cell;
        if (convertView instanceof TextView) {
            cell = (TextView) convertView;
        } else {
            cell = new TextView(context);
            int pad = DensityUtil.dip2px(context, 8);
            cell.setPadding(pad, pad, pad, pad);
            cell.setGravity(Gravity.CENTER);
            cell.setSingleLine(true);
        }
        if (position == skills.size()) {
            cell.setText("+");
            cell.setTextColor(Color.GRAY);
            cell.setBackgroundColor(Color.TRANSPARENT);
        } else {
            SkillBean skill = skills.get(position);
            boolean picked = skill.isHas == 1;
            cell.setText(skill.name);
            cell.setTextColor(picked ? Color.WHITE : Color.DKGRAY);
            cell.setBackgroundColor(picked ? Color.rgb(0x00, 0x99, 0x44) : Color.rgb(0xEE, 0xEE, 0xEE));
        }
        return cell;
    }
}
