package com.midatix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.midatix.start.AppTestBase;
import com.midatix.ui.activity.HomeActivity;
import com.midatix.ui.activity.MainActivity;
import com.midatix.ui.activity.SplashScreen;

import org.junit.Test;

/**
 * Splash and email login, through the app's own classes against the backend stand-in.
 */
public class StartupTest extends AppTestBase {

    @Test
    public void splashOpensLoginAfterTwoSeconds() {
        host.launch();
        assertTrue(host.top() instanceof SplashScreen);
        host.waitSeconds(2);
        assertTrue(host.top() instanceof MainActivity);
        assertNotNull(host.find("buttonLogin"));
    }

    @Test
    public void loginWithTheRightPasswordOpensHome() throws Exception {
        register("login@example.com", "secret1", "I");
        loginAs("login@example.com", "wrong1");
        assertEquals("Invalid email or password", dialogMessage());
        host.tap("OK");
        host.type("textboxPassword", "secret1");
        host.tap("buttonLogin");
        assertTrue(host.top() instanceof HomeActivity);
    }
}
