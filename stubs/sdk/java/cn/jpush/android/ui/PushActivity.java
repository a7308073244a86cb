// Stand-in for the JPush SDK PushActivity: there is no push service, so it closes at once.
package cn.jpush.android.ui;

import android.app.Activity;
import android.os.Bundle;

public class PushActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        finish();
    }
}
