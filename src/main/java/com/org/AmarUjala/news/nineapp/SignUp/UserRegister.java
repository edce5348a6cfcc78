/*
 * A login screen. The button passes the trimmed e-mail and the raw password to login, which posts
 * them, with API.secret, as form fields to the login url. The JSON answer's status decides the
 * outcome. "success", in any letter case, saves the user id and updates Globals before finishing;
 * any other status toasts the answer's message or a default.
 */
package com.org.AmarUjala.news.nineapp.SignUp;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.org.AmarUjala.news.nineapp.Pojo.CustomVolley;
import com.org.AmarUjala.news.nineapp.Pojo.Globals;
import com.org.AmarUjala.news.nineapp.R;
import com.org.AmarUjala.news.nineapp.Session.LoginSession;
import com.org.AmarUjala.news.nineapp.Utility.API;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Logs in with e-mail and password against the SSO server. A success answer carries the user id,
 * which is stored in LoginSession before the screen returns to the one that opened it.
 */
public class UserRegister extends Activity {

    EditText email, password;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_register);
        email = (EditText) findViewById(R.id.login_email);
        password = (EditText) findViewById(R.id.login_password);
        findViewById(R.id.login_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the e-mail is trimmed. The password is sent exactly as typed, spaces
                // included.
                login(email.getText().toString().trim(), password.getText().toString());
            }
        });
    }

    private void login(final String mail, final String pass) {
        // Empty fields stop here, and nothing is sent.
        if (mail.isEmpty() || pass.isEmpty()) {
            Toast.makeText(this, "Please enter e-mail and password", Toast.LENGTH_SHORT).show();
            return;
        }
        StringRequest request = new StringRequest(Request.Method.POST, API.LoginUrl,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            JSONObject answer = new JSONObject(response);
                            // getString throws when status is missing, and the catch below turns
                            // that into a Login failed toast.
                            if ("success".equalsIgnoreCase(answer.getString("status"))) {
                                String userId = answer.getString("user_id");
                                // The session is written before the Globals flags, using the
                                // application context rather than this activity.
                                new LoginSession(getApplicationContext()).createLoginSession(userId);
                                // Globals mirrors the login for the running process; story_page
                                // and homepage are set to false.
                                Globals.loggedIn_login = true;
                                Globals.ssoId = userId;
                                Globals.story_page = false;
                                Globals.homepage = false;
                                Toast.makeText(getApplicationContext(), "Login successful", Toast.LENGTH_SHORT).show();
                                finish();
                            } else {
                                // optString falls back to "Login failed" when the answer has no
                                // message.
                                Toast.makeText(getApplicationContext(), answer.optString("message", "Login failed"), Toast.LENGTH_LONG).show();
                            }
                        } catch (JSONException e) {
                            // Reached when the body is not JSON, or when a success answer lacks
                            // user_id; in that second case no session is written.
                            Toast.makeText(getApplicationContext(), "Login failed", Toast.LENGTH_LONG).show();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Toast.makeText(getApplicationContext(), "Slow OR Bad Internet Connection", Toast.LENGTH_LONG).show();
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();
                // Volley calls getParams when it builds the POST body, so the captured mail and
                // pass are read at send time.
                params.put("secret", API.secret);
                params.put("email", mail);
                params.put("password", pass);
                return params;
            }
        };
        CustomVolley.getInstance(this).getRequestQueue().add(request);
    }
}
