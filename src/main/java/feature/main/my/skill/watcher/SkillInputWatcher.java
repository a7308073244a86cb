package feature.main.my.skill.watcher;

import android.app.Activity;
import android.text.Editable;
import android.widget.EditText;
import android.widget.TextView;

import app.widget.text.watcher.SimpleTextWatcher;

/**
 * Watches a skill input: the add button shows as active (selected) only while the trimmed text is
 * not empty. It stays clickable, so an empty add still gets the screen's hint.
 */
public class SkillInputWatcher extends SimpleTextWatcher {

    public final Activity activity;
    public final EditText input;
    public final TextView addButton;

    public SkillInputWatcher(Activity activity, EditText input, TextView addButton) {
        this.activity = activity;
        this.input = input;
        this.addButton = addButton;
        addButton.setSelected(input.getText().toString().trim().length() > 0);
    }

    @Override
    public void afterTextChanged(Editable s) {
        addButton.setSelected(s.toString().trim().length() > 0);
    }
}
