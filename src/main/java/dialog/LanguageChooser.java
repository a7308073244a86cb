/*
 * Shows a radio-list dialog of languages and reports a new choice. show() rebuilds the items from
 * two parallel arrays, codes and label resource ids, marks the item whose code equals the current
 * selection, and opens a SimpleRadioDialog. Tapping a different language checks its button, stores
 * it as the current selection and notifies the listener. Tapping the current language only closes
 * the dialog.
 */
package dialog;

import android.content.Context;
import android.widget.RadioButton;

import common.app.R;

import app.data.repository.StatusInfo;

import java.util.ArrayList;
import java.util.List;

public class LanguageChooser {
    public Context context;
    public List<StatusInfo> languageItems = new ArrayList<>();

    /**
     * Parallel to labelIds: index i of both arrays describes the same language, so labelIds must
     * be at least as long as this array.
     */
    public String[] languageCodes;

    public int[] labelIds;

    /**
     * Updated on each new choice, so a later show() marks the language picked last.
     */
    public String selectedLanguage;
    public LanguageSelectListener listener;

    public LanguageChooser(Context context, String selectedLanguage, String[] languageCodes, int[] labelIds, LanguageSelectListener listener) {
        this.context = context;
        this.selectedLanguage = selectedLanguage;
        this.languageCodes = languageCodes;
        this.labelIds = labelIds;
        this.listener = listener;
    }

    public void show() {

        // Cleared so that repeated show() calls don't add duplicate entries.
        languageItems.clear();

        // 封装弹出框的数据
        for (int i =0; i < languageCodes.length; i++) {
            String languageCode = languageCodes[i];
            final StatusInfo languageItem = new StatusInfo();
            languageItem.name = languageCode;
            // If no code equals selectedLanguage, no item is marked and the list opens with
            // nothing pre-selected.
            if (languageCode.equals(selectedLanguage)) {
                languageItem.enabled = true;
            } else {
                languageItem.enabled = false;
            }
            languageItem.value = context.getString(labelIds[i]);
            languageItems.add(languageItem);
        }
        final SimpleRadioDialog dialog = new SimpleRadioDialog(context, context.getString(R.string.change_language), languageItems);
        dialog.setOnItemClickListener((parent, view, position, id) -> {
            final StatusInfo clickedLanguage = languageItems.get(position);
            if (!clickedLanguage.name.equals(selectedLanguage)) {
                // Only view and position are used; SimpleRadioDialog passes null for parent, and
                // the null checks cover a missing row or radio button.
                if (view != null) {
                    RadioButton radioButton = view.findViewById(R.id.radio_btn);
                    if (radioButton != null) {
                        radioButton.setChecked(true);
                    }
                }
                selectedLanguage = clickedLanguage.name;
                if (listener != null) {
                    listener.onLanguageSelected(selectedLanguage);
                }
            }
            dialog.dismiss();
        });
        dialog.show();
    }



    public interface LanguageSelectListener {
        void onLanguageSelected(String language);
    }
}
