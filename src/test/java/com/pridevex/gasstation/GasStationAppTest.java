/*
 * Checks that the Application Robolectric starts has filled Constant's globals. It also checks
 * that a request sent through PortLoadCallback carries the token, client and version headers,
 * which it reads from FixedServer's last request.
 */
package com.pridevex.gasstation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;

import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;
import com.pridevex.gasstation.common.https.Callback.PortLoadCallback;
import com.pridevex.gasstation.common.https.enpty.QueryMsg;
import com.pridevex.gasstation.common.util.Constant;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The start: the Application's globals, and what every request carries. */
@RunWith(RobolectricTestRunner.class)
public class GasStationAppTest {
    private String outcome;

    @Test
    public void applicationSetsGlobalsAndRequestsCarryHeaders() throws Exception {
        assertSame(RuntimeEnvironment.getApplication(), Constant.mContext);
        assertNotNull(Constant.mPreManager);
        assertEquals("1.0.3", Constant.VERSION_NAME);

        Fixture.FixedServer fixed = new Fixture.FixedServer();
        fixed.body = "{\"code\":1,\"desc\":\"\",\"status\":true}";
        // The token is stored before sending, so the TOKEN header must be read from the
        // preferences at request time.
        Constant.mPreManager.setAccess_token("tok-1");
        new PostRequest<QueryMsg<Object>>("https://api.example/login/anything").execute(new PortLoadCallback<QueryMsg<Object>>(Constant.mContext, false) {
            @Override
            public void onSuccess(Response<QueryMsg<Object>> response, String msg) {
                outcome = "success";
            }
        });
        // outcome is set only in onSuccess, so a failed request makes this wait time out instead
        // of reaching the header asserts.
        Fixture.waitFor(() -> outcome != null);
        fixed.http.stop(0);
        // Header lookups by name are case-insensitive in the JDK Headers class, so the check does
        // not depend on how the client spells them.
        assertEquals("tok-1", fixed.lastHeaders.getFirst("TOKEN"));
        assertEquals("17", fixed.lastHeaders.getFirst("CLIENT"));
        assertEquals("1.0.3", fixed.lastHeaders.getFirst("VERSION"));
    }
}
