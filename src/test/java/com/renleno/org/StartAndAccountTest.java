package com.renleno.org;

import android.app.Activity;

import com.renleno.org.activity.LoginActivity;
import com.renleno.org.activity.MainActivity;
import com.renleno.org.common.Constant;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class StartAndAccountTest extends AppTestCase {
    @Test
    public void launchLoggedOutShowsLogin() throws Exception {
        launch();
        next(LoginActivity.class);
    }

    @Test
    public void loginWithOneRoleOpensMain() {
        Activity main = login("13800000001", MainActivity.class);
        assertEquals(1, Constant.TYPE);
        assertTrue(main instanceof MainActivity);
    }
}
