/*
 * Calls each ApiInterface endpoint synchronously through a Retrofit client that reaches
 * BackendStandIn by way of the proxy set in BackendTest. The calls run in one sequence whose steps
 * depend on each other: sign-up gives the id used later, the spin credits the balance that
 * redeeming then draws from, and the history reflects both.
 */
package com.velrero.electricalquiz.rest;

import com.velrero.electricalquiz.BackendTest;
import com.velrero.electricalquiz.models.ItemPointHistory;
import com.velrero.electricalquiz.models.ResGetRedeemInfo;
import com.velrero.electricalquiz.models.Result;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class ApiInterfaceTest extends BackendTest {

    @Test
    public void signUpLogInSpinRedeemAndReadPoints() throws Exception {
        ApiInterface api = new Retrofit.Builder()
                .baseUrl("http://service.example/api/")
                .addConverterFactory(GsonConverterFactory.create())
                .build()
                .create(ApiInterface.class);

        Result signUp = api.userSignUp("Ann", "pw", "ann@example.com", "5550100").execute().body();
        assertEquals("success", signUp.getStatus());
        String id = signUp.getUser().getId();
        // Signing up again with the same details fails, so duplicate sign-ups are refused.
        assertEquals("failed", api.userSignUp("Ann", "pw", "ann@example.com", "5550100").execute().body().getStatus());
        assertEquals(id, api.userLogin("5550100", "pw").execute().body().getUser().getId());
        assertEquals("failed", api.userLogin("5550100", "wrong").execute().body().getStatus());
        assertEquals("success", api.resetPassword("5550100").execute().body().getStatus());
        // The reset sends a mail to the account's address, and it is the first entry in the
        // outbox.
        assertEquals("ann@example.com", backend.outbox.get(0).get("email"));

        // Spinning 50 on a new account raises the balance from 0 to 50; redeeming 30 then leaves
        // 20.
        assertEquals(50, api.spinWheel(id, "50").execute().body().getUp_balance());
        assertEquals("50", api.getBalance(id).execute().body().getBalance());
        Result redeemed = api.redeemPoints(id, "paypal", "30", "ann@example.com").execute().body();
        assertEquals("success", redeemed.getStatus());
        assertEquals(20, redeemed.getUp_balance());
        // Redeeming 100 out of a balance of 20 is refused and leaves the balance unchanged.
        Result refused = api.redeemPoints(id, "paypal", "100", "ann@example.com").execute().body();
        assertEquals("failed", refused.getStatus());
        assertEquals("20", api.getBalance(id).execute().body().getBalance());

        // The history lists the spin's credit first and the 30-point debit second; the refused
        // redeem adds no row.
        List<ItemPointHistory> history = api.getPointHistory(id).execute().body().getPointHistory();
        assertEquals(2, history.size());
        assertEquals("credit", history.get(0).getTran_type());
        assertEquals("debit", history.get(1).getTran_type());
        assertEquals("30", history.get(1).getAmount());

        ResGetRedeemInfo options = api.getPointsInfo().execute().body();
        assertTrue(options.getStatus());
        assertFalse(options.getDetail().isEmpty());
    }
}
