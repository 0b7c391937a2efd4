/*
 * Drives NetworkManager's public GET and POST calls against the in-process backend that
 * BackendTest provides. It checks both the decoded reply and the account state each call changes.
 * Every callback pushes one string into a queue, and reply() takes the next one on the test
 * thread, so calls are awaited one at a time in the order they were issued. The last step stops
 * the backend to check that a refused connection reaches onFailure.
 */
package com.velrero.electricalquiz.utilities;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.velrero.electricalquiz.BackendTest;
import com.velrero.electricalquiz.models.NetworkModel;
import com.velrero.electricalquiz.models.UserModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.util.List;
import java.util.Map;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import backend.BackendStandIn;
import okhttp3.Call;
import okhttp3.Response;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class NetworkManagerTest extends BackendTest {

    /**
     * Carries callback results across threads; polling with a timeout lets the test wait for each
     * reply without a fixed sleep.
     */
    private final BlockingQueue<String> replies = new LinkedBlockingQueue<>();
    private final NetworkManager.INMCallBack callBack = new NetworkManager.INMCallBack() {
        @Override
        public void onFailure(int requestType, Call call, IOException e) {
            replies.add(requestType + " failure");
        }

        @Override
        public void onResponse(int requestType, Call call, Response response) throws IOException {
            // The body is read here as one string and queued as "type body", e.g. "103
            // {"status":200,...}".
            replies.add(requestType + " " + response.body().string());
        }
    };

    private <T> NetworkModel<T> reply(int requestType, TypeToken<NetworkModel<T>> type) throws InterruptedException {
        String reply = replies.poll(10, TimeUnit.SECONDS);
        // Checks that the reply belongs to the expected request and is JSON rather than "103
        // failure"; the raw reply doubles as the assertion message.
        assertTrue(reply, reply.startsWith(requestType + " {"));
        // Strips the prefix up to the first space, so "103 {...}" becomes "{...}", which Gson
        // reads into the generic type the TypeToken keeps.
        return new Gson().fromJson(reply.substring(reply.indexOf(' ') + 1), type.getType());
    }

    @Test
    public void publicCallsReachTheBackendAndReplyWithTheirType() throws Exception {
        BackendStandIn.Account account = backend.register("Ann", "ann", "ann@example.com", "pw", null);
        String id = String.valueOf(account.id);
        assertTrue(NetworkManager.isNetworkConnected(RuntimeEnvironment.getApplication()));

        NetworkManager.callPOSTUrl(new NetworkManager.NMCallBack(NetworkManager.POST_LOGIN, callBack), new String[]{"ann", "pw"});
        NetworkModel<UserModel> login = reply(103, new TypeToken<NetworkModel<UserModel>>() {});
        assertEquals(200, login.getStatus());
        assertEquals(account.id, login.getData().getId());
        NetworkManager.callPOSTUrl(new NetworkManager.NMCallBack(NetworkManager.POST_LOGIN, callBack), new String[]{"ann", "wrong"});
        assertEquals(401, reply(103, new TypeToken<NetworkModel<UserModel>>() {}).getStatus());

        NetworkManager.callPOSTUrl(new NetworkManager.NMCallBack(NetworkManager.POST_TOTAL_POINTS, callBack), new String[]{"ann", id, "55"});
        assertTrue(reply(104, new TypeToken<NetworkModel<Boolean>>() {}).getData());
        assertEquals(55, account.totalpoints);

        NetworkManager.callPOSTUrl(new NetworkManager.NMCallBack(NetworkManager.POST_CREDIT_POINTS, callBack), new String[]{"30", id});
        assertTrue(reply(108, new TypeToken<NetworkModel<Boolean>>() {}).getData());
        assertEquals(30, account.balance);
        assertEquals("quize", account.history.get(0).get("remarks"));

        // Start 1 and end 3 select the backend's second and third quizzes; Gson reads untyped JSON
        // numbers as Double, hence 2.0.
        NetworkManager.callGETUrl(new NetworkManager.NMCallBack(NetworkManager.GET_QUIZ_LIST, callBack), new String[]{"1", "3"});
        List<Map<String, Object>> quizzes = reply(100, new TypeToken<NetworkModel<List<Map<String, Object>>>>() {}).getData();
        assertEquals(2, quizzes.size());
        assertEquals(2.0, quizzes.get(0).get("id"));

        backend.stop();
        // With the server stopped, the connection is refused, so the callback reports failure
        // instead of a response.
        NetworkManager.callPOSTUrl(new NetworkManager.NMCallBack(NetworkManager.POST_LOGIN, callBack), new String[]{"ann", "pw"});
        assertEquals("103 failure", replies.poll(10, TimeUnit.SECONDS));
    }
}
