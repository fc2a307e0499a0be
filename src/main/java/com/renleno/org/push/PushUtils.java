/*
 * Binds this device's push registration to the logged-in user by setting a JPush alias, and clears
 * that alias on logout. The user comes from the JSON saved in preferences under "user", so
 * registration only succeeds after login has stored it.
 */
package com.renleno.org.push;

import android.content.Context;
import android.util.Log;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

import com.renleno.org.bean.base.User;
import com.renleno.org.common.Constant;
import com.renleno.org.common.GsonUtils;
import com.renleno.org.common.PreferencesUtils;

import java.util.Set;

public class PushUtils {
    private static final String TAG = "PushUtils";

    public static void registerPushUser(Context context) {
        String userText = PreferencesUtils.getInstance(context).getString("user","");
        User loginUser = GsonUtils.jsonToObj(userText, User.class);
        // When no user can be read from the saved text, nothing is registered and only a log line
        // records it.
        if(loginUser == null){
            Log.d(TAG, "push register failed,no login user found");
        }else{
            // The alias is the user's push alias with Constant.TYPE appended, so pushes must
            // target that combined string.
            String alias = loginUser.getPushAlias()+Constant.TYPE;
            Log.d(TAG,"push register with alias:"+alias);
            JPushInterface.setAlias(context.getApplicationContext(), alias, new TagAliasCallback() {
                @Override
                public void gotResult(int code, String alias, Set<String> tags) {
                    Log.d(TAG,"push register finish:"+alias+","+tags);
                }
            });

        }
    }

    public static void unregisterPushUser(Context context) {
        // An empty alias clears it (null would leave it unchanged). The callback ignores the result.
        JPushInterface.setAlias(context,"",new TagAliasCallback() {
            @Override
            public void gotResult(int code, String alias, Set<String> tags) {

            }
        });
    }
}
