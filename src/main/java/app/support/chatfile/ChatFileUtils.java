/*
 * Keeps the chat file folder path under the app's external files directory, creating the folder
 * when the class loads, and a helper that logs an id with a path and returns the path unchanged.
 */
package app.support.chatfile;

import android.util.Log;

import app.core.AppState;

import java.io.File;

public final class ChatFileUtils {


    public static String chatFileDir = AppState.getContext().getExternalFilesDir(null)+"/XsyChatFile";

    static {
        File file = new File(ChatFileUtils.chatFileDir);
        if(!file.exists()){
            file.mkdirs();
        }

    }

    public static String logAndGetPath(String message,String filePath){
        Log.d("log","id="+message+",filePath="+filePath);
        return  filePath;
    }


}
