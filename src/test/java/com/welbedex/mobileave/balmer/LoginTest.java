package com.welbedex.mobileave.balmer;

import android.content.Intent;
import android.widget.EditText;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class LoginTest extends AppTest {

    @Test
    public void loginOpensTheDashboardWithTheEmployeesDetails() throws Exception {
        LoginActivity login = start(LoginActivity.class);
        ((EditText) login.findViewById(R.id.edt_login_username)).setText("10101");
        ((EditText) login.findViewById(R.id.edt_login_password)).setText("pass@10101");
        login.findViewById(R.id.btn_login_login).performClick();
        Intent next = waitForStart(login);
        assertEquals(DashboardActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("E", app.getSharedPreferences("EmpDetails", 0).getString("EmpType", ""));
        DashboardActivity dash = start(DashboardActivity.class, next);
        assertEquals("ASHA ROY", text(dash, R.id.tv_dash_emp_name));
        assertTrue(text(dash, R.id.tv_dash_emp_designation).contains("EXECUTIVE"));
    }
}
