/*
 * Chooses the first screen from saved preferences, then finishes itself. Without a stored login,
 * or when the saved user string yields null, the login screen opens. With a user but no saved
 * role, the organisation list opens. With both, the global user, organisation and type values are
 * filled, push registration runs again, and the main screen opens.
 */
package com.renleno.org.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.renleno.org.R;
import com.renleno.org.base.BaseActivity;
import com.renleno.org.bean.base.Role;
import com.renleno.org.bean.base.User;
import com.renleno.org.common.Constant;
import com.renleno.org.common.GsonUtils;
import com.renleno.org.common.PreferencesUtils;
import com.renleno.org.push.PushUtils;

/**
 * Launcher. A stored login restores USER_ID, ORG_ID and TYPE from the saved user and role and goes
 * to MainActivity; otherwise the login screen opens.
 */
public class WelcomeActivity extends BaseActivity {

    @BindView(R.id.welcome_logo)
    ImageView mLogo;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_welcome);
        ButterKnife.bind(this);

        PreferencesUtils prefs = PreferencesUtils.getInstance(getBaseContext());
        User user = null;
        // The user string is read only when the login flag is set; otherwise user stays null.
        if (prefs.getBoolean("login", false)) {
            user = GsonUtils.jsonToObj(prefs.getString("user", ""), User.class);
        }
        // A null user here covers both a missing login flag and a parse that returned null.
        if (user == null) {
            openActivity(LoginActivity.class);
        } else {
            // USER_ID is set before the role check, so it is restored even when the organisation
            // list opens next.
            Constant.USER_ID = user.getId();
            String roleString = prefs.getString("role", "");
            // The empty check comes first, so jsonToObj is never handed an empty role string.
            Role role = TextUtils.isEmpty(roleString) ? null : GsonUtils.jsonToObj(roleString, Role.class);
            if (role == null) {
                // 登录后还没选过机构
                openActivity(OrgListActivity.class);
            } else {
                // 与 OrgListActivity 保存角色时对称
                Constant.ORG_ID = role.getOrgId();
                Constant.TYPE = role.getUserType();
                // 应用启动时 TYPE 还未恢复，别名按恢复后的身份重新注册
                PushUtils.registerPushUser(getBaseContext());
                openActivity(MainActivity.class);
            }
        }
        // Runs after every branch, so pressing back on the next screen does not return to this
        // launcher.
        finish();
    }
}
