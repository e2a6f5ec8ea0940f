// Stand-in for com.facebook.FacebookActivity of the Facebook Android SDK 4.x, the SDK's sign-in screen.
// Facebook cannot be reached here: this screen signs in a stand-in profile at once.
package com.facebook;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.UUID;

/**
 * The stand-in sign-in screen started by LoginManager. It finishes at once with RESULT_OK and a
 * result intent holding a new access token, the granted permissions (those asked for) and the
 * profile, as JSON text. The profile comes from the system properties facebook.id (default
 * "1000000000001"), facebook.name ("Facebook User") and facebook.email
 * ("facebook.user@example.com"); facebook.gender and facebook.address are added only when set.
 */
public class FacebookActivity extends Activity {
    /** Request and result extra: the permissions, an ArrayList of String. */
    public static final String EXTRA_PERMISSIONS = "com.facebook.permissions";
    /** Result extra: the access token text. */
    public static final String EXTRA_ACCESS_TOKEN = "com.facebook.access_token";
    /** Result extra: the signed-in profile as JSON text (id, name, email, and gender/address when known). */
    public static final String EXTRA_PROFILE = "com.facebook.profile";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ArrayList<String> permissions = getIntent().getStringArrayListExtra(EXTRA_PERMISSIONS);
        Intent result = new Intent();
        result.putExtra(EXTRA_ACCESS_TOKEN, UUID.randomUUID().toString());
        result.putStringArrayListExtra(EXTRA_PERMISSIONS,
                permissions != null ? permissions : new ArrayList<String>());
        result.putExtra(EXTRA_PROFILE, readProfile().toString());
        setResult(RESULT_OK, result);
        finish();
    }

    private static JSONObject readProfile() {
        JSONObject profile = new JSONObject();
        try {
            profile.put("id", System.getProperty("facebook.id", "1000000000001"));
            profile.put("name", System.getProperty("facebook.name", "Facebook User"));
            profile.put("email", System.getProperty("facebook.email", "facebook.user@example.com"));
            for (String optional : new String[] {"gender", "address"}) {
                String value = System.getProperty("facebook." + optional);
                if (value != null) {
                    profile.put(optional, value);
                }
            }
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        return profile;
    }
}
