// Stand-in for the JPush SDK push-message entity, under the shrunk name (b_2) and field names the
// app's decompiled push code uses; a() tells whether the message carries the extra H.
package cn.jpush.android.data;

import java.io.Serializable;

public class b_2 implements Serializable {

    public String o;
    public String i;
    public String j;
    public String l;
    public String m;
    public String c_4;
    public String H;
    public String n;

    public boolean a() {
        return H != null && !H.isEmpty();
    }
}
