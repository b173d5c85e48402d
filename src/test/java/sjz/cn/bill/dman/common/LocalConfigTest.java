/*
 * Robolectric tests of LocalConfig's login store. saveUserInfo takes the phone number and the
 * login JSON, and getUserInfo rebuilds a UserInfo holding the id, session, phone number, nick name
 * and roles that were saved.
 */
package sjz.cn.bill.dman.common;

import static org.junit.Assert.assertEquals;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import sjz.cn.bill.dman.model.UserInfo;

@RunWith(RobolectricTestRunner.class)
public class LocalConfigTest {

    @Test
    public void savedSessionIsReadBack() throws Exception {
        LocalConfig.saveUserInfo("13800000001", new JSONObject(
                "{userId:7,sessionId:'s-7',nickName:'Li',roles:[{roleId:2,roleToken:'$TK_ROLE_SHENCHUANSHOU$',selected:1}]}"));

        UserInfo user = LocalConfig.getUserInfo();
        assertEquals(7, user.userId);
        assertEquals("s-7", user.sessionId);
        assertEquals("13800000001", user.phoneNumber);
        assertEquals("Li", user.nickName);
        assertEquals(1, user.roles.size());
        assertEquals(UserInfo.TK_ROLE_SHENCHUANSHOU, user.roles.get(0).roleToken);
    }

    @Test
    public void loginDataWithoutSessionSavesNothing() throws Exception {
        LocalConfig.saveUserInfo("13800000001", new JSONObject("{userId:7,sessionId:'s-7'}"));
        // The second save has no sessionId, so getUserInfo still returns user 7 and the first
        // phone number rather than user 8.
        LocalConfig.saveUserInfo("13800000002", new JSONObject("{userId:8}"));

        UserInfo user = LocalConfig.getUserInfo();
        assertEquals(7, user.userId);
        assertEquals("13800000001", user.phoneNumber);
    }
}
