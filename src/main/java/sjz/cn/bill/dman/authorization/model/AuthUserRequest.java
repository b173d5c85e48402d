/*
 * Copies the id, name and phone of an AuthUserBean into a plain object without its BaseResponse
 * fields or itemStatus.
 */
package sjz.cn.bill.dman.authorization.model;

public class AuthUserRequest {
    public int userId;
    public String userName;
    public String phoneNumber;

    public AuthUserRequest(AuthUserBean authUserBean) {
        this.userId = authUserBean.userId;
        this.phoneNumber = authUserBean.phoneNumber;
        this.userName = authUserBean.userName;
    }
}
