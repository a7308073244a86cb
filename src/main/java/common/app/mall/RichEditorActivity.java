/*
 * Builds its whole screen in code: a title bar, an editor that fills the remaining height, and an
 * OK button under it. A "type" extra of 2 switches the title and hint text; any other value or
 * none uses the product-description texts. The incoming HTML is parsed only once, in onCreate, and
 * converted back only when OK is pressed.
 */
package common.app.mall;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Edits a product description given as HTML in the "desc" extra. The text is shown with its
 * formatting; OK returns the edited text as HTML in the "html" extra with RESULT_OK, back returns
 * RESULT_CANCELED.
 */
public class RichEditorActivity extends AppCompatActivity {

    public EditText editor;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);

        boolean article = getIntent().getIntExtra("type", 0) == 2;   // the article pages pass type 2, the goods editor nothing
        common.app.ui.view.TitleBarView bar = new common.app.ui.view.TitleBarView(this);
        bar.setText(getString(article ? common.app.R.string.shop_string_1 : common.app.R.string.releases_desc));
        root.addView(bar, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        editor = new EditText(this);
        editor.setGravity(Gravity.TOP | Gravity.START);
        editor.setHint(article ? common.app.R.string.please_enter_the_body_of_the_article : common.app.R.string.edit_product_miaoshu);
        String desc = getIntent().getStringExtra("desc");
        // A null or empty desc leaves the editor empty so the hint shows.
        if (!TextUtils.isEmpty(desc)) {
            editor.setText(Html.fromHtml(desc, Html.FROM_HTML_MODE_LEGACY));
        }
        root.addView(editor, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));

        Button ok = new Button(this);
        ok.setText(android.R.string.ok);
        ok.setOnClickListener(v -> {
            Intent result = new Intent();
            // An empty editor returns "" without calling toHtml; otherwise
            // TO_HTML_PARAGRAPH_LINES_CONSECUTIVE makes each line of the text its own paragraph.
            result.putExtra("html", editor.getText().length() == 0 ? ""
                    : Html.toHtml(editor.getText(), Html.TO_HTML_PARAGRAPH_LINES_CONSECUTIVE));
            setResult(RESULT_OK, result);
            finish();
        });
        root.addView(ok, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        setContentView(root);
    }
}
