/*
 * Wraps an int value. The field initializer sets -1 before any constructor body runs. The int
 * constructor then overwrites it, while the Parcelable-and-key constructor leaves it at -1.
 */
package app.model.error;

import android.os.Parcelable;

public class ResultCode {
    public ResultCode(int value){
        this.value = value;
    }
    public int value = -1;
    public int getValue(){
        return value;
    }

    public ResultCode(Parcelable parcelable, String key) {
    }

}
